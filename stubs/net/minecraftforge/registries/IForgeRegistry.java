// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new HashMap<>();

    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    public Collection<V> getValues() {
        return entries.values();
    }

    public void register(ResourceLocation key, V value) {
        entries.put(key, value);
    }
}
