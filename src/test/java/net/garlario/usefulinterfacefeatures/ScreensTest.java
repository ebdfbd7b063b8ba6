/*
 * Drives the mod's settings screens end to end through GameTest's act commands and the frames
 * mc.render returns, and checks both the static AdHudConfig fields and the TOML file written to
 * disk. Each test opens a screen, either by key or by passing one to m_91152_. It finds widgets by
 * their visible label through widget and cells and clicks their centres, so every step depends on
 * which screen f_91080_ holds at that moment. The remaining helpers read drawn text, the scissor
 * rectangle and text positions out of one rendered frame, to locate content that has no widget of
 * its own.
 */
package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

class ScreensTest extends GameTest {

    @BeforeEach
    void closeScreens() {
        // Passing null before each test means no test starts on a screen left behind by an earlier
        // one, which matters because most assertions inspect f_91080_.
        mc.m_91152_(null);
    }

    @Test
    void settingsScreenSavesAClickedToggleToTheConfigFile() throws Exception {
        // The flag is read first because the click flips it rather than setting it, so the
        // assertions must hold whatever value earlier tests or the file left.
        boolean before = AdHudConfig.showStatusBars;
        act("key F6");
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);
        // The theme colour marks the open tab and each row's top edge.
        assertFillsShow(mc.render(0, 0));
        // The exact-match pass in widget picks the tab labelled just Status; a later partial match
        // then finds the row whose label only contains Status bars.
        click("Status");
        click("Status bars");
        // The row's label already shows the opposite of the value read before, while the file is
        // only checked after Save.
        assertTrue(texts().contains((before ? "§c● Status bars OFF" : "§a● Status bars ON")));
        // The centre of Save lies under the Status tab's rows scrolled below the view: the hidden
        // row must let the click through to the footer.
        click("Save");
        assertNull(mc.f_91080_);
        // Reading the TOML text checks what reached disk, not only the static field.
        assertTrue(config().contains("showStatusBars = " + !before));
    }

    @Test
    void cancelEscapeAndResetDropUnsavedEditsWhileTheFileButtonsReport() throws Exception {
        boolean hud = AdHudConfig.showHud;
        act("key F6");
        // HUD flips showHud in memory at once, before anything is saved, which is why Cancel has
        // something to undo.
        click("HUD");
        assertEquals(!hud, AdHudConfig.showHud);
        click("Cancel");
        assertEquals(hud, AdHudConfig.showHud);
        assertNull(mc.f_91080_);

        act("key F6");
        click("HUD");
        // Escape drops the unsaved flip just as Cancel did.
        act("press ESCAPE");
        assertEquals(hud, AdHudConfig.showHud);

        // Reset all changes only the cache, so Cancel brings the saved positions back.
        int helmetY = AdHudConfig.helmetY;
        // Writing helmetY + 1 to the file before the screen opens gives Cancel a saved value that
        // differs from the default.
        AdHudConfig.helmetY = helmetY + 1;
        AdHudConfig.saveToConfig();
        act("key F6");
        // Theme, side swap, effects position, marker and inspector flags are reset with the rest.
        AdHudConfig.colorTheme = 3;
        AdHudConfig.swapSides = true;
        AdHudConfig.effectsX = 99;
        AdHudConfig.autoDeathMarker = AdHudConfig.entityInspectorShowArmor = false;
        click("Reset all");
        assertTrue(texts().contains("Defaults restored; press Save to keep"));
        // Reset all put the default 200 into helmetY, even though helmetY + 1 is the saved value.
        assertEquals(200, AdHudConfig.helmetY);
        // Expected defaults in order: theme 0, no side swap, effectsX 10, and both flags on.
        assertEquals(List.of(0, false, 10, true, true), List.of(AdHudConfig.colorTheme, AdHudConfig.swapSides,
                AdHudConfig.effectsX, AdHudConfig.autoDeathMarker, AdHudConfig.entityInspectorShowArmor));
        click("Cancel");
        // Cancel brings back helmetY + 1, so Reset all wrote nothing to the file.
        assertEquals(helmetY + 1, AdHudConfig.helmetY);

        act("key F6");
        // No backup exists in this game directory yet, so Load file reports that it found none.
        click("Load file");
        assertTrue(texts().contains("No settings file found"));
        click("Save file");
        assertTrue(texts().contains("Saved to file"));
        // The backup is a separate JSON file under config/useful_interface_features, apart from
        // the TOML config.
        assertTrue(Files.isRegularFile(gameDir.resolve("config/useful_interface_features/adhud_config_backup.json")));
        // Flipping HUD after the backup was taken, then loading it, shows the file's value
        // replacing the in-memory one.
        click("HUD");
        click("Load file");
        assertTrue(texts().contains("Settings loaded from file"));
        assertEquals(hud, AdHudConfig.showHud);
    }

    @Test
    void contentScrollsWithinItsBoundsAndClicksOutsideTheViewAreDropped() throws Exception {
        act("key F6");
        click("Status");
        // The first row's top before any scroll is the reference for the bounds checked below.
        int top = widget("Status bars").m_252907_();
        // view holds the scissor's x, y, x2 and y2, so view[1] is the top of the content area and
        // view[3] its bottom.
        int[] view = clip();
        act("scroll 240 120 3");
        // Scrolling up from the start moves nothing, because the content is already at its top.
        assertEquals(top, widget("Status bars").m_252907_());
        // A far larger downward amount than the content allows must stop at the end.
        act("scroll 240 120 -100");
        AdHudClipButton last = (AdHudClipButton) widget("Bars (0 = auto) Y");
        // At the end the last row meets the bottom of the view, no further.
        assertEquals(view[3], last.m_252907_() + last.m_93694_());
        act("scroll 240 120 -1");
        // One more notch past the end leaves the last row where it was.
        assertEquals(view[3], widget("Bars (0 = auto) Y").m_252907_() + last.m_93694_());
        // Scrolling far back up returns to the top, so the one-notch step below starts from a
        // known place.
        act("scroll 240 120 100");

        // One notch up leaves the first row partly above the view: its hidden part takes no click.
        act("scroll 240 120 -1");
        AbstractWidget first = widget("Status bars");
        // One notch moves the content 12 px, so the first row now sits 12 px above where it
        // started.
        assertEquals(top - 12, first.m_252907_());
        boolean bars = AdHudConfig.showStatusBars;
        // Both clicks use the row's horizontal centre, so only y decides whether a click is taken.
        int x = first.m_252754_() + first.m_5711_() / 2;
        // 2 px above the view's top falls on the row's hidden part, so the flag must not change.
        act("click " + x + " " + (view[1] - 2));
        assertEquals(bars, AdHudConfig.showStatusBars);
        // 2 px below the top falls on the visible part of the same row, which toggles it.
        act("click " + x + " " + (view[1] + 2));
        assertEquals(!bars, AdHudConfig.showStatusBars);
        click("Cancel");
    }

    @Test
    void waypointTabActionsShowTheirStatusAndAPresetIsSavedAtOnce() throws Exception {
        // An empty store makes the counts below exact.
        AdHudWaypoints.clear();
        act("key F6");
        click("Waypoints");
        // The action buttons sit below the view, so the content is scrolled to its end first.
        act("scroll 240 120 -100");
        click("Waypoint added");
        click("Waypoint added");
        assertEquals(2, AdHudWaypoints.count());
        assertTrue(texts().contains("Waypoint added"));
        // After two adds the selection sits on the newer waypoint, so the counter reads (2/2).
        assertTrue(texts().stream().anyMatch(t -> t.endsWith("(2/2)")));
        click("Next waypoint");
        // Next from the last waypoint wraps to index 0.
        assertEquals(0, AdHudWaypoints.selectedIndex());
        click("Waypoint removed");
        assertEquals(1, AdHudWaypoints.count());
        assertTrue(texts().contains("Waypoint removed"));
        click("Waypoints cleared");
        assertEquals(0, AdHudWaypoints.count());
        assertTrue(texts().contains("No waypoints"));
        click("Manage waypoints");
        assertInstanceOf(AdHudWaypointEditorScreen.class, mc.f_91080_);

        mc.m_91152_(null);
        act("key F6");
        click("Presets");
        // PvP is stored as preset 2 and sets MODE_SPLIT_WEAPON, as the checks after Cancel show.
        click("PvP");
        assertTrue(texts().contains("PvP §7preset applied"));
        // The preset is written at once, so Cancel keeps it.
        click("Cancel");
        assertEquals(2, AdHudConfig.preset);
        assertEquals(AdHudConfig.MODE_SPLIT_WEAPON, AdHudConfig.layoutMode);
        assertTrue(config().contains("preset = 2"));
    }

    @Test
    void modePreviewCyclesTheModeAndBackKeepsIt() throws Exception {
        // Starting from MODE_SPLIT makes one click on the Layout button move to MODE_LEFT.
        AdHudConfig.layoutMode = AdHudConfig.MODE_SPLIT;
        act("key F6");
        act("scroll 240 120 -100");
        click("Layout preview");
        assertInstanceOf(AdHudModePreviewScreen.class, mc.f_91080_);
        assertTrue(texts().contains("§7Layout: §fSplit"));
        click("Layout:");
        assertTrue(texts().contains("§7Layout: §fLeft"));
        // The preview shows the next mode, while AdHudConfig keeps MODE_SPLIT until Save & back.
        assertEquals(AdHudConfig.MODE_SPLIT, AdHudConfig.layoutMode);
        click("Save & back");
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);
        assertEquals(AdHudConfig.MODE_LEFT, AdHudConfig.layoutMode);
        // MODE_LEFT is written to the file as 1.
        assertTrue(config().contains("layoutMode = 1"));
    }

    @Test
    void customEditorSnapsAndClampsDragsResetsAndSavesOnlyMovedElements() throws Exception {
        // With useCustomLayout false at the start, the final check shows that Save turned it on.
        AdHudConfig.useCustomLayout = false;
        AdHudConfig.compassX = AdHudConfig.compassY = 0;
        int helmetX = AdHudConfig.helmetX, helmetY = AdHudConfig.helmetY;
        mc.m_91152_(new AdHudConfigScreen());
        act("scroll 240 120 -100");
        click("Edit layout");
        assertInstanceOf(AdHudCustomEditorScreen.class, mc.f_91080_);
        // element reads each corner back from where the element's name is drawn.
        int[] helmet = element("Helmet"), compass = element("Compass");
        assertArrayEquals(new int[] {helmetX, helmetY}, helmet);
        // The grab offset is kept and the corner snaps to the 10 px grid.
        drag(helmet, 37, -33);
        // Worked example: with helmetX 30, 30 + 37 = 67, 67 / 10 = 6.7 rounds to 7, so the corner
        // lands at 70.
        int snappedX = Math.round((helmetX + 37) / 10F) * 10, snappedY = Math.round((helmetY - 33) / 10F) * 10;
        assertTrue(texts().contains("§7" + snappedX + ", " + snappedY + " §a*"));
        // Dragged far past an edge, its last 20 px across and 10 down stay on screen to be grabbed.
        drag(compass, 5000, -5000);
        assertTrue(texts().contains("§7" + (mc.f_91080_.f_96543_ - 20) + ", -10 §a*"), texts().toString());

        click("Reset");
        // Reset puts the helmet back at the corner it had before the drag.
        assertArrayEquals(helmet, element("Helmet"));
        drag(helmet, 37, -33);
        // Dropped in the top-left corner, the compass must not be stored as the (0, 0) that means "not set".
        drag(compass, -compass[0], -compass[1]);
        assertTrue(texts().contains("§70, 0 §a*"));
        click("Save");
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);
        assertEquals(snappedX, AdHudConfig.helmetX);
        assertEquals(snappedY, AdHudConfig.helmetY);
        // The corner dropped at (0, 0) is stored as (1, 1), so it stays distinct from the unset
        // value.
        assertEquals(List.of(1, 1), List.of(AdHudConfig.compassX, AdHudConfig.compassY));
        assertTrue(AdHudConfig.useCustomLayout);
        assertTrue(config().contains("helmetY = " + snappedY));

        // A drag in a fresh editor followed by Back leaves helmetX at the saved value: only Save
        // writes positions.
        mc.m_91152_(new AdHudCustomEditorScreen());
        drag(element("Helmet"), 50, 0);
        click("Back");
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);
        assertEquals(snappedX, AdHudConfig.helmetX);
    }

    @Test
    void waypointEditorCreatesADraftWithItsSuggestedNameAndEditsTheSelection() throws Exception {
        AdHudWaypoints.clear();
        // The player looks south at this block, which names new waypoints.
        mc.f_91073_.setBlock(new BlockPos(0, 65, 3), new Block("minecraft:stone", 1.5F, true));
        act("key N");
        assertInstanceOf(AdHudWaypointEditorScreen.class, mc.f_91080_);
        // Add shows a draft named after the block, and no waypoint exists until ENTER.
        click("Add");
        assertTrue(texts().contains("Stone"));
        assertEquals(0, AdHudWaypoints.count());
        act("press ENTER");
        assertEquals("Stone", AdHudWaypoints.selected().name);
        // The typed text is appended to the name already in the box, giving StoneHill.
        act("type Hill");
        act("press ENTER");
        // Delete in the focused name box is the box's key: the marker stays.
        act("press DELETE");
        assertEquals(1, AdHudWaypoints.count());
        AdHudWaypoints.Waypoint hill = AdHudWaypoints.selected();
        assertEquals("StoneHill", hill.name);

        // Cells come in children order: the fourth icon button sets skull and the sixth colour
        // button sets colors()[5].
        clickAt(cells(AdHudIconButton.class).get(3));
        clickAt(cells(AdHudColorButton.class).get(5));
        assertEquals("skull", hill.icon);
        assertEquals(AdHudWaypoints.colors()[5], hill.color);
        click("Auto");
        assertEquals(AdHudWaypoints.COLOR_AUTO, hill.color);

        // A draft's icon goes to the new waypoint, not to the one selected.
        click("Add");
        clickAt(cells(AdHudIconButton.class).get(1));
        // As before, DELETE removes no waypoint; Create then makes the second one, with the
        // draft's flag icon.
        act("press DELETE");
        click("Create");
        assertEquals(2, AdHudWaypoints.count());
        assertEquals("skull", hill.icon);
        assertEquals("flag", AdHudWaypoints.selected().icon);

        // Nine more waypoints, added straight to the store, bring the count to eleven, so the list
        // needs scrolling.
        for (int i = 0; i < 9; i++) AdHudWaypoints.addAt(mc.f_91074_, "W" + i);
        mc.f_91080_.m_232761_();
        // row is where StoneHill is drawn before scrolling; the same point is clicked after each
        // scroll.
        int[] row = textAt("StoneHill");
        act("scroll " + row[0] + " " + row[1] + " -100");
        act("click " + row[0] + " " + row[1]);
        // Scrolled to the end, that point shows a later entry: count - 7, here 11 - 7 = index 4.
        assertEquals(AdHudWaypoints.count() - 7, AdHudWaypoints.selectedIndex());
        act("scroll " + row[0] + " " + row[1] + " 100");
        act("click " + row[0] + " " + row[1]);
        // Scrolled back, the same point selects the very same StoneHill object.
        assertSame(hill, AdHudWaypoints.selected());

        click("Remove");
        assertEquals(10, AdHudWaypoints.count());
        // Here DELETE removes a waypoint, taking the count from 10 to 9.
        act("press DELETE");
        assertEquals(9, AdHudWaypoints.count());
        click("Clear all");
        assertEquals(0, AdHudWaypoints.count());
        assertTrue(texts().contains("No waypoints"));
        click("Back");
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);
    }

    @Test
    void olderInspectorScreensEditCopiesAndWriteThemOnlyOnSave() throws Exception {
        // Known starting values show that the toggle and X reach AdHudConfig only through Save.
        AdHudConfig.showEntityInspector = true;
        AdHudConfig.entityInspectorX = 7;
        mc.m_91152_(new InspectorSettingsScreen());
        click("Entity inspector");
        // The label flips while the field stays true, because the screen edits a copy.
        assertEquals("§c● Entity inspector OFF", widget("Entity inspector").m_6035_().getString());
        assertTrue(AdHudConfig.showEntityInspector);
        click("X");
        act("press BACKSPACE");
        // The box had 7; BACKSPACE empties it and -4x2 is typed, and the saved -42 shows the x was
        // not taken.
        act("type -4x2");
        click("Save");
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);
        assertFalse(AdHudConfig.showEntityInspector);
        assertEquals(-42, AdHudConfig.entityInspectorX);
        assertTrue(config().contains("entityInspectorX = -42"));

        mc.m_91152_(new AdHudEntityInspectorScreen());
        click("Entity inspector");
        // Back from the entity inspector screen leaves the field false even though its toggle was
        // clicked.
        click("Back");
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);
        assertFalse(AdHudConfig.showEntityInspector);
    }

    private static List<String> texts() {
        return mc.render(0, 0).texts();
    }

    private static String config() throws Exception {
        return Files.readString(gameDir.resolve("config/usefulinterfacefeatures-client.toml"));
    }

    /** The first widget of the open screen whose label, colour codes left out, is or holds the text. */
    private static AbstractWidget widget(String label) {
        List<AbstractWidget> widgets = cells(AbstractWidget.class);
        // Every widget is tried for an exact match before any partial one, so a short label such
        // as Status finds its own widget and not a longer label that contains it.
        for (boolean exact : new boolean[] {true, false}) {
            for (AbstractWidget w : widgets) {
                // Each § and the character after it are removed before comparing.
                String text = w.m_6035_().getString().replaceAll("§.", "");
                if (exact ? text.equals(label) : text.contains(label)) return w;
            }
        }
        throw new AssertionError("no widget " + label + " on " + mc.f_91080_);
    }

    private static <T> List<T> cells(Class<T> type) {
        // Only children of the type are kept, in their original order, which the index lookups in
        // the tests rely on.
        return mc.f_91080_.children.stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static void click(String label) throws Exception {
        clickAt(widget(label));
    }

    private static void clickAt(AbstractWidget w) throws Exception {
        // Clicks the point halfway across and halfway down the widget.
        act("click " + (w.m_252754_() + w.m_5711_() / 2) + " " + (w.m_252907_() + w.m_93694_() / 2));
    }

    /** The content view's clip rectangle, as the frame's scissor records it. */
    private static int[] clip() {
        // Only the first scissor of the frame is taken as the content view.
        GuiGraphics.Draw d = mc.render(0, 0).draws.stream().filter(s -> s.op().equals("scissor")).findFirst().orElseThrow();
        return new int[] {d.x(), d.y(), d.x2(), d.y2()};
    }

    private static int[] textAt(String text) {
        GuiGraphics.Draw d = mc.render(0, 0).draws.stream().filter(s -> text.equals(s.text())).findFirst().orElseThrow();
        // The returned y is 4 px below the text's top, so a click lands inside the line.
        return new int[] {d.x(), d.y() + 4};
    }

    /** A layout element's corner: its name is drawn 24 px right of it and 1 px down. */
    private static int[] element(String name) {
        int[] at = textAt("§f" + name);
        // Undoes textAt's 4 px and the 1 px drawing offset: text drawn at (124, 51) gives at =
        // (124, 55), which yields the corner (100, 50).
        return new int[] {at[0] - 24, at[1] - 5};
    }

    private static void drag(int[] corner, int dx, int dy) throws Exception {
        // Pressing 5 px inside the corner hits the element; because the grab offset is kept, the
        // corner ends at corner + (dx, dy).
        int x = corner[0] + 5, y = corner[1] + 5;
        act("drag " + x + " " + y + " " + (x + dx) + " " + (y + dy));
    }
}
