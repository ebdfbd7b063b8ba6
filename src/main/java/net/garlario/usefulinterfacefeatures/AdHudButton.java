/*
 * Draws a flat button by hand instead of using the inherited look, layering a drop shadow, a
 * background, a 2-pixel coloured top strip, a dark bottom line and centred text on each render
 * call. Colours come from two flags read every frame: the hover test done at the start of
 * rendering and the inherited `f_93623_` flag. When `f_93623_` is false, every layer switches to
 * fixed grey tones and the accent is ignored.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Flat button with a drop shadow and an accent-coloured top border. */
@OnlyIn(Dist.CLIENT)
public class AdHudButton extends Button {
    private final int accentColor;
    /**
     * Recomputed on every render call, so it only reflects the mouse position passed to the latest
     * frame.
     */
    private boolean hovered = false;

    public AdHudButton(int x, int y, int width, int height, Component message, OnPress onPress, int accentColor) {
        super(x, y, width, height, message, onPress, f_252438_);
        this.accentColor = accentColor;
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        hovered = m_5953_(mouseX, mouseY);

        // There are three shades. A hovered button is lighter than an idle one, and both are
        // lighter than the `f_93623_ == false` shade.
        int bg = this.f_93623_
                ? (hovered ? 0xFF3A3A4A : 0xFF2A2A3A)
                : 0xFF1A1A2A;
        // On hover the accent is lifted by 40 per channel, using `brighten` below.
        int border = this.f_93623_
                ? (hovered ? brighten(accentColor, 40) : accentColor)
                : 0xFF555555;

        // Drop shadow
        g.m_280509_(m_252754_() + 2, m_252907_() + 2,
               m_252754_() + m_5711_() + 2, m_252907_() + m_93694_() + 2,
               0x44000000);

        // Background
        g.m_280509_(m_252754_(), m_252907_(),
               m_252754_() + m_5711_(), m_252907_() + m_93694_(),
               bg);

        // Top border (accent)
        g.m_280509_(m_252754_(), m_252907_(),
               m_252754_() + m_5711_(), m_252907_() + 2,
               border);

        // Bottom border
        g.m_280509_(m_252754_(), m_252907_() + m_93694_() - 1,
               m_252754_() + m_5711_(), m_252907_() + m_93694_(),
               0xFF111111);

        // Text
        int textColor = this.f_93623_
                ? (hovered ? 0xFFFFFF : 0xDDDDDD)
                : 0xFF888888;
        // The text is centred horizontally on the button's midpoint. Vertically its top sits at
        // `(height - 8) / 2`, so a 20-pixel button places it 6 pixels below the top edge.
        g.m_280653_(Minecraft.m_91087_().f_91062_,
                this.m_6035_(),
                m_252754_() + m_5711_() / 2,
                m_252907_() + (m_93694_() - 8) / 2,
                textColor);
    }

    /**
     * Adds `amount` to each RGB channel separately, clamping each at 255. Alpha is always forced
     * to `0xFF`. For example, `0xFF4080C0` plus 40 becomes `0xFF68A8E8`, and a channel of `0xF0`
     * plus 40 stops at `0xFF`.
     */
    private static int brighten(int color, int amount) {
        int r = Math.min(255, ((color >> 16) & 0xFF) + amount);
        int g = Math.min(255, ((color >> 8) & 0xFF) + amount);
        int b = Math.min(255, (color & 0xFF) + amount);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
