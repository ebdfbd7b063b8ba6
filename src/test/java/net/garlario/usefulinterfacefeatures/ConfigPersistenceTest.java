package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.StandInLauncher;

/**
 * Checks how the client TOML is written, read back, clamped and reloaded, partly in separate JVMs
 * so that a restart begins with fresh statics.
 */
class ConfigPersistenceTest extends GameTest {
    private static final String FILE_NAME = "usefulinterfacefeatures-client.toml";

    static Path configFile;
    // What the first start left behind, before any test edits the file or the cache.
    static String firstFile;
    static String firstExport;

    @BeforeAll
    static void afterBoot() throws Exception {
        configFile = gameDir.resolve("config").resolve(FILE_NAME);
        firstFile = Files.readString(configFile);
        StandInLauncher.act(mc, "/adhud export");
        firstExport = mc.f_91068_.clipboard;
    }

    @Test
    void firstStartWritesTheSpecWithItsSectionsAndCommentsAndTheCacheTakesIt() {
        CommentedConfig toml = new TomlParser().parse(firstFile);
        for (String section : new String[] {"adhud", "adhud.notifications", "adhud.status_bars",
                "adhud.hide_vanilla", "adhud.block_inspector", "adhud.waypoints", "custom_positions"}) {
            assertInstanceOf(Config.class, toml.get(section), section + " in\n" + firstFile);
        }
        // custom_positions is a top-level section, not one nested under adhud.
        assertNull(toml.get("adhud.custom_positions"));
        assertEquals(250, toml.<Integer>get("custom_positions.helmetY"));
        assertEquals(120, toml.<Integer>get("adhud.status_bars.statusBarWidth"));
        assertEquals("0=split, 1=left, 2=right, 3=bottom, 4=corners, 5=split_weapon", toml.getComment("adhud.layoutMode"));
        assertEquals("0=action bar, 1=chat, 2=both", toml.getComment("adhud.notifications.durabilityNotifyMode"));

        // Each of these spec defaults differs from the cache field's initializer, so they only show
        // when the load on start read the file.
        for (String line : new String[] {"useCustomLayout = true", "showPercent = true", "colorTheme = 2",
                "durabilityNotifyMode = 2", "blockInspectorShowCoords = false", "waypointHudMax = 16"}) {
            assertTrue(firstExport.lines().anyMatch(line::equals), line + " in\n" + firstExport);
        }
    }

    @Test
    void aPresetIsSavedToTheFileAndReadBackAfterARestart() throws Exception {
        Path restartDir = gameDir.resolve("restart");
        // The second launch sees only what the first wrote under restartDir, as after a real
        // restart.
        String first = launch(StandInLauncher.class, restartDir, "/adhud preset pvp\n");
        assertTrue(first.contains("chat: PvP"), first);

        // Every cached field is written, each into its own section.
        CommentedConfig toml = read(restartDir.resolve("config").resolve(FILE_NAME));
        assertEquals(5, toml.<Integer>get("adhud.layoutMode"));
        assertEquals(15, toml.<Integer>get("adhud.notifications.durabilityThreshold"));
        assertEquals(true, toml.<Boolean>get("adhud.hide_vanilla.hideVanillaHealth"));
        assertEquals(true, toml.<Boolean>get("adhud.status_bars.showStatusBars"));
        assertEquals(true, toml.<Boolean>get("adhud.block_inspector.blockInspectorShowBreakTime"));

        String second = launch(StandInLauncher.class, restartDir, "/adhud export\n");
        for (String line : new String[] {"preset = 2", "layoutMode = 5", "durabilityThreshold = 15",
                "hideVanillaHealth = true", "showStatusBars = true"}) {
            assertTrue(second.lines().anyMatch(line::equals), line + " in\n" + second);
        }
    }

    @Test
    void numbersOutsideTheirRangeInTheFileAreClampedIntoIt() throws Exception {
        // Each value is outside its range: layoutMode tops out at 5, durabilityThreshold starts at
        // 1, statusBarWidth at 60, and waypointHudMax tops out at 32.
        edit("layoutMode", "99");
        edit("durabilityThreshold", "0");
        edit("statusBarWidth", "-40");
        edit("waypointHudMax", "1000");
        // One tick lets the changed file be read before the cache is checked.
        StandInLauncher.act(mc, "tick");

        assertEquals(AdHudConfig.MODE_SPLIT_WEAPON, AdHudConfig.layoutMode);
        assertEquals(1, AdHudConfig.durabilityThreshold);
        assertEquals(60, AdHudConfig.statusBarWidth);
        assertEquals(32, AdHudConfig.waypointHudMax);
    }

    @Test
    void editingTheFileWhileTheGameRunsIsPickedUpOnTheNextTick() throws Exception {
        // The first edit sets a known state, so the second must be seen as a change.
        edit("hideVanillaHotbar", "false");
        StandInLauncher.act(mc, "tick");
        assertTrue(drawsHotbar());

        edit("hideVanillaHotbar", "true");
        StandInLauncher.act(mc, "tick");
        assertFalse(drawsHotbar(), "the hider still uses the old value after the file changed");
    }

    @Test
    void loadingAnotherModsClientConfigKeepsUnsavedSettings() throws Exception {
        boolean before = AdHudConfig.showHud;
        StandInLauncher.act(mc, "/adhud toggle");
        assertEquals(!before, AdHudConfig.showHud);

        // Only this mod's own spec is read on Loading: another mod's client file must not reset
        // the toggle the player has not saved.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.define("enabled", true);
        // This registration loads a client config whose spec is not this mod's; the unsaved toggle
        // must survive it.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, builder.build(), "othermod-client.toml");
        assertEquals(!before, AdHudConfig.showHud);
    }

    @Test
    void savingBeforeAnyLoadLeavesTheUsersFileAlone() throws Exception {
        // Reached only before the mod is booted: the file is loaded into the spec but nothing has
        // filled the cache yet, which still holds its initializers (layoutMode 0, useCustomLayout false).
        Path freshDir = gameDir.resolve("unloaded");
        Path file = freshDir.resolve("config").resolve(FILE_NAME);
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[adhud]\nlayoutMode = 4\nuseCustomLayout = true\n");

        // Empty input, since SaveBeforeLoad reads nothing.
        launch(SaveBeforeLoad.class, freshDir, "");

        CommentedConfig toml = read(file);
        // The hand-written values must stay, not the cache initializers 0 and false.
        assertEquals(4, toml.<Integer>get("adhud.layoutMode"));
        assertEquals(true, toml.<Boolean>get("adhud.useCustomLayout"));
    }

    /**
     * A JVM in which only the config is registered, as the mod does, and then saved at once. A read
     * tried before the file is loaded fails, and must not count as a load either.
     */
    static class SaveBeforeLoad {
        public static void main(String[] args) {
            FMLPaths.gameDir = Paths.get(args[0]).toAbsolutePath();
            // Order matters: this read comes before register(), and the save after it must still
            // leave the file's values alone.
            AdHudConfig.loadFromConfig();
            AdHudConfig.register();
            AdHudConfig.saveToConfig();
        }
    }

    private static String launch(Class<?> main, Path dir, String input) throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // The child gets this JVM's class path and the game directory as its only argument; stderr
        // is merged into the returned text.
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), main.getName(), dir.toString())
                .redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            // Closing the writer right after this gives the child end of input.
            in.write(input);
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Fails with the child's output if it does not end within 60 s or exits non-zero.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out);
        assertEquals(0, process.exitValue(), out);
        return out;
    }

    private static CommentedConfig read(Path file) throws Exception {
        return new TomlParser().parse(Files.readString(file));
    }

    /** Sets one key in the running game's file, as a player editing it by hand. */
    private static void edit(String key, String value) throws Exception {
        String text = Files.readString(configFile);
        // Matches the first line whose key follows optional indentation; $1 keeps "key = " so only
        // the value is replaced. The key goes into the pattern unescaped.
        Pattern line = Pattern.compile("(?m)^(\\s*" + key + " = ).*$");
        assertTrue(line.matcher(text).find(), key + " not in\n" + text);
        Files.writeString(configFile, line.matcher(text).replaceFirst("$1" + value));
    }

    private static boolean drawsHotbar() {
        GuiGraphics g = mc.render(0, 0);
        // The hider's effect shows as whether the vanilla hotbar overlay appears among the draw
        // calls.
        return g.draws.stream().anyMatch(d -> d.op().equals("overlay") && d.text().equals("minecraft:hotbar"));
    }
}
