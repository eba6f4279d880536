// Stand-in for Minecraft's Component: literal or translated text. LANGUAGE holds the loaded mods'
// English text; a key it lacks shows as the key itself.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public record Component(String text, String key, Object... args) {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public String getString() {
        return key == null ? text : String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}
