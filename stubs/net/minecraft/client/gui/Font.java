// Stand-in for Minecraft's Font (no game here): 6 px a character, § formatting codes take none.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) {
        return 6 * text.replaceAll("§.", "").length();
    }
}
