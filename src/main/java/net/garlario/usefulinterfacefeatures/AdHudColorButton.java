/*
 * Draws a colour-picker cell instead of a text button, replacing the parent's whole rendering
 * without calling it. A shadow is drawn first, then either a flat swatch with a light top row and
 * a dark bottom row, or a grey checkerboard when `auto` is set. Last comes a 1-pixel frame whose
 * colour shows the selected and hover states. `selected` is set from outside through a chainable
 * setter, and it outranks hover.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdHudColorButton extends AdHudButton {

    private final int swatch;
    /**
     * Kept separately because the parent's field of the same name is private to it.
     */
    private boolean hovered = false;
    private boolean selected = false;
    private final boolean auto;

    /** @param auto draws a checker pattern instead of a flat swatch */
    public AdHudColorButton(int x, int y, int width, int height, int swatch, boolean auto, Button.OnPress onPress) {
        // The label is empty and the white accent is never drawn, since this class's render never
        // reaches the parent's drawing.
        super(x, y, width, height, Component.m_237119_(), onPress, 0xFFFFFFFF);
        this.swatch = swatch;
        this.auto = auto;
    }

    public AdHudColorButton selected(boolean selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        hovered = m_5953_(mouseX, mouseY);
        int x = m_252754_() + 2;
        int y = m_252907_() + 2;
        // Inset 2 on every side, so the swatch is centred inside the 1-pixel frame.
        int rightX = m_252754_() + m_5711_() - 2;
        int bottomY = m_252907_() + m_93694_() - 2;

        // Drawn first so the swatch and frame paint over it. It is offset by 2, so it only shows
        // past the right and bottom edges.
        g.m_280509_(m_252754_() + 2, m_252907_() + 2, m_252754_() + m_5711_() + 2, m_252907_() + m_93694_() + 2, 0x44000000);

        if (auto) {
            for (int px = x; px < rightX; px++) {
                for (int py = y; py < bottomY; py++) {
                    // Cells are 3×3 pixels, alternating on the sum of their cell coordinates. At
                    // offset (4, 1), the cells are (1, 0) with sum 1, which is odd, so the pixel
                    // is dark. Each pixel is filled on its own, so a 20×20 button issues 256
                    // fills.
                    boolean light = (((px - x) / 3 + (py - y) / 3) % 2) == 0;
                    g.m_280509_(px, py, px + 1, py + 1, light ? 0xFFDDDDDD : 0xFF555555);
                }
            }
        } else {
            g.m_280509_(x, y, rightX, bottomY, swatch);
            // A one-row light highlight along the swatch's top, and on the next line a one-row
            // shade along its bottom.
            g.m_280509_(x, y, rightX, y + 1, 0x66FFFFFF);
            g.m_280509_(x, bottomY - 1, rightX, bottomY, 0x55000000);
        }

        // Selection wins over hover. Hover only lightens the frame while `f_93623_` is true.
        int border = selected ? 0xFFFFFFFF
                : (hovered && this.f_93623_ ? 0xFFAAAAAA : 0xFF444444);

        // The four frame edges are drawn in this order: top, bottom, left, right. Each is 1 pixel
        // wide and lies on the button's outer bounds.
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + 1, border);
        g.m_280509_(m_252754_(), m_252907_() + m_93694_() - 1, m_252754_() + m_5711_(), m_252907_() + m_93694_(), border);
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + 1, m_252907_() + m_93694_(), border);
        g.m_280509_(m_252754_() + m_5711_() - 1, m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), border);
    }
}
