// Stand-in for the game's launcher and Forge's mod loader (no game here): boots the client, loads the mod, joins a world, reads player actions.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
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
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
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
        // Posted once, after joining. In the game it comes each time a server's commands are
        // built, both at start and on reload.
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
                // The game goes on ticking, so the release is seen before the next press.
                mc.tick();
            }
            // The game ticks on its own about 20 times a second, but here time moves only when an
            // action calls tick, so tick 5 runs five ticks and tick 0 runs none.
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) mc.tick();
            }
            case "render" -> {
                // A single frame is drawn on demand with the mouse at 0,0, and each draw is
                // printed; fills also show their far corner and their colour as eight hex digits.
                GuiGraphics g = mc.render(0, 0);
                for (GuiGraphics.Draw d : g.draws) {
                    String what = d.op().equals("fill") ? " to " + d.x2() + "," + d.y2() + String.format(" #%08X", d.color()) : "";
                    System.out.println(d.op() + " at " + d.x() + "," + d.y() + what + (d.text() != null ? ": " + d.text() : ""));
                }
            }
            case "click" -> {
                // Press and release reach the screen back to back at one point with button 0, and
                // no mouse move comes before them as it would in play.
                screen.m_6375_(num(w[1]), num(w[2]), 0);
                screen.m_6348_(num(w[1]), num(w[2]), 0);
            }
            case "drag" -> {
                screen.m_6375_(num(w[1]), num(w[2]), 0);
                // The whole move is one drag event whose deltas are the full distance, so drag 10
                // 10 30 15 gives 20 and 5, where the game sends many small drags.
                screen.m_7979_(num(w[3]), num(w[4]), 0, num(w[3]) - num(w[1]), num(w[4]) - num(w[2]));
                screen.m_6348_(num(w[3]), num(w[4]), 0);
            }
            case "scroll" -> screen.m_6050_(num(w[1]), num(w[2]), num(w[3]));
            // Only character events are sent, one for each character after the word type, so type
            // hi there sends h, i, a space, t and so on, with no key presses before them.
            case "type" -> line.trim().substring(4).trim().chars().forEach(c -> screen.charTyped((char) c));
            // Only a key press reaches the screen, with no scancode, no modifiers and no release.
            case "press" -> screen.m_7933_(keyCode(w[1]), 0, 0);
            case "pause" -> mc.m_91152_(new PauseScreen());
            case "item", "effect", "mob", "block", "health", "tp", "look" -> changeWorld(mc, w);
            default -> {
                // Chat or a command; the game goes on ticking, so queued replies arrive.
                mc.chat(line.trim());
                mc.tick();
                mc.tick();
            }
        }
    }

    private static final Map<String, String> WORLD_LINES = Map.of(
            "item", "item <slot> <item id> [count] [damage]",
            "effect", "effect <name> <seconds or infinite> [level] [harmful]",
            "mob", "mob <name> <distance>",
            "block", "block <id> <distance> [hardness] [pickaxe or axe or shovel]",
            "health", "health <n>",
            "tp", "tp <x> <y> <z>",
            "look", "look <yaw> <pitch>");

    /** What the player does to the world in the game: wear and hold items, drink, meet a mob, face a block, die. */
    private static void changeWorld(Minecraft mc, String[] w) throws Exception {
        String usage = WORLD_LINES.get(w[0]);
        if (w.length - 1 < usage.split("<").length - 1) throw new IllegalArgumentException("usage: " + usage);
        // Every word is read before anything changes, so a wrong line changes nothing.
        LocalPlayer player = mc.f_91074_;
        Vec3 eye = player.m_20299_(0.0F), look = player.m_20252_(0.0F);
        switch (w[0]) {
            case "item" -> {
                int slot = Integer.parseInt(w[1]);
                if (slot < 0 || slot >= player.inventory.items.length) throw new IllegalArgumentException("no slot " + slot);
                Item item = null;
                for (Field field : Items.class.getFields()) {
                    Item known = (Item) field.get(null);
                    if (known.id.toString().equals(w[2])) item = known;
                }
                if (item == null) throw new IllegalArgumentException("unknown item " + w[2]);
                ItemStack stack = new ItemStack(item, w.length > 3 ? Integer.parseInt(w[3]) : 1);
                stack.damage = w.length > 4 ? Integer.parseInt(w[4]) : 0;
                player.inventory.items[slot] = stack.m_41619_() ? ItemStack.EMPTY : stack;
            }
            case "effect" -> {
                int ticks = w[2].equals("infinite") ? -1 : (int) Math.round(num(w[2]) * 20);
                int level = w.length > 3 ? Integer.parseInt(w[3]) : 1;
                MobEffectCategory kind = w.length > 4 && w[4].equals("harmful") ? MobEffectCategory.HARMFUL : MobEffectCategory.BENEFICIAL;
                // A new effect of the same kind replaces the old one, as in the game.
                player.effects.removeIf(e -> e.m_19544_().m_19482_().getString().equals(w[1]));
                player.effects.add(new MobEffectInstance(new MobEffect(w[1], kind), ticks, level - 1));
            }
            case "mob" -> {
                double d = num(w[2]);
                Monster mob = mc.f_91073_.addEntity(new Monster(new EntityType<>(w[1])) {});
                // Its feet as far along the look as the player's, so the crosshair rests on it as on a mob of the player's size.
                mob.setPos(eye.f_82479_ + look.f_82479_ * d, player.y + look.f_82480_ * d, eye.f_82481_ + look.f_82481_ * d);
            }
            case "block" -> {
                double d = num(w[2]);
                float hardness = w.length > 3 ? Float.parseFloat(w[3]) : 1.0F;
                String tool = w.length > 4 ? w[4] : "";
                TagKey<Block> tag = Map.of("pickaxe", BlockTags.f_144282_, "axe", BlockTags.f_144280_, "shovel", BlockTags.f_144283_).get(tool);
                if (w.length > 4 && tag == null) throw new IllegalArgumentException("unknown tool " + tool);
                String id = w[1].contains(":") ? w[1] : "minecraft:" + w[1];
                // As with stone, a pickaxe block drops only for its tool.
                Block block = tag == null ? new Block(id, hardness, false) : new Block(id, hardness, tool.equals("pickaxe"), tag);
                mc.f_91073_.setBlock(BlockPos.containing(eye.f_82479_ + look.f_82479_ * d, eye.f_82480_ + look.f_82480_ * d,
                        eye.f_82481_ + look.f_82481_ * d), block);
            }
            case "health" -> player.health = Float.parseFloat(w[1]);
            case "tp" -> player.setPos(num(w[1]), num(w[2]), num(w[3]));
            default -> {
                player.yRot = Float.parseFloat(w[1]);
                player.xRot = Float.parseFloat(w[2]);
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
