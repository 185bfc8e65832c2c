// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModList;

/** en_us translations from assets/NAMESPACE/lang/en_us.json of minecraft and every loaded mod. */
public class Language {
    private static Map<String, String> table;

    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>();
            load("minecraft");
            ModList.get().getMods().forEach(Language::load);
        }
        return table.getOrDefault(key, key);
    }

    private static void load(String namespace) {
        try {
            Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
                    table.putAll(entries);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read translations of " + namespace, e);
        }
    }
}
