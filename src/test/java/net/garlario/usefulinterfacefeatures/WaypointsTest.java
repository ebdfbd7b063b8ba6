/*
 * Exercises waypoints through key presses, chat commands and ticks, checking the JSON store on
 * disk and the text drawn in rendered frames. The shared player and file path are set once after
 * boot. reset then puts the player, world, HUD flags and store into one known state before every
 * test. Helpers move the player to add waypoints at chosen spots, kill and revive the player
 * through health and a tick, and read back saved names and drawn labels. One test starts a second
 * JVM on the same game directory to show that the file is read again on start.
 */
package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.loading.StandInLauncher;

class WaypointsTest extends GameTest {

    /**
     * Shared by every test and filled once by afterBoot, after GameTest's setup.
     */
    static LocalPlayer player;
    static Path file;

    @BeforeAll
    static void afterBoot() throws Exception {
        player = mc.f_91074_;
        file = gameDir.resolve("config/useful_interface_features/waypoints.json");
    }

    @BeforeEach
    void reset() throws Exception {
        // Every test starts with no screen, an empty store and a living player at spawn facing south.
        mc.m_91152_(null);
        // Spawn is the middle of block (0, 64, 0), and the positions in the tests are measured
        // from there.
        player.setPos(0.5, 64, 0.5);
        player.yRot = 0;
        player.xRot = 0;
        player.health = 20;
        mc.f_91073_.dimension = dimension("overworld");
        // Removes blocks set by earlier tests, so only this test's blocks can name waypoints.
        mc.f_91073_.blocks.clear();
        AdHudConfig.showHud = true;
        AdHudConfig.showWaypointHud = true;
        AdHudConfig.showCompass = true;
        AdHudConfig.showWaypointCard = true;
        AdHudConfig.autoDeathMarker = true;
        AdHudConfig.waypointAutoName = true;
        AdHudConfig.waypointHudMode = 1;
        AdHudConfig.waypointHudMax = 16;
        AdHudConfig.waypointSortByDistance = false;
        AdHudConfig.waypointMaxDistance = 0;
        // M clears the store, as the first test below shows, so every test starts with no
        // waypoints.
        act("key M");
    }

    @Test
    void keysAddSelectRemoveClearAndOpenTheEditorOncePerPress() throws Exception {
        act("key V");
        act("key V");
        act("key B");
        // The second V gets a number because Waypoint is already taken.
        assertEquals(List.of("Waypoint", "Waypoint 2"), savedNames());
        // B wrapped the selection from the new waypoint to the first one.
        List<String> card = frame().texts();
        // Both distances read 0.0 because both waypoints were added where the player stands.
        assertTrue(card.contains("§a> §lWaypoint§8 - 0.0"), card.toString());
        assertTrue(card.contains("§8- §7Waypoint 2§8 - 0.0"), card.toString());

        // L removes the selected one, which B had moved to the first.
        act("key L");
        assertEquals(List.of("Waypoint 2"), savedNames());

        // A key held over several ticks acts once.
        mc.key(GLFW.GLFW_KEY_V, true);
        act("tick 3");
        mc.key(GLFW.GLFW_KEY_V, false);
        act("tick");
        // The name Waypoint is free again after the removal, so the new one takes no number.
        assertEquals(List.of("Waypoint 2", "Waypoint"), savedNames());

        act("key M");
        assertEquals(List.of(), savedNames());

        act("key N");
        // Only the last output line is checked, to see that N opened the editor.
        assertTrue(mc.output.get(mc.output.size() - 1).startsWith("screen opened: AdHudWaypointEditorScreen"), mc.output.toString());
        // Keys are ignored while a screen is open.
        act("key V");
        assertEquals(List.of(), savedNames());
    }

    @Test
    void deathAddsOneMarkerPerDeathAndReplacesOneWithinTwoBlocks() throws Exception {
        die(10.5, 70, 4.5);
        assertEquals(List.of("Death"), savedNames());
        // Only the moment of death counts: a cleared marker stays gone while the player stays dead.
        act("/adhud wp clear");
        act("tick 5");
        assertEquals(List.of(), savedNames());

        respawn();
        // After respawning, a death at the same spot adds a marker again.
        die(10.5, 70, 4.5);
        assertEquals(10.5, saved().get(0).getAsJsonObject().get("x").getAsDouble());

        respawn();
        // 11.5 is one block from 10.5, within two, so the marker is moved rather than added.
        die(11.5, 70, 4.5);
        assertEquals(List.of("Death"), savedNames());
        assertEquals(11.5, saved().get(0).getAsJsonObject().get("x").getAsDouble());

        respawn();
        // 30.5 is 19 blocks from 11.5, beyond two, so a second marker is added.
        die(30.5, 70, 4.5);
        assertEquals(List.of("Death", "Death"), savedNames());

        respawn();
        AdHudConfig.autoDeathMarker = false;
        // With autoDeathMarker off, a death adds nothing.
        die(50.5, 70, 4.5);
        assertEquals(2, savedNames().size());
    }

    @Test
    void theFileIsReadAgainAfterARestartWithBadEntriesFallingBack() throws Exception {
        act("key V");
        act("key V");
        // A hand-edited null entry, then one with a blank name and an unknown icon.
        JsonArray entries = saved();
        entries.add(JsonNull.INSTANCE);
        entries.add(JsonParser.parseString("{\"name\":\"\",\"x\":1,\"y\":2,\"z\":3,\"icon\":\"bogus\"}"));
        Files.writeString(file, entries.toString());

        // A fresh JVM with the same class path and game directory has to load the store from the
        // edited file.
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "net.minecraftforge.fml.loading.StandInLauncher", gameDir.toString())
                .redirectErrorStream(true).start();
        // The command goes in on standard input, and closing the writer ends that input.
        try (Writer in = new OutputStreamWriter(child.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write("/adhud wp list\n");
        }
        // Reads output until the child closes it, then allows up to 60 s for the exit.
        String out = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(child.waitFor(60, TimeUnit.SECONDS));
        assertTrue(out.contains("  chat: 1. Waypoint §8[pin] auto §81 64 1"), out);
        assertTrue(out.contains("  chat: 2. Waypoint 2 §8[pin]"), out);
        // The blank-named entry is listed third under the name Waypoint with the pin icon, and the
        // null entry leaves no fourth line.
        assertTrue(out.contains("  chat: 3. Waypoint §8[pin] auto §81 2 3"), out);
        assertFalse(out.contains("4. "), out);
    }

    @Test
    void aFrameDrawsTheMarkerTheTapeAndTheCard() throws Exception {
        // Home is 10 blocks south of spawn, straight ahead of the player.
        addAt("Home", 0.5, 10.5);
        GuiGraphics g = frame();
        // Straight ahead and below the eye: the label sits 8 px right of the screen centre, lower down.
        GuiGraphics.Draw marker = text(g, "§aHome§7 10.0§r");
        // 248 is the screen centre, 240, plus 8.
        assertEquals(248, marker.x());
        assertTrue(marker.y() > 135);
        // The tape is centred: the player faces south.
        assertEquals(237, text(g, "S").x());
        assertEquals(206, text(g, "S 10.0").y());
        assertTrue(g.texts().containsAll(List.of("§lHome", "§70, 64, 10", "§7S  Distance: §f10.0",
                "§a> §lHome§8 S 10.0")), g.texts().toString());
        // The marker, the tape tick and the card accent take the palette colour, which must show.
        assertFillsShow(g);

        act("key M");
        List<String> empty = frame().texts();
        // Once M has cleared the store, the card shows only the empty line and the death-marker
        // flag.
        assertEquals(List.of("§7No waypoints", "§8Auto death marker"), empty);
    }

    @Test
    void namesAreMadeUniqueAndTakenFromTheBlockLookedAt() throws Exception {
        // This block is what the player looks at, so V-added waypoints are named Stone.
        mc.f_91073_.setBlock(new BlockPos(0, 65, 2), new Block("minecraft:stone", 1.5F, true));
        act("key V");
        act("key V");
        // The clash test ignores case.
        act("/adhud wp add stone");
        AdHudConfig.waypointAutoName = false;
        act("key V");
        // stone 3 keeps the typed case and takes the next free number; with auto-naming off, V
        // falls back to Waypoint.
        assertEquals(List.of("Stone", "Stone 2", "stone 3", "Waypoint"), savedNames());
    }

    @Test
    void theStoreKeepsTheNewest32AndTheCardShowsSixRowsAndACount() throws Exception {
        // 33 adds against a 32-entry limit drop the oldest, so Waypoint 2 comes first.
        for (int i = 0; i < 33; i++) {
            act("key V");
        }
        List<String> names = savedNames();
        assertEquals(32, names.size());
        assertEquals("Waypoint 2", names.get(0));
        assertEquals("Waypoint 33", names.get(31));
        List<String> card = frame().texts();
        assertTrue(card.contains("§lWaypoint 33"), card.toString());
        assertTrue(card.contains("§8Waypoints: 32"), card.toString());
        // Only six rows, the selected one included, are listed although 32 exist.
        assertEquals(6, card.stream().filter(t -> t.startsWith("§8- ") || t.startsWith("§a> ")).count());
    }

    @Test
    void removingKeepsTheSameIndexOrClampsToTheLast() throws Exception {
        act("/adhud wp add A");
        act("/adhud wp add B");
        act("/adhud wp add C");
        // From C, B wraps to A and then moves on to B.
        act("key B");
        act("key B");
        // L removes the selected B, and the selection stays at index 1, which is now C.
        act("key L");
        assertEquals(List.of("A", "C"), savedNames());
        assertTrue(frame().texts().contains("§lC"));

        // C was at the last index, so after its removal the selection clamps to A.
        act("key L");
        assertEquals(List.of("A"), savedNames());
        assertTrue(frame().texts().contains("§lA"));

        act("key L");
        assertTrue(frame().texts().contains("§7No waypoints"));
    }

    @Test
    void aWaypointInAnotherDimensionHasNoMarkerAndIsLabelledSo() throws Exception {
        addAt("Home", 0.5, 10.5);
        // Changing the level's dimension after the add puts the waypoint in a dimension other than
        // the current one.
        mc.f_91073_.dimension = dimension("the_nether");
        List<String> texts = frame().texts();
        assertTrue(texts.stream().noneMatch(t -> t.startsWith("§aHome§7")), texts.toString());
        assertTrue(texts.containsAll(List.of("Other dimension", "§7S  Distance: §cOther dimension",
                "§a> §lHome§8 Other dimension")), texts.toString());
    }

    @Test
    void offScreenArrowsSitOnTheSideTheTargetIsOn() throws Exception {
        AdHudConfig.showWaypointCard = false;
        AdHudConfig.showCompass = false;
        // Facing south, west (-x) is on the right.
        addAt("Right", -19.5, 8.5);
        addAt("Left", 20.5, 8.5);
        addAt("BehindRight", -19.5, -19.5);
        addAt("BehindLeft", 20.5, -19.5);
        GuiGraphics g = frame();
        // The arrows sit 24 px inside the edges (x 456 and 24), their labels on the inner side.
        for (String name : List.of("Right", "BehindRight")) {
            // A right-side label must lie between the centre, 240, and the right arrow at 456.
            assertTrue(text(g, name).x() > 240 && text(g, name).x2() < 456, name + " " + text(g, name));
        }
        for (String name : List.of("Left", "BehindLeft")) {
            assertTrue(text(g, name).x() > 24 && text(g, name).x2() < 240, name + " " + text(g, name));
        }
    }

    @Test
    void theHudModeChoosesWhichMarkersAreShown() throws Exception {
        AdHudConfig.showWaypointCard = false;
        AdHudConfig.showCompass = false;
        addAt("Far", 0.5, 40.5);
        addAt("Mid", 0.5, 20.5);
        addAt("Near", 0.5, 5.5);
        // B from the newest, Near, wraps the selection to the first, Far.
        act("key B");
        AdHudConfig.waypointHudMax = 2;

        AdHudConfig.waypointHudMode = 0;
        // Mode 0 draws only the selected waypoint.
        assertEquals(List.of("Far"), markers());
        AdHudConfig.waypointHudMode = 1;
        // Mode 1 with a maximum of 2 keeps the first two in store order.
        assertEquals(List.of("Far", "Mid"), markers());
        // Nearest first, and the selected one takes the last kept slot.
        AdHudConfig.waypointHudMode = 2;
        assertEquals(List.of("Near", "Far"), markers());

        AdHudConfig.waypointHudMode = 1;
        AdHudConfig.waypointHudMax = 16;
        AdHudConfig.waypointMaxDistance = 30;
        // A 30-block limit drops Far, which is 40 blocks away, and leaves Mid and Near in store
        // order.
        assertEquals(List.of("Mid", "Near"), markers());
    }

    private static GuiGraphics frame() {
        return mc.render(0, 0);
    }

    /** The text drawn as given, or the marker label of the waypoint so named. */
    private static GuiGraphics.Draw text(GuiGraphics g, String text) {
        // Matches a text draw exactly, or as a marker label, which after an optional leading §a
        // must start with the name followed by §7 and a space.
        return g.draws.stream().filter(d -> d.op().equals("text")
                        && (d.text().equals(text) || d.text().replaceFirst("^§a", "").startsWith(text + "§7 ")))
                .findFirst().orElseThrow(() -> new AssertionError(text + " not in " + g.texts()));
    }

    /** The names on the markers drawn this frame, in drawing order. */
    private static List<String> markers() {
        List<String> names = new ArrayList<>();
        for (String text : frame().texts()) {
            // Strips a leading §a and everything from the first §7 and space, leaving a marker's
            // name; other texts pass through whole, so callers switch the card and compass off
            // first.
            names.add(text.replaceFirst("^§a", "").replaceFirst("§7 .*", ""));
        }
        return names;
    }

    /** Adds a named waypoint at x, 64, z through the chat command, then returns the player to spawn. */
    private static void addAt(String name, double x, double z) throws Exception {
        player.setPos(x, 64, z);
        act("/adhud wp add " + name);
        // Returning to spawn keeps every later distance measured from the same point.
        player.setPos(0.5, 64, 0.5);
    }

    private static void die(double x, double y, double z) throws Exception {
        player.setPos(x, y, z);
        // Zero health followed by one tick lets the tick see the death at this spot.
        player.health = 0;
        act("tick");
    }

    private static void respawn() throws Exception {
        // Health back and a tick end the death, so the next die counts as a new moment of death.
        player.health = 20;
        act("tick");
    }

    private static ResourceKey<Level> dimension(String path) {
        return new ResourceKey<>(new ResourceLocation("minecraft", path));
    }

    private static JsonArray saved() throws Exception {
        // Parses the file on every call, so the result shows only what reached disk.
        return JsonParser.parseString(Files.readString(file)).getAsJsonArray();
    }

    private static List<String> savedNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement entry : saved()) {
            names.add(entry.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }
}
