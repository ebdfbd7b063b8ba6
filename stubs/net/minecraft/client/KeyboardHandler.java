// Stand-in for Minecraft's KeyboardHandler (no game here): the clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    /** Host side. */
    public String clipboard = "";

    public void m_90911_(String text) {
        clipboard = text;
        Minecraft.m_91087_().record("clipboard: " + text);
    }
}
