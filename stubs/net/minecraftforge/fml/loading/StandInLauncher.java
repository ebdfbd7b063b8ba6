// Stand-in for the game's launcher and Forge's mod loader (no game here): boots the client, loads the mod, joins a world, reads player actions.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public final class StandInLauncher {
    private StandInLauncher() {
    }

    /** Starts the client in gameDir, loads the mod as FML does and joins a world. */
    public static Minecraft boot(Path gameDir) throws Exception {
        FMLPaths.gameDir = gameDir.toAbsolutePath();
        Minecraft mc = new Minecraft();
        loadMods(mc);
        mc.joinWorld();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(mc.server));
        return mc;
    }

    /** Finds the mod's @Mod and @Mod.EventBusSubscriber classes beside its META-INF/mods.toml. */
    private static void loadMods(Minecraft mc) throws Exception {
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            URI uri = toml.toURI();
            if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
            Path root = Paths.get(uri).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                    if (!name.startsWith("net.minecraft.") && !name.startsWith("net.minecraftforge.") && !name.startsWith("com.mojang.")) {
                        classes.add(Class.forName(name, false, loader));
                    }
                }
            }
        }
        ModLoadingContext context = ModLoadingContext.get();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            context.activeNamespace = mod.value();
            type.getDeclaredConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
            IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.modBus : MinecraftForge.EVENT_BUS;
            bus.register(type);
        }
        context.modBus.post(new RegisterKeyMappingsEvent(mc.f_91066_.keyMappings));
        context.modBus.post(new RegisterGuiOverlaysEvent(mc.overlays));
        context.modBus.post(new FMLCommonSetupEvent());
        context.modBus.post(new FMLClientSetupEvent());
    }

    /** A GLFW key name such as F7, V, ENTER or ESCAPE (GLFW's constants are inlined: its natives are never loaded). */
    private static int keyCode(String name) {
        String key = name.toUpperCase();
        if (key.matches("[A-Z]")) return GLFW.GLFW_KEY_A + key.charAt(0) - 'A';
        if (key.matches("[0-9]")) return GLFW.GLFW_KEY_0 + key.charAt(0) - '0';
        if (key.matches("F([1-9]|1[0-9]|2[0-5])")) return GLFW.GLFW_KEY_F1 + Integer.parseInt(key.substring(1)) - 1;
        Integer code = Map.of("SPACE", GLFW.GLFW_KEY_SPACE, "ESCAPE", GLFW.GLFW_KEY_ESCAPE, "ENTER", GLFW.GLFW_KEY_ENTER,
                "TAB", GLFW.GLFW_KEY_TAB, "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE, "DELETE", GLFW.GLFW_KEY_DELETE,
                "KP_ENTER", GLFW.GLFW_KEY_KP_ENTER, "LEFT", GLFW.GLFW_KEY_LEFT, "RIGHT", GLFW.GLFW_KEY_RIGHT,
                "UP", GLFW.GLFW_KEY_UP).get(key);
        if (code == null) throw new IllegalArgumentException("unknown key " + name);
        return code;
    }

    /** Runs one player action; see the README for the words. */
    public static void act(Minecraft mc, String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        Screen screen = mc.f_91080_;
        boolean onScreen = Arrays.asList("click", "drag", "scroll", "type", "press").contains(w[0]);
        if (onScreen && screen == null) {
            System.out.println("(no screen is open)");
            return;
        }
        switch (w[0]) {
            case "key" -> {
                int code = keyCode(w[1]);
                mc.key(code, true);
                mc.tick();
                mc.key(code, false);
                // The game goes on ticking after the release, so handlers see the key up before the next press.
                mc.tick();
            }
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) mc.tick();
            }
            case "render" -> {
                GuiGraphics g = mc.render(0, 0);
                for (GuiGraphics.Draw d : g.draws) {
                    if (d.op().equals("text")) System.out.println("text at " + d.x() + "," + d.y() + ": " + d.text());
                }
            }
            case "click" -> {
                screen.m_6375_(num(w[1]), num(w[2]), 0);
                screen.m_6348_(num(w[1]), num(w[2]), 0);
            }
            case "drag" -> {
                screen.m_6375_(num(w[1]), num(w[2]), 0);
                screen.m_7979_(num(w[3]), num(w[4]), 0, num(w[3]) - num(w[1]), num(w[4]) - num(w[2]));
                screen.m_6348_(num(w[3]), num(w[4]), 0);
            }
            case "scroll" -> screen.m_6050_(num(w[1]), num(w[2]), num(w[3]));
            case "type" -> line.trim().substring(4).trim().chars().forEach(c -> screen.charTyped((char) c));
            case "press" -> screen.m_7933_(keyCode(w[1]), 0, 0);
            case "pause" -> mc.m_91152_(new PauseScreen());
            default -> {
                // Chat or a command; the game goes on ticking, so queued replies arrive.
                mc.chat(line.trim());
                mc.tick();
                mc.tick();
            }
        }
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }

    public static void main(String[] args) throws Exception {
        Minecraft mc = boot(Paths.get(args.length > 0 ? args[0] : "run"));
        int shown = flush(mc, 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                act(mc, line);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                System.out.println("(" + e.getMessage() + ")");
            }
            shown = flush(mc, shown);
        }
    }

    private static int flush(Minecraft mc, int shown) {
        for (; shown < mc.output.size(); shown++) System.out.println("  " + mc.output.get(shown));
        return shown;
    }
}
