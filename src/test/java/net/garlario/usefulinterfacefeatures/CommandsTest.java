/*
 * Drives the /adhud command through act, which returns the lines that reached the player, such as
 * chat, clipboard and opened screens. Each reply is checked together with the state it leaves in
 * AdHudConfig, AdHudWaypoints, the client TOML file and the JSON backup. All tests share one
 * booted game and its statics, so each first sets what it relies on, such as saving showHud before
 * toggling or clearing waypoints. The last test sends the commands through the server dispatcher
 * instead, where screens and file replies appear only after ticks run.
 */
package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.commands.CommandSourceStack;

class CommandsTest extends GameTest {

    /**
     * Backup written by "/adhud save" and read by "/adhud load", kept under the temporary game
     * directory from GameTest.
     */
    private static Path backupFile() {
        return gameDir.resolve("config/useful_interface_features/adhud_config_backup.json");
    }

    /**
     * Read afresh on each call, so asserts see what a command last wrote to disk rather than the
     * cache.
     */
    private static String configFile() throws Exception {
        return Files.readString(gameDir.resolve("config/usefulinterfacefeatures-client.toml"));
    }

    @Test
    void languageFileGivesTextsFallsBackToEnglishAndHumanizesUnknownKeys() {
        assertEquals("ON", AdHudLang.get("adhud.set.on"));
        assertEquals("AD HUD Settings", AdHudLang.get("adhud.config.title"));
        // No German file ships, so the English one is loaded instead.
        mc.m_91102_().selected = "de_de";
        // The finally puts "en_us" back even when the assert fails, since later tests compare
        // English replies.
        try {
            assertEquals("Waypoints cleared", AdHudLang.get("adhud.waypoint.cleared"));
        } finally {
            mc.m_91102_().selected = "en_us";
        }
        // An unknown key yields its last segment with underscores turned to spaces and the first
        // letter capitalised: "adhud.no_such_thing" gives "No such thing".
        assertEquals("No such thing", AdHudLang.get("adhud.no_such_thing"));
    }

    @Test
    void toggleConfigReloadAndUsage() throws Exception {
        String usage = "chat: " + AdHudLang.get("adhud.cmd.usage");
        // A bare prefix and an unknown subword both answer with the usage text.
        assertEquals(List.of(usage), act("/adhud"));
        assertEquals(List.of(usage), act("/adhud fly"));

        // The file says the HUD is shown; toggling changes only the cached value.
        AdHudConfig.showHud = true;
        // Writing true to the file first lets the reload below prove it reads the file: the three
        // toggles leave the cache at OFF, ON, then OFF, and reload brings back true.
        AdHudConfig.saveToConfig();
        assertEquals(List.of("chat: HUD: OFF"), act("/adhud toggle"));
        assertFalse(AdHudConfig.showHud);
        // The prefix is matched without regard to case.
        assertEquals(List.of("chat: HUD: ON"), act("/ADHUD toggle"));
        act("/adhud toggle");

        // Reload reads the cache again from the config spec.
        assertEquals(List.of("chat: Settings saved"), act("/adhud reload"));
        assertTrue(AdHudConfig.showHud);

        // The three words are aliases that open the same settings screen.
        for (String word : List.of("config", "settings", "gui")) {
            assertEquals(List.of("screen opened: AdHudConfigScreen \"AD HUD Settings\""), act("/adhud " + word));
            mc.m_91152_(null);
        }
    }

    @Test
    void presetIsAppliedAndSavedAndUnknownNamesChangeNothing() throws Exception {
        // Starting from the classic preset, saved, makes the file differ from what pvp writes, so
        // the file checks below pass only if the pvp command saved.
        AdHudConfig.applyPreset(AdHudConfig.PRESET_CLASSIC);
        AdHudConfig.saveToConfig();

        // Checked with contains, so the reply may hold other lines besides this one.
        assertTrue(act("/adhud preset pvp").contains("chat: PvP §7- Settings saved"));
        assertEquals(AdHudConfig.PRESET_PVP, AdHudConfig.preset);
        assertEquals(AdHudConfig.MODE_SPLIT_WEAPON, AdHudConfig.layoutMode);
        // Saved with the preset, so it survives a restart.
        assertTrue(configFile().contains("preset = 2"), configFile());
        assertTrue(configFile().contains("layoutMode = 5"), configFile());

        // Snapshot of the file, compared after a failed and a bare preset command to show that
        // neither writes.
        String saved = configFile();
        assertEquals(List.of("chat: " + AdHudLang.get("adhud.cmd.unknown_preset")), act("/adhud preset nope"));
        assertEquals(List.of("chat: " + AdHudLang.get("adhud.cmd.usage")), act("/adhud preset"));
        assertEquals(AdHudConfig.PRESET_PVP, AdHudConfig.preset);
        assertEquals(saved, configFile());

        // Names are matched without regard to case.
        assertTrue(act("/adhud preset MINIMAL").contains("chat: Minimal §7- Settings saved"));
        assertFalse(AdHudConfig.showEffects);
    }

    @Test
    void exportAndBackupFile() throws Exception {
        // Setting the field without saving shows that export reads the cache, not the file.
        AdHudConfig.effectsX = 123;
        assertEquals(List.of("clipboard: " + AdHudConfig.exportSummary(), "chat: Settings copied to clipboard"),
                act("/adhud export"));
        // The clipboard starts with a header line and holds settings as "name = value" lines.
        assertTrue(mc.f_91068_.clipboard.startsWith("# Useful Interface Features (AD HUD) v6.0.0\n"));
        assertTrue(mc.f_91068_.clipboard.contains("\neffectsX = 123\n"));

        // With the backup deleted, load answers that no file exists.
        Files.deleteIfExists(backupFile());
        assertEquals(List.of("chat: No settings file found"), act("/adhud load"));

        AdHudConfig.effectsX = 77;
        List<String> reply = act("/adhud save");
        JsonObject values = JsonParser.parseString(Files.readString(backupFile())).getAsJsonObject()
                .getAsJsonObject("values");
        // The number in parentheses is the count of entries under "values" in the written JSON.
        assertEquals(List.of("chat: Saved to file §8adhud_config_backup.json §7(" + values.size() + ")"), reply);
        assertEquals(77, values.get("effectsX").getAsInt());
        // The internal "loaded" guard is no setting and must stay out of backups.
        assertFalse(values.has("loaded"));

        // Changing the cache after the save shows that load restores the backup's 77 over the
        // unsaved 5.
        AdHudConfig.effectsX = 5;
        assertEquals(List.of("chat: Settings loaded from file"), act("/adhud load"));
        assertEquals(77, AdHudConfig.effectsX);
        // Loading also writes the restored values to the config file.
        assertTrue(configFile().contains("effectsX = 77"), configFile());

        // A file whose only value cannot be read is refused and changes nothing.
        AdHudConfig.effectsX = 5;
        // A string where a number belongs is the unreadable value here.
        Files.writeString(backupFile(), "{\"values\": {\"effectsX\": \"abc\"}}");
        assertEquals(List.of("chat: Could not load file: format"), act("/adhud load"));
        assertEquals(5, AdHudConfig.effectsX);
    }

    @Test
    void waypointCommandsAndTheirErrorReplies() throws Exception {
        String wpUsage = "chat: " + AdHudLang.get("adhud.cmd.wp_usage");
        String noneSelected = "chat: No waypoint selected";
        String badColor = "chat: " + AdHudLang.get("adhud.cmd.wp_bad_color");
        // Waypoints live in statics shared by every test of the class, so the list is emptied
        // before the empty-list replies are checked.
        act("/adhud wp clear");
        assertEquals(List.of(wpUsage), act("/adhud wp"));
        assertEquals(List.of(wpUsage), act("/adhud wp fly"));
        assertEquals(List.of("chat: No waypoints"), act("/adhud wp list"));
        // info, icon and color all need a selected waypoint and give the same reply without one.
        assertEquals(List.of(noneSelected), act("/adhud wp info"));
        assertEquals(List.of(noneSelected), act("/adhud wp icon star"));
        assertEquals(List.of(noneSelected), act("/adhud wp color auto"));

        // These two positions show as 0 64 0 and 10 70 -6 in the list below.
        mc.f_91074_.setPos(0.2, 64, 0.2);
        assertEquals(List.of("chat: Waypoint added: Home"), act("/adhud wp add Home"));
        mc.f_91074_.setPos(10.2, 70, -5.7);
        // The name takes every word after "add", so "Big Mine" keeps its space.
        assertEquals(List.of("chat: Waypoint added: Big Mine"), act("/adhud wp add Big Mine"));
        // List numbers start at 1 and positions are rounded.
        assertEquals(List.of("chat: 1. Home §8[pin] auto §80 64 0 §7", "chat: 2. Big Mine §8[pin] auto §810 70 -6 §7"),
                act("/adhud wp list"));
        // Right after adding Big Mine, info names it as the selected waypoint.
        assertEquals(List.of("chat: Big Mine §810 70 -6"), act("/adhud wp info"));
        // Cycling wraps from the last waypoint to the first.
        assertEquals(List.of("chat: Home"), act("/adhud wp cycle"));

        // Without a name rename gives usage; with one it renames the selected waypoint, Home after
        // the wrap, which is why index 0 changes.
        assertEquals(List.of(wpUsage), act("/adhud wp rename"));
        assertEquals(List.of("chat: Waypoint renamed: My Base"), act("/adhud wp rename My Base"));
        assertEquals("My Base", AdHudWaypoints.all().get(0).name);
        // The rename reaches waypoints.json at once, not only the list in memory.
        assertTrue(Files.readString(gameDir.resolve("config/useful_interface_features/waypoints.json")).contains("My Base"));

        // icon and color take their value from the word after them.
        assertEquals(List.of(wpUsage), act("/adhud wp icon"));
        assertEquals(List.of("chat: " + AdHudLang.get("adhud.cmd.wp_bad_icon")), act("/adhud wp icon bogus"));
        // The icon name is matched ignoring case and stored lower-case: STAR becomes "star".
        assertEquals(1, act("/adhud wp icon STAR").size());
        assertEquals("star", AdHudWaypoints.all().get(0).icon);
        assertEquals(List.of(wpUsage), act("/adhud wp color"));
        // A number is a 1-based palette slot, else "#RRGGBB", else "auto".
        assertEquals(List.of("chat: My Base §7Color: #55AAFF"), act("/adhud wp color 3"));
        // A hex value is echoed upper-case and stored as the plain int 0xFF0000.
        assertEquals(List.of("chat: My Base §7Color: #FF0000"), act("/adhud wp color #ff0000"));
        assertEquals(0xFF0000, AdHudWaypoints.all().get(0).color);
        // Slot 17 and non-hex digits are both refused and leave the stored colour at 0xFF0000.
        assertEquals(List.of(badColor), act("/adhud wp color 17"));
        assertEquals(List.of(badColor), act("/adhud wp color #GGGGGG"));
        assertEquals(0xFF0000, AdHudWaypoints.all().get(0).color);
        assertEquals(List.of("chat: My Base §7Color: Auto"), act("/adhud wp color auto"));
        // Auto is stored as -1.
        assertEquals(-1, AdHudWaypoints.all().get(0).color);

        assertEquals(List.of(wpUsage), act("/adhud wp remove"));
        // A word that is neither a known name nor a number answers bad_number and removes nothing,
        // so the count stays 2.
        assertEquals(List.of("chat: " + AdHudLang.get("adhud.cmd.bad_number")), act("/adhud wp remove nowhere"));
        assertEquals(2, AdHudWaypoints.count());
        // A name is found without regard to case; a number counts from 1.
        act("/adhud wp add Cave");
        assertEquals(List.of("chat: Waypoint removed"), act("/adhud wp remove cave"));
        // With Cave gone, number 1 is My Base, so only Big Mine is left.
        assertEquals(List.of("chat: Waypoint removed"), act("/adhud wp remove 1"));
        assertEquals(List.of("Big Mine"), AdHudWaypoints.all().stream().map(waypoint -> waypoint.name).toList());

        assertEquals(List.of("chat: Waypoints cleared"), act("/adhud wp clear"));
        assertEquals(0, AdHudWaypoints.count());
        assertEquals(List.of("screen opened: AdHudWaypointEditorScreen \"Waypoints\""), act("/adhud wp edit"));
        mc.m_91152_(null);
    }

    @Test
    void serverDispatcherRunsTheFiveCommands() throws Exception {
        CommandSourceStack source = new CommandSourceStack(mc.f_91074_);
        AdHudConfig.showHud = true;
        AdHudConfig.saveToConfig();

        // toggle and reload take effect before execute returns, unlike the three commands below.
        mc.server.execute("adhud toggle", source);
        assertFalse(AdHudConfig.showHud);
        mc.server.execute("adhud reload", source);
        assertTrue(AdHudConfig.showHud);

        // The screen opens on the client thread, on the next tick.
        mc.server.execute("adhud config", source);
        assertNull(mc.f_91080_);
        act("tick");
        assertInstanceOf(AdHudConfigScreen.class, mc.f_91080_);
        mc.m_91152_(null);

        // Deleting the backup first makes the file check below prove this save wrote it.
        Files.deleteIfExists(backupFile());
        AdHudConfig.effectsX = 42;
        mc.server.execute("adhud save", source);
        // save and load reply only after ticks run, so their chat lines come from act("tick 2").
        assertTrue(act("tick 2").get(0).startsWith("chat: Saved to file"));
        assertTrue(Files.isRegularFile(backupFile()));

        AdHudConfig.effectsX = 5;
        mc.server.execute("adhud load", source);
        assertEquals(List.of("chat: Settings loaded from file"), act("tick 2"));
        assertEquals(42, AdHudConfig.effectsX);
    }
}
