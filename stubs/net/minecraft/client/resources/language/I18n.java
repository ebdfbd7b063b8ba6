// Stand-in for Minecraft's I18n (no game here): the game's own translations; none ship here, so a key stays a key.
package net.minecraft.client.resources.language;

public class I18n {
    public static String m_118938_(String key, Object... args) {
        // The arguments are ignored and the key comes back; the real I18n formats the translation
        // with them.
        return key;
    }
}
