/*
 * Turns fresh presses of five client key bindings into actions at the end of each client tick: one
 * opens the weather screen and four send time or weather commands through the player's connection.
 * Each key keeps a previous-tick flag, so an action fires once per press rather than on every tick
 * it is held. Keys are read only while a player exists and no screen other than the weather screen
 * is open. The tick handler reads the mappings without null checks, so they must be created in
 * onRegisterKeyMappings before any tick reaches it.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class AdHudWeatherKeyHandler {

    /**
     * All five mappings stay null until onRegisterKeyMappings assigns them.
     */
    public static KeyMapping WEATHER_GUI_KEY;
    public static KeyMapping TIME_DAY_KEY;
    public static KeyMapping TIME_NIGHT_KEY;
    public static KeyMapping WEATHER_CLEAR_KEY;
    public static KeyMapping WEATHER_RAIN_KEY;

    // Per-key previous-tick state for edge detection.
    private static boolean wasWeatherGuiPressed = false;
    private static boolean wasDayPressed        = false;
    private static boolean wasNightPressed      = false;
    private static boolean wasClearPressed      = false;
    private static boolean wasRainPressed       = false;

    public static void register() {
        MinecraftForge.EVENT_BUS.register(new AdHudWeatherKeyHandler());
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // GUI key: F7
        WEATHER_GUI_KEY = new KeyMapping("key.adhud.weather_gui", GLFW.GLFW_KEY_F7, "key.categories.adhud");
        event.register(WEATHER_GUI_KEY);

        // Time / weather keys: F8 / F9 / F10 / F12.
        TIME_DAY_KEY      = new KeyMapping("key.adhud.time_day",      GLFW.GLFW_KEY_F8, "key.categories.adhud");
        TIME_NIGHT_KEY    = new KeyMapping("key.adhud.time_night",    GLFW.GLFW_KEY_F9, "key.categories.adhud");
        WEATHER_CLEAR_KEY = new KeyMapping("key.adhud.weather_clear", GLFW.GLFW_KEY_F10, "key.categories.adhud");
        WEATHER_RAIN_KEY  = new KeyMapping("key.adhud.weather_rain",  GLFW.GLFW_KEY_F12, "key.categories.adhud");
        event.register(TIME_DAY_KEY);
        event.register(TIME_NIGHT_KEY);
        event.register(WEATHER_CLEAR_KEY);
        event.register(WEATHER_RAIN_KEY);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // Ignore all keys while a screen other than the weather screen is open.
        if (mc.f_91080_ != null && !(mc.f_91080_ instanceof AdHudWeatherScreen)) return;

        // Weather GUI key -- opens the weather screen only when no screen is open.
        boolean weatherGuiPressed = WEATHER_GUI_KEY.m_90857_();
        // The extra screen check means a press while the weather screen is already open does
        // nothing, so no second copy of the screen is opened.
        if (weatherGuiPressed && !wasWeatherGuiPressed && mc.f_91080_ == null) {
            // Opening the screen is handed to the client's executor, so it happens as a queued
            // task and not inside this tick handler.
            mc.execute(() -> mc.m_91152_(new AdHudWeatherScreen(null)));
        }
        // The flag is updated even when the press was ignored, so a key still held when the screen
        // closes does not open it again.
        wasWeatherGuiPressed = weatherGuiPressed;

        // Time / weather keys send the matching server command.
        boolean dayPressed = TIME_DAY_KEY.m_90857_();
        // Unlike the GUI key, these commands also fire while the weather screen is open.
        if (dayPressed && !wasDayPressed) sendCommand("time set day");
        wasDayPressed = dayPressed;

        boolean nightPressed = TIME_NIGHT_KEY.m_90857_();
        if (nightPressed && !wasNightPressed) sendCommand("time set night");
        wasNightPressed = nightPressed;

        boolean clearPressed = WEATHER_CLEAR_KEY.m_90857_();
        if (clearPressed && !wasClearPressed) sendCommand("weather clear");
        wasClearPressed = clearPressed;

        boolean rainPressed = WEATHER_RAIN_KEY.m_90857_();
        if (rainPressed && !wasRainPressed) sendCommand("weather rain");
        wasRainPressed = rainPressed;
    }

    private void sendCommand(String command) {
        Minecraft mc = Minecraft.m_91087_();
        // Repeats the player check because the command is sent through that player's connection.
        if (mc.f_91074_ == null) return;
        // Sends the command (given without a leading slash) through the player's connection.
        mc.f_91074_.f_108617_.m_246623_(command);
    }
}
