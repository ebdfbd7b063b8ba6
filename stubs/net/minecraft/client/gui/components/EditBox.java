// Stand-in for Minecraft's EditBox (no game here): a one-line text field; typed text passes its filter.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) {
        if (filter.test(text)) value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    @Override
    public boolean charTyped(char c) {
        // Typed characters always go at the end here, since there is no cursor, unlike Minecraft's
        // EditBox.
        String next = value + c;
        if (!focused || !visible || next.length() > maxLength || !filter.test(next)) return false;
        value = next;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Backspace deletes the last character.
        if (!focused || keyCode != 259 || value.isEmpty()) return false;
        // Only Backspace is handled here; Minecraft's EditBox also handles Delete, arrows, Home,
        // End and clipboard shortcuts.
        String next = value.substring(0, value.length() - 1);
        if (filter.test(next)) value = next;
        return true;
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + width, m_252907_() + height, 0xFF000000);
        g.m_280056_(font, value, m_252754_() + 4, m_252907_() + (height - 8) / 2, 0xE0E0E0, true);
    }
}
