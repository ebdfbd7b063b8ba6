/*
 * Opens AdHudConfigScreen only when f_91080_ is null and f_91074_ is set, handing the screen
 * construction to mc.execute instead of running it inline.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdHudKeyHandler {
   public static void openConfig() {
      Minecraft mc = Minecraft.m_91087_();
      if (mc.f_91080_ != null || mc.f_91074_ == null) return;
      mc.execute(() -> mc.m_91152_(new AdHudConfigScreen()));
   }
}
