/*
 * Defines one client-side key binding and registers it through the mod event bus. Its press
 * handler sends an AdHudConfigKeyMessage to the server and also runs that message's press action
 * locally with the same arguments. A client tick listener calls m_90859_ on the binding only while
 * f_91080_ is null.
 */
package net.garlario.usefulinterfacefeatures.init;

import net.garlario.usefulinterfacefeatures.UsefulInterfaceFeaturesMod;
import net.garlario.usefulinterfacefeatures.network.AdHudConfigKeyMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class UsefulInterfaceFeaturesModKeyMappings {
    /**
     * K is the default binding until the player rebinds it in the controls menu.
     */
    public static final KeyMapping AD_HUD_CONFIG_KEY = new KeyMapping("key.useful_interface_features.ad_hud_config_key", GLFW.GLFW_KEY_K, "key.categories.misc") {
        // Holds the previous down state so that holding the key fires once per press; it starts
        // false, so the first press fires.
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            // React only to the transition from released to pressed
            if (isDownOld != isDown && isDown) {
                UsefulInterfaceFeaturesMod.PACKET_HANDLER.sendToServer(new AdHudConfigKeyMessage(0, 0));
                AdHudConfigKeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
            }
            // Updated after the check, so the next call compares against this one.
            isDownOld = isDown;
        }
    };

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(AD_HUD_CONFIG_KEY);
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class KeyEventListener {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (Minecraft.m_91087_().f_91080_ == null) {
                AD_HUD_CONFIG_KEY.m_90859_();
            }
        }
    }
}
