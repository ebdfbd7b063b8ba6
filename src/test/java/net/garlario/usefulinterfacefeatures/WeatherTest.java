package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Each check reads the lines the client recorded: commands sent to the server, and screens opened
 * and closed.
 */
class WeatherTest extends GameTest {

    /** The labels drawn on the open screen in one frame. */
    private static List<String> labels() {
        return mc.render(0, 0).texts();
    }

    /** Clicks the n-th drawn label containing the text, where a player sees that button. */
    private static List<String> clickLabel(String text, int occurrence) throws Exception {
        int seen = 0;
        for (GuiGraphics.Draw draw : mc.render(0, 0).draws) {
            // seen counts only the matching labels, so occurrence 0 picks the first one.
            if (draw.op().equals("text") && draw.text().contains(text) && seen++ == occurrence) {
                // A point two pixels inside the label's top-left corner falls within the button
                // the label is drawn on.
                return act("click " + (draw.x() + 2) + " " + (draw.y() + 2));
            }
        }
        throw new AssertionError("no label " + text + " in " + labels());
    }

    /** Bold shows only when §l follows the label's colour code: a colour code ends bold. */
    private static long boldCount(List<String> labels) {
        // Labels start with a two-character colour code, so "§b§l☔ Rain" counts and "§e☀ Clear"
        // does not; the title is left out.
        return labels.stream().filter(label -> label.startsWith("§l", 2) && !label.contains("Weather & Time")).count();
    }

    /** Leaves the game with no screen and one tick, so the key handlers see every key released. */
    private static void inGame() {
        mc.m_91152_(null);
        mc.tick();
    }

    @Test
    void weatherScreenSendsOneCommandPerChosenSectionInOrderAndCancelSendsNothing() throws Exception {
        inGame();
        assertEquals(List.of("screen opened: AdHudWeatherScreen \"Weather & Time\""), act("key F7"));
        // F7 again while the screen shows must not open it twice.
        assertEquals(List.of(), act("key F7"));

        // Each section starts on "No change", shown bold.
        List<String> start = labels();
        // There are three sections: weather, time and game mode.
        assertEquals(3, boldCount(start), start.toString());
        assertTrue(start.stream().filter(label -> label.contains("No change")).allMatch(label -> label.startsWith("§7§l")));

        // Picked against the apply order, and Clear then Rain: only the last pick of a section counts.
        clickLabel("Creative", 0);
        clickLabel("Noon", 0);
        clickLabel("Clear", 0);
        clickLabel("Rain", 0);
        List<String> chosen = labels();
        assertEquals(3, boldCount(chosen), chosen.toString());
        assertTrue(chosen.contains("§b§l☔ Rain"), chosen.toString());
        assertTrue(chosen.contains("§e§l☀ Noon"), chosen.toString());
        assertTrue(chosen.contains("§a§l✎ Creative"), chosen.toString());
        assertTrue(chosen.contains("§e☀ Clear"), "Clear loses its bold when Rain is picked");

        // Commands go out in weather, time, game mode order, whatever the click order was.
        assertEquals(List.of("command sent to server: weather rain", "command sent to server: time set noon",
                "command sent to server: gamemode creative", "screen closed"), clickLabel("Apply", 0));

        // A fresh screen starts from "No change"; going back to it sends nothing for that section.
        inGame();
        act("key F7");
        clickLabel("Thunder", 0);
        clickLabel("No change", 0);
        clickLabel("Midnight", 0);
        // ENTER applies like Apply, and Thunder was undone by No change.
        assertEquals(List.of("command sent to server: time set midnight", "screen closed"), act("press ENTER"));

        // Cancel and Escape drop the choices.
        inGame();
        act("key F7");
        clickLabel("Thunder", 0);
        assertEquals(List.of("screen closed"), clickLabel("Cancel", 0));
        inGame();
        act("key F7");
        clickLabel("Night", 0);
        assertEquals(List.of("screen closed"), act("press ESCAPE"));
        assertNull(mc.f_91080_);
    }

    @Test
    void quickKeysSendTheirCommandOncePerPress() throws Exception {
        inGame();
        assertEquals(List.of("command sent to server: time set day"), act("key F8"));
        assertEquals(List.of("command sent to server: time set night"), act("key F9"));
        assertEquals(List.of("command sent to server: weather clear"), act("key F10"));
        assertEquals(List.of("command sent to server: weather rain"), act("key F12"));

        // Held over several ticks it still sends once; after a tick with it released, again.
        int before = mc.output.size();
        mc.key(GLFW.GLFW_KEY_F8, true);
        mc.tick();
        mc.tick();
        mc.tick();
        mc.key(GLFW.GLFW_KEY_F8, false);
        mc.tick();
        assertEquals(List.of("command sent to server: time set day"), mc.output.subList(before, mc.output.size()));
        assertEquals(List.of("command sent to server: time set day"), act("key F8"));

        // Another screen (the pause menu) holds the keys back.
        mc.tick();
        act("pause");
        // While the pause menu is open, neither F10 nor F7 sends or opens anything.
        assertEquals(List.of(), act("key F10"));
        assertEquals(List.of(), act("key F7"));
    }
}
