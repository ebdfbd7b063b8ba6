// Stand-in for Minecraft's client (no game here): plain state, ticks, frames and input; what reaches the player is recorded.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public ClientLevel f_91073_;
    public Entity f_91076_;
    public HitResult f_91077_;
    private final Window window = new Window();
    private final MobEffectTextureManager effectTextures = new MobEffectTextureManager();
    private final LanguageManager languageManager = new LanguageManager();

    /** Host side: what reached the player, the HUD layers in drawing order, the integrated server's commands. */
    public final List<String> output = new ArrayList<>();
    public final List<NamedGuiOverlay> overlays = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> server = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
        for (VanillaGuiOverlay vanilla : VanillaGuiOverlay.values()) {
            // A vanilla layer only records that it was drawn, and not while the HUD is hidden (F1).
            overlays.add(new NamedGuiOverlay(vanilla.id(), (gui, g, pt, w, h) -> {
                if (!f_91066_.f_92062_) g.record("overlay", vanilla.id().toString(), 0, 0, w, h, 0);
            }));
        }
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Host side: joins a world in the overworld with the player at its spawn. */
    public void joinWorld() {
        f_91073_ = new ClientLevel("overworld");
        f_91074_ = f_91073_.addEntity(new LocalPlayer());
        f_91074_.setPos(0.5, 64, 0.5);
    }

    /** Host side. */
    public void record(String line) {
        output.add(line);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void m_91152_(Screen screen) {
        // Unlike Minecraft, the screen being replaced gets no removed() call here.
        f_91080_ = screen;
        // Null always just closes the screen here, while Minecraft opens the title screen when no
        // world is loaded.
        if (screen == null) {
            record("screen closed");
            return;
        }
        screen.init(this, window.m_85445_(), window.m_85446_());
        // init may already have moved on to another screen
        if (f_91080_ == screen) record("screen opened: " + screen.getClass().getSimpleName() + " \"" + screen.title.getString() + "\"");
    }

    public Window m_91268_() {
        return window;
    }

    public MobEffectTextureManager m_91306_() {
        return effectTextures;
    }

    public ResourceManager m_91098_() {
        return ResourceManager.CLASSPATH;
    }

    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** Host side: one client tick. */
    public void tick() {
        ModLoadingContext.get().watchConfigs();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (f_91080_ != null) f_91080_.m_86600_();
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    /** Host side: one frame; returns what was drawn. */
    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        pick();
        ForgeGui gui = new ForgeGui();
        for (NamedGuiOverlay overlay : new ArrayList<>(overlays)) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay))) {
                overlay.overlay().render(gui, g, 0.0F, window.m_85445_(), window.m_85446_());
            }
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        if (f_91080_ != null) f_91080_.m_88315_(g, mouseX, mouseY, 0.0F);
        return g;
    }

    /** What the crosshair points at: a living entity within 3 blocks, else a block within 4.5. */
    private void pick() {
        if (f_91074_ == null) return;
        HitResult block = f_91074_.m_19907_(4.5, 0.0F, false);
        Vec3 eye = f_91074_.m_20299_(0.0F), look = f_91074_.m_20252_(0.0F);
        double reach = Math.min(3.0, eye.m_82554_(block.m_82450_()));
        Vec3 end = eye.m_82520_(look.f_82479_ * reach, look.f_82480_ * reach, look.f_82481_ * reach);
        Entity nearest = null;
        double best = 2;
        for (Entity e : f_91073_.entities) {
            double at = e.getBoundingBox().enter(eye, end);
            // Only living entities count here, while Minecraft picks any pickable entity that is
            // not a spectator.
            if (e != f_91074_ && e instanceof LivingEntity && e.m_6084_() && at >= 0 && at < best) {
                nearest = e;
                best = at;
            }
        }
        f_91076_ = nearest;
        f_91077_ = nearest != null ? new EntityHitResult(nearest) : block;
    }

    /** Host side: the player sends a chat line; unless a mod cancels it, "/..." runs on the server. */
    public void chat(String line) {
        if (MinecraftForge.EVENT_BUS.post(new ClientChatEvent(line))) return;
        if (!line.startsWith("/")) {
            record("chat: <Player> " + line);
            return;
        }
        try {
            server.execute(line.substring(1), new CommandSourceStack(f_91074_));
        } catch (IllegalArgumentException e) {
            record("chat: " + e.getMessage());
        }
    }

    /** Host side: a key goes down (setDown and one click) or up, for every mapping bound to it. */
    public void key(int keyCode, boolean down) {
        for (KeyMapping mapping : f_91066_.keyMappings) {
            if (mapping.key != keyCode) continue;
            if (down) mapping.click();
            mapping.m_7249_(down);
        }
    }
}
