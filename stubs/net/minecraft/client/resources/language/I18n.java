// Stand-in for Minecraft's I18n (no game here): the game's own translations; none ship here, so a key stays a key.
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.Map;

public class I18n {
    /** Host side. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static String m_118938_(String key, Object... args) {
        String text = TRANSLATIONS.get(key);
        return text == null ? key : String.format(text, args);
    }
}
