package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.garlario.usefulinterfacefeatures.network.AdHudConfigKeyMessage;
import net.minecraft.client.gui.GuiGraphics;

/**
 * mc and AdHudConfig are static, so settings changed here carry into later tests in the same run;
 * each test sets the flags it checks.
 */
class KeysTest extends GameTest {

    /** Leaves the game with no screen and one tick, so the key handlers see every key released. */
    private static void inGame() {
        mc.m_91152_(null);
        mc.tick();
    }

    @Test
    void mainKeysToggleOncePerPressWithFeedbackAndNotUnderAScreen() throws Exception {
        inGame();
        AdHudConfig.showStatusBars = false;
        AdHudConfig.showEntityInspector = true;
        AdHudConfig.showBlockInspector = false;
        AdHudConfig.durabilityNotifications = true;

        assertEquals(List.of("action bar: §aStatus bars: ON"), act("key F1"));
        assertTrue(AdHudConfig.showStatusBars);
        // One panel showing counts as shown: both go off together.
        assertEquals(List.of("action bar: §cInspector: OFF"), act("key F2"));
        assertFalse(AdHudConfig.showEntityInspector || AdHudConfig.showBlockInspector);
        assertEquals(List.of("action bar: §cDurability alerts: OFF"), act("key F5"));
        assertFalse(AdHudConfig.durabilityNotifications);
        assertEquals(List.of("action bar: §aWaypoint added: ON"), act("key F4"));
        assertTrue(Files.readString(gameDir.resolve("config/useful_interface_features/waypoints.json")).contains("\"Waypoint\""));

        // Held over several ticks F1 toggles once; after a tick with it released, again.
        mc.tick();
        // Only output added after this point is compared, so feedback from the keys above does not
        // count.
        int before = mc.output.size();
        mc.key(GLFW.GLFW_KEY_F1, true);
        mc.tick();
        mc.tick();
        // The release has to be seen on a tick before the next F1 press, or that press would still
        // read as held and not toggle.
        mc.key(GLFW.GLFW_KEY_F1, false);
        mc.tick();
        assertEquals(List.of("action bar: §cStatus bars: OFF"), mc.output.subList(before, mc.output.size()));
        assertEquals(List.of("action bar: §aStatus bars: ON"), act("key F1"));

        // Under any screen the keys do nothing, the settings key included.
        mc.tick();
        // F7 opens AdHudWeatherScreen, which then stays open for every key in the loop.
        act("key F7");
        for (String key : List.of("F1", "F2", "F5", "F6", "K")) {
            assertEquals(List.of(), act("key " + key), key);
        }
        assertInstanceOf(AdHudWeatherScreen.class, mc.f_91080_);
        // Still ON from the last F1 before the screen, so the F1 pressed under the screen did not
        // toggle it.
        assertTrue(AdHudConfig.showStatusBars);
    }

    @Test
    void settingsKeysAndTheirServerMessageOpenTheSettings() throws Exception {
        inGame();
        assertEquals(List.of("screen opened: AdHudConfigScreen \"AD HUD Settings\""), act("key F6"));

        // K goes both to the server, as the mod's message, and to the local action.
        inGame();
        act("key K");
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);

        // The server side alone: the message's round trip through the channel runs the procedure.
        inGame();
        UsefulInterfaceFeaturesMod.PACKET_HANDLER.sendToServer(new AdHudConfigKeyMessage(0, 0));
        assertNull(mc.f_91080_, "the server's work waits for its tick");
        mc.tick();
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);
    }

    @Test
    void pauseMenuButtonOpensTheSettings() throws Exception {
        inGame();
        act("pause");
        GuiGraphics frame = mc.render(0, 0);
        GuiGraphics.Draw label = frame.draws.stream()
                .filter(draw -> "§bAD HUD Settings".equals(draw.text())).findFirst().orElseThrow();
        assertEquals(List.of("screen opened: AdHudConfigScreen \"AD HUD Settings\""),
                act("click " + (label.x() + 2) + " " + (label.y() + 2)));

        // Only the pause screen gets the button.
        inGame();
        act("key F7");
        assertFalse(mc.render(0, 0).texts().contains("§bAD HUD Settings"));
    }
}
