/*
 * Draws a button that shows an item icon centred on a filled body, with a drop shadow and a
 * one-pixel border; it passes an empty label to AdHudButton. The border colour comes from the
 * selected flag, the hovered result and f_93623_, and is worked out again on every render call.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdHudIconButton extends AdHudButton {
   private final ItemStack icon;
   private final int accent;
   /**
    * Recomputed at the start of each render call from the mouse coordinates, so it holds the
    * result of the last frame drawn.
    */
   private boolean hovered = false;
   private boolean selected = false;
   public AdHudIconButton(int x, int y, int width, int height, ItemStack icon, Button.OnPress onPress, int accentColor) {
      super(x, y, width, height, Component.m_237119_(), onPress, accentColor);
      this.icon = icon;
      this.accent = accentColor;
   }
   /**
    * Returns this so the flag can be set in the same expression that builds the button.
    */
   public AdHudIconButton selected(boolean value) {
      this.selected = value;
      return this;
   }
   @Override
   public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
      this.hovered = this.m_5953_(mx, my);
      // Selected wins over everything else; otherwise the border is grey unless f_93623_ and
      // hovered both hold, and only then does it take the accent colour.
      int border = this.selected ? 0xFFFFFFFF : (!this.f_93623_ || !this.hovered ? 0xFF555555 : this.accent);
      // The shadow rectangle is shifted 2 px right and down and drawn before the body, so the body
      // covers all of it except an L-shaped strip.
      g.m_280509_(this.m_252754_() + 2, this.m_252907_() + 2, this.m_252754_() + this.m_5711_() + 2, this.m_252907_() + this.m_93694_() + 2, 0x44000000);
      g.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(),
            this.f_93623_ ? (this.hovered ? 0xFF3A3A4A : 0xFF2A2A3A) : 0xFF1A1A2A);
      // These four rectangles are one pixel thick and run along the top, bottom, left and right
      // edges, all in the border colour.
      g.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + 1, border);
      g.m_280509_(this.m_252754_(), this.m_252907_() + this.m_93694_() - 1, this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(), border);
      g.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + 1, this.m_252907_() + this.m_93694_(), border);
      g.m_280509_(this.m_252754_() + this.m_5711_() - 1, this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(), border);
      // Centres a 16-pixel icon: a width of 20 gives an offset of (20 - 16) / 2 = 2, and a size
      // under 16 gives a negative offset.
      g.m_280480_(this.icon, this.m_252754_() + (this.m_5711_() - 16) / 2, this.m_252907_() + (this.m_93694_() - 16) / 2);
   }
}
