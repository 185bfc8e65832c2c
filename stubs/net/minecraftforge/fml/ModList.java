// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.fml;

import java.util.List;

/** The loaded mods; the host sets them before any mod class loads. */
public class ModList {
    private static ModList instance;
    private final List<String> mods;

    private ModList(List<String> mods) {
        this.mods = mods;
    }

    public static ModList get() {
        return instance;
    }

    public static void set(List<String> mods) {
        instance = new ModList(List.copyOf(mods));
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    public List<String> getMods() {
        return mods;
    }
}
