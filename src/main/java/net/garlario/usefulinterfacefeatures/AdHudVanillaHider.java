/*
 * Hides chosen vanilla HUD overlays by cancelling Forge's pre-render overlay event. register
 * subscribes one instance to the Forge event bus. Each overlay's pre-event then turns its id into
 * a "namespace:path" string, and shouldHide matches it against AdHudConfig flags. Nothing is
 * cancelled while the options field f_92062_ is true.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class AdHudVanillaHider {

    /**
     * Ids are compared as "namespace:path" strings, the same format onRenderGuiOverlayPre builds.
     */
    private static final String HOTBAR = "minecraft:hotbar";
    private static final String PLAYER_HEALTH = "minecraft:player_health";
    private static final String ARMOR_LEVEL = "minecraft:armor_level";
    private static final String FOOD_LEVEL = "minecraft:food_level";
    private static final String AIR_LEVEL = "minecraft:air_level";
    private static final String EXPERIENCE_BAR = "minecraft:experience_bar";
    private static final String CROSSHAIR = "minecraft:crosshair";
    private static final String ITEM_NAME = "minecraft:item_name";
    private static final String POTION_ICONS = "minecraft:potion_icons";

    public static void register() {
        MinecraftForge.EVENT_BUS.register(new AdHudVanillaHider());
    }

    @SubscribeEvent
    public void onRenderGuiOverlayPre(RenderGuiOverlayEvent.Pre event) {
        if (Minecraft.m_91087_().f_91066_.f_92062_) return;

        ResourceLocation id = event.getOverlay().id();
        // For example, namespace minecraft and path hotbar become "minecraft:hotbar".
        if (shouldHide(id.m_135827_() + ":" + id.m_135815_())) {
            event.setCanceled(true);
        }
    }

    public static boolean shouldHide(String overlayId) {
        // Potion icons are checked here before the switch, which has no case for them, so they are
        // hidden only when this flag is set.
        if (AdHudConfig.hideVanillaEffects && POTION_ICONS.equals(overlayId)) {
            return true;
        }

        return switch (overlayId) {
            case HOTBAR -> AdHudConfig.hideVanillaHotbar;
            case PLAYER_HEALTH -> AdHudConfig.hideVanillaHealth;
            case ARMOR_LEVEL -> AdHudConfig.hideVanillaArmor;
            case FOOD_LEVEL -> AdHudConfig.hideVanillaFood;
            case AIR_LEVEL -> AdHudConfig.hideVanillaAir;
            case EXPERIENCE_BAR -> AdHudConfig.hideVanillaXp;
            case CROSSHAIR -> AdHudConfig.hideVanillaCrosshair;
            case ITEM_NAME -> AdHudConfig.hideVanillaItemName;
            // Any other id, including overlays from other mods, is never hidden.
            default -> false;
        };
    }
}
