/*
 * Polls five AD HUD key mappings at the end of each client tick to toggle AdHudConfig flags, drop
 * a waypoint or open the settings screen, and sends a short on/off message for each toggle. The
 * mappings are created in onRegisterKeyMappings; until then the fields are null and pressed
 * reports false. register puts an instance on the Forge event bus so that onClientTick receives
 * ticks, and the was* flags carry each key's state from one tick to the next.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class AdHudMainKeyHandler {
   /** Toggles the status bars (default F1). */
   public static KeyMapping STATUS_BARS_KEY;
   /** Toggles both inspector panels at once. */
   public static KeyMapping INSPECTOR_KEY;
   /** Drops a waypoint where you stand. */
   public static KeyMapping WAYPOINT_QUICK_KEY;
   /** Toggles the durability warnings. */
   public static KeyMapping NOTIFIER_KEY;
   /** Opens the AD HUD settings. */
   public static KeyMapping CONFIG_KEY;

   /**
    * Each flag holds the key state from the previous tick, so an action fires only on the change
    * from released to pressed, and holding a key acts once.
    */
   private static boolean wasBars = false;
   private static boolean wasInspector = false;
   private static boolean wasWaypoint = false;
   private static boolean wasNotifier = false;

   public static void register() {
      MinecraftForge.EVENT_BUS.register(new AdHudMainKeyHandler());
   }

   /** Creates and registers the AD HUD key mappings (defaults F1, F2, F4, F5, F6). */
   public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
      // F3 is skipped, as the game's debug screen uses it.
      STATUS_BARS_KEY = new KeyMapping("key.adhud.hud_bars", GLFW.GLFW_KEY_F1, "key.categories.adhud");
      INSPECTOR_KEY = new KeyMapping("key.adhud.inspector", GLFW.GLFW_KEY_F2, "key.categories.adhud");
      WAYPOINT_QUICK_KEY = new KeyMapping("key.adhud.waypoint_quick", GLFW.GLFW_KEY_F4, "key.categories.adhud");
      NOTIFIER_KEY = new KeyMapping("key.adhud.alerts", GLFW.GLFW_KEY_F5, "key.categories.adhud");
      CONFIG_KEY = new KeyMapping("key.adhud.config", GLFW.GLFW_KEY_F6, "key.categories.adhud");

      event.register(STATUS_BARS_KEY);
      event.register(INSPECTOR_KEY);
      event.register(WAYPOINT_QUICK_KEY);
      event.register(NOTIFIER_KEY);
      event.register(CONFIG_KEY);
   }

   @SubscribeEvent
   public void onClientTick(TickEvent.ClientTickEvent event) {
      // Only the END phase is handled, so each tick acts once rather than twice.
      if (event.phase != TickEvent.Phase.END) return;
      Minecraft mc = Minecraft.m_91087_();
      LocalPlayer player = mc.f_91074_;
      if (player == null || mc.f_91080_ != null) {
         // The flags are cleared while there is no player or f_91080_ is set, so a key still held
         // when that ends fires once on the next tick.
         wasBars = wasInspector = wasWaypoint = wasNotifier = false;
         return;
      }

      boolean bars = pressed(STATUS_BARS_KEY);
      if (bars && !wasBars) {
         AdHudConfig.showStatusBars = !AdHudConfig.showStatusBars;
         feedback(AdHudLang.get("adhud.status.title"), AdHudConfig.showStatusBars);
      }
      wasBars = bars;

      boolean inspector = pressed(INSPECTOR_KEY);
      if (inspector && !wasInspector) {
         // If either panel is on, both turn off; both turn on only when both were off. With entity
         // on and block off, next is false.
         boolean next = !(AdHudConfig.showEntityInspector || AdHudConfig.showBlockInspector);
         AdHudConfig.showEntityInspector = next;
         AdHudConfig.showBlockInspector = next;
         feedback(AdHudLang.get("adhud.inspector.title"), next);
      }
      wasInspector = inspector;

      boolean waypoint = pressed(WAYPOINT_QUICK_KEY);
      if (waypoint && !wasWaypoint) {
         AdHudWaypoints.Waypoint added = AdHudWaypoints.addAt(player, AdHudLang.get("adhud.waypoint.default_name"));
         // A message is shown only when addAt returns a waypoint.
         if (added != null) {
            feedback(AdHudLang.get("adhud.waypoint.added"), true);
         }
      }
      wasWaypoint = waypoint;

      boolean notifier = pressed(NOTIFIER_KEY);
      if (notifier && !wasNotifier) {
         AdHudConfig.durabilityNotifications = !AdHudConfig.durabilityNotifications;
         feedback(AdHudLang.get("adhud.button.durability_alerts"), AdHudConfig.durabilityNotifications);
      }
      wasNotifier = notifier;

      boolean config = pressed(CONFIG_KEY);
      // There is no was-flag here, so the screen opens on every tick in which pressed returns
      // true.
      if (config) {
         mc.m_91152_(new AdHudConfigScreen());
      }
   }

   private static boolean pressed(KeyMapping mapping) {
      return mapping != null && mapping.m_90857_();
   }

   private static void feedback(String label, boolean on) {
      Minecraft mc = Minecraft.m_91087_();
      // Without a player the message is dropped.
      if (mc.f_91074_ == null) return;
      // The label gets one of two prefixes chosen by on, followed by the translated on or off
      // word.
      mc.f_91074_.m_5661_(Component.m_237113_((on ? "\u00a7a" : "\u00a7c") + label + ": "
            + (on ? AdHudLang.get("adhud.set.on") : AdHudLang.get("adhud.set.off"))), true);
   }
}
