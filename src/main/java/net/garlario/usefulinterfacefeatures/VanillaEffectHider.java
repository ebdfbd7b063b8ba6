package net.garlario.usefulinterfacefeatures;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listens for the PRE render event of all GUI overlays and hides
 * the vanilla potion effect icons when {@link AdHudConfig#hideVanillaEffects}
 * is enabled.
 * Only loaded on the client side.
 */
@OnlyIn(Dist.CLIENT)
public class VanillaEffectHider {

    /**
     * Registration failures are only logged, so the mod keeps loading and vanilla effect icons
     * stay visible.
     */
    public static void register() {
        try {
            MinecraftForge.EVENT_BUS.register(new VanillaEffectHider());
            System.out.println("[AD HUD] VanillaEffectHider registered!");
        } catch (Exception e) {
            System.err.println("[AD HUD] Error registering VanillaEffectHider: " + e.getMessage());
        }
    }

    @SubscribeEvent
    public void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {
        // This is checked on every overlay render, so toggling the setting takes effect without
        // re-registering.
        if (!AdHudConfig.hideVanillaEffects) return;

        String overlayId = event.getOverlay().id().toString();

        // Cancel vanilla potion/effect overlays
        if (overlayId.contains("potion_icons") || overlayId.contains("effect")) {
            event.setCanceled(true);
        }
    }
}
