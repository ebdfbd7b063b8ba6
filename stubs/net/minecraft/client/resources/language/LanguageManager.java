// Stand-in for Minecraft's LanguageManager (no game here): the selected language.
package net.minecraft.client.resources.language;

public class LanguageManager {
    /** Host side. */
    public String selected = "en_us";

    public String m_264236_() {
        return selected;
    }
}
