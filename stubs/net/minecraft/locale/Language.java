// Stand-in for Minecraft's net.minecraft.locale.Language (1.21.1): en_us translations read from the lang files on
// the classpath (assets/<namespace>/lang/en_us.json for every loaded mod), over the few host strings tooltips use.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.neoforged.fml.ModList;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Only a handful of vanilla strings are built in, so any other vanilla key shows as the key
     * itself, where Minecraft's en_us file supplies it.
     */
    private Language() {
        entries.put("item.modifiers.mainhand", "When in Main Hand:");
        entries.put("item.modifiers.offhand", "When in Off Hand:");
        entries.put("item.modifiers.head", "When on Head:");
        entries.put("item.modifiers.chest", "When on Body:");
        entries.put("item.modifiers.legs", "When on Legs:");
        entries.put("item.modifiers.feet", "When on Feet:");
        entries.put("attribute.modifier.equals.0", "%s %s");
        entries.put("attribute.modifier.plus.0", "+%s %s");
        entries.put("attribute.modifier.plus.1", "+%s%% %s");
        entries.put("attribute.modifier.take.0", "-%s %s");
        entries.put("attribute.modifier.take.1", "-%s%% %s");
        entries.put("attribute.name.generic.attack_damage", "Attack Damage");
        entries.put("attribute.name.generic.attack_speed", "Attack Speed");
        entries.put("attribute.name.generic.armor", "Armor");
        entries.put("attribute.name.generic.max_health", "Max Health");
        entries.put("attribute.name.generic.movement_speed", "Speed");
        for (String namespace : ModList.get().getModIds()) {
            load(namespace);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    private void load(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException e) {
            // A lang file that cannot be read throws here, where Minecraft logs the error and
            // carries on.
            throw new IllegalStateException("Unreadable lang file " + path, e);
        }
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
