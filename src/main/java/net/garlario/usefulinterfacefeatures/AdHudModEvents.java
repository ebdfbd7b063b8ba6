/*
 * Wires the HUD together by handling mod-bus events. Common setup registers the config. Client
 * events add an overlay above the hotbar, register three sets of key mappings and re-read config
 * values. Runtime values come from AdHudConfig.loadFromConfig at three points: when this mod's
 * client config first loads, when any client config reloads, and once more during client setup.
 * Client setup then attaches the remaining features to the game event bus in a fixed order.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Because the bus is MOD, these static handlers get lifecycle and registration events. Game-bus
 * listeners are attached separately in clientLoad through MinecraftForge.EVENT_BUS.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class AdHudModEvents {

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        // This is the only handler here without @OnlyIn, so config registration also happens on a
        // dedicated server.
        AdHudConfig.register();
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // The overlay is registered relative to the vanilla hotbar id under the name "ad_hud", so
        // it is drawn after the hotbar.
        event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "ad_hud", new AdHudOverlay());
    }

    /**
     * Config loaded — sync runtime values from config.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        if (event.getConfig().getType() == ModConfig.Type.CLIENT) {
            // The spec identity check keeps client configs whose spec is not AdHudConfig.SPEC from
            // triggering a load.
            if (event.getConfig().getSpec() == AdHudConfig.SPEC) {
                AdHudConfig.loadFromConfig();
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getType() == ModConfig.Type.CLIENT) {
            // Unlike the loading handler, this one checks only the config type, not the spec. Any
            // CLIENT config reload that reaches it re-reads every value.
            AdHudConfig.loadFromConfig();
        }
    }

    /**
     * Register configurable keybindings.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Each handler adds its own mappings to the same event. Their order decides the order the
        // mappings are registered in.
        AdHudMainKeyHandler.onRegisterKeyMappings(event);
        AdHudWeatherKeyHandler.onRegisterKeyMappings(event);
        AdHudWaypoints.onRegisterKeyMappings(event);
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
        // Each step is guarded so one failure doesn't stop the rest
        System.out.println("[AD HUD] clientLoad called!");
        try {
            // This is a third load point, independent of the Loading event. If it throws, the
            // message is printed and the remaining steps still run.
            AdHudConfig.loadFromConfig();
            System.out.println("[AD HUD] Config loaded");
        } catch (Exception e) {System.err.println("[AD HUD] Error loading config: " + e.getMessage());}

        try {
            // Registering a Class attaches its static @SubscribeEvent methods to the game bus, not
            // instance methods.
            MinecraftForge.EVENT_BUS.register(AdHudCommand.class);
            System.out.println("[AD HUD] Commands registered");
        } catch (Exception e) {System.err.println("[AD HUD] Error registering commands: " + e.getMessage());}

        try {
            AdHudVanillaHider.register();
            System.out.println("[AD HUD] VanillaHider registered");
        } catch (Exception e) {System.err.println("[AD HUD] Error registering vanilla hider: " + e.getMessage());}

        try {
            AdHudDurabilityNotifier.register();
            System.out.println("[AD HUD] DurabilityNotifier registered");
        } catch (Exception e) {System.err.println("[AD HUD] Error registering durability notifier: " + e.getMessage());e.printStackTrace();}

        try {
            AdHudInspector.register();
            System.out.println("[AD HUD] Unified Inspector registered");
        } catch (Exception e) {System.err.println("[AD HUD] Error registering inspector: " + e.getMessage());e.printStackTrace();}

        try {
            AdHudWeatherKeyHandler.register();
            System.out.println("[AD HUD] WeatherKeyHandler registered");
        } catch (Exception e) {System.err.println("[AD HUD] Error registering weather key handler: " + e.getMessage());e.printStackTrace();}

        try {
            MinecraftForge.EVENT_BUS.register(AdHudPauseMenu.class);
            System.out.println("[AD HUD] PauseMenu button registered");
        } catch (Exception e) {System.err.println("[AD HUD] Error registering pause menu: " + e.getMessage());}

        try {
            // Waypoints and compass share one try block, so an exception in
            // AdHudWaypoints.register skips AdHudCompass.register as well.
            AdHudWaypoints.register();
            AdHudCompass.register();
            System.out.println("[AD HUD] Waypoints registered");
        } catch (Exception e) {System.err.println("[AD HUD] Error registering waypoints: " + e.getMessage());e.printStackTrace();}

        try {
            // The main key handler is registered last, after every other feature has been
            // attached.
            AdHudMainKeyHandler.register();
            System.out.println("[AD HUD] MainKeyHandler registered");
        } catch (Exception e) {System.err.println("[AD HUD] Error registering main key handler: " + e.getMessage());}
    }
}
