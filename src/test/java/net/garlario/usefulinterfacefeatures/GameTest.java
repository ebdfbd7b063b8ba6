package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.fml.loading.StandInLauncher;

/** Boots the game once for a test class (each class runs in a JVM of its own: the mod keeps its state in statics). */
abstract class GameTest {
    @TempDir
    static Path gameDir;
    static Minecraft mc;

    @BeforeAll
    static void bootGame() throws Exception {
        mc = StandInLauncher.boot(gameDir);
    }

    /** Runs one launcher line and returns what reached the player because of it. */
    static List<String> act(String line) throws Exception {
        int before = mc.output.size();
        StandInLauncher.act(mc, line);
        // The sublist is a view of the live output list, and the copy keeps the result fixed as
        // more lines arrive.
        return List.copyOf(mc.output.subList(before, mc.output.size()));
    }

    /** A fill colour with no alpha byte is drawn fully transparent: every fill of the frame must show. */
    static void assertFillsShow(GuiGraphics g) {
        // The unsigned shift reads the alpha byte even for negative colours. Compared with an
        // empty list, a failure prints each transparent fill.
        assertEquals(List.of(), g.draws.stream().filter(d -> d.op().equals("fill") && d.color() >>> 24 == 0).toList());
    }
}
