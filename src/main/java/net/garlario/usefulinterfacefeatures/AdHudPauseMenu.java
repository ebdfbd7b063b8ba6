/*
 * Adds a button to the pause screen that opens AdHudConfigScreen. The button is created after
 * every screen initialisation whose screen is a PauseScreen.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class AdHudPauseMenu {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof PauseScreen) {
            // The x position centres the 200-wide button. The y position places it at a quarter of
            // the screen height plus 144.
            int x = event.getScreen().f_96543_ / 2 - 100;
            int y = event.getScreen().f_96544_ / 4 + 144;

            event.addListener(Button.m_253074_(Component.m_237113_("§bAD HUD Settings"), button -> {
                Minecraft.m_91087_().m_91152_(new AdHudConfigScreen());
            }).m_252987_(x, y, 200, 20).m_253136_());
        }
    }
}
