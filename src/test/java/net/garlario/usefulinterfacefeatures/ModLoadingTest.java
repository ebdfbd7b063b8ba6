/*
 * Boots the mod into a temporary game directory with standard output and error captured, then
 * checks what loading left behind. It checks the log, the count of key mappings, where the mod's
 * overlay sits in the overlay list, the handlers on the game event bus and the written client
 * config file. The captured text is examined only after both streams are restored.
 */
package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.StandInLauncher;

class ModLoadingTest {

    @Test
    void loadingTheModRegistersKeysOverlayAndClientHandlers(@TempDir Path gameDir) throws Exception {
        // Both streams share one buffer, so the error check sees messages printed to either.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(printed, true);
        System.setOut(capture);
        System.setErr(capture);
        Minecraft mc;
        try {
            mc = StandInLauncher.boot(gameDir);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        String log = printed.toString();
        assertFalse(log.contains("[AD HUD] Error"), log);
        assertTrue(log.contains("[AD HUD] MainKeyHandler registered"), log);

        // 5 main keys, 5 weather keys, 5 waypoint keys and the K config key
        assertEquals(16, mc.f_91066_.keyMappings.size());
        // 75 is GLFW's key code for K.
        assertTrue(mc.f_91066_.keyMappings.stream().anyMatch(k -> k.key == 75));

        List<ResourceLocation> ids = mc.overlays.stream().map(NamedGuiOverlay::id).toList();
        int hotbar = ids.indexOf(new ResourceLocation("minecraft", "hotbar"));
        // The mod's overlay must come directly after the hotbar in the list.
        assertEquals(new ResourceLocation("useful_interface_features", "ad_hud"), ids.get(hotbar + 1));

        // The client-setup handlers listen on the game bus: the chat command and the vanilla hider.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ClientChatEvent("/adhud")));
        NamedGuiOverlay potions = mc.overlays.get(ids.indexOf(new ResourceLocation("minecraft", "potion_icons")));
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(potions)));
        assertTrue(gameDir.resolve("config/usefulinterfacefeatures-client.toml").toFile().isFile());
    }
}
