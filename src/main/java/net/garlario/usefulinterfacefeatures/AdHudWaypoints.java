package net.garlario.usefulinterfacefeatures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import org.lwjgl.glfw.GLFW;

/**
 * Client waypoint store: persistent stored points of interest in the current world.
 *
 * <p>Waypoints are saved to {@code config/useful_interface_features/waypoints.json}
 * and loaded once when the store is registered. Each carries: name, x/y/z, dimension id,
 * creation timestamp, icon id (one of {@link #ICON_IDS}, shown as an item)
 * and a color override ({@link #COLOR_AUTO} means "use the per-slot palette").
 *
 * <p>Keys are registered through {@link RegisterKeyMappingsEvent} in
 * {@link #onRegisterKeyMappings}.
 *
 * <p>Key actions (while no other screen is open):
 * <ul>
 *   <li>{@link #WAYPOINT_ADD_KEY} — add at the player's current position. Uses
 *       {@link AdHudConfig#waypointAutoName} to pick a name from the block the
 *       player is looking at; adds {@code " 2"}, {@code " 3"}, … on collisions.</li>
 *   <li>{@link #WAYPOINT_CYCLE_KEY} — select the next waypoint (wraps around).</li>
 *   <li>{@link #WAYPOINT_REMOVE_KEY} — delete the selected waypoint.</li>
 *   <li>{@link #WAYPOINT_CLEAR_KEY} — delete every waypoint.</li>
 *   <li>{@link #WAYPOINT_EDIT_KEY} — open the {@link AdHudWaypointEditorScreen}.</li>
 * </ul>
 *
 * <p>Auto death marker: when {@link AdHudConfig#autoDeathMarker} is on, every death
 * adds a "Death" waypoint at the death position.
 */
@OnlyIn(Dist.CLIENT)
public class AdHudWaypoints {

    /**
     * A plain mutable record that Gson fills field by field on load and writes back on save, so
     * renaming a field changes the JSON key and drops saved values.
     */
    public static class Waypoint {
        public String name = "";
        public double x;
        public double y;
        public double z;
        /** Minecraft dimension id of the waypoint, e.g. "minecraft:overworld". */
        public String dimension = "";
        /** Creation time (epoch millis). */
        public long created = 0L;
        /** Icon id — see {@link #ICON_IDS}. */
        public String icon = DEFAULT_ICON;
        /** RGB override, {@code 0xRRGGBB}; {@link #COLOR_AUTO} follows the palette. */
        public int color = COLOR_AUTO;

        /** Dimension id, namespace stripped and underscores spaced out: {@code "the nether"}. */
        public String dimensionName() {
            String d = dimension;
            int colon = d.indexOf(':');
            if (colon >= 0) {
                d = d.substring(colon + 1);
            }
            return d.replace('_', ' ');
        }

        /**
         * Straight-line 3D distance with no dimension check; for example, points at (0,64,0) and
         * (3,68,0) are 5.0 apart.
         */
        public double distanceTo(double px, double py, double pz) {
            double dx = x - px;
            double dy = y - py;
            double dz = z - pz;
            return Math.sqrt(dx * dx + dy * dy + dz * dz);
        }

        public double distanceTo(Waypoint other) {
            return distanceTo(other.x, other.y, other.z);
        }
    }

    /** Fallback icon id. */
    public static final String DEFAULT_ICON = "pin";
    /** Color value meaning "no override — follow the palette slot". */
    public static final int COLOR_AUTO = -1;
    /**
     * Icon set: every waypoint icon is shown as an item, so an "icon" maps to an
     * entry of {@link #ICON_ITEMS} at the same index.
     */
    private static final String[] ICON_IDS = {
            DEFAULT_ICON, "flag", "star", "skull", "chest", "ore", "home", "castle",
            "sword", "heart", "tree", "water", "lava", "cave", "mine", "beacon"
    };
    /**
     * Must stay the same length and order as ICON_IDS, because iconItem pairs the two arrays by
     * index.
     */
    private static final Item[] ICON_ITEMS = {
            Items.f_42451_, Items.f_42727_, Items.f_42686_, Items.f_42678_,
            Items.f_42009_, Items.f_41834_, Items.f_42342_, Items.f_42460_,
            Items.f_42383_, Items.f_42677_, Items.f_41837_, Items.f_42447_,
            Items.f_42448_, Items.f_41999_, Items.f_42390_, Items.f_42065_
    };
    /** RGB palette used for per-slot colors and as color presets. */
    private static final int[] WAYPOINT_COLORS = {
            0x55FF55, 0xFFAA00, 0x55AAFF, 0xFF55FF, 0xFFFF55, 0xFF5555,
            0xFFFFFF, 0xAAAAAA, 0x00C000, 0x0000FF, 0xFFFF00, 0xFF7B00,
            0x00FFFF, 0x8A2BE2, 0x8B4513, 0x404040
    };

    /**
     * Null until onRegisterKeyMappings runs; handleKeys checks each one for null before reading
     * it.
     */
    public static KeyMapping WAYPOINT_ADD_KEY;
    public static KeyMapping WAYPOINT_CYCLE_KEY;
    public static KeyMapping WAYPOINT_REMOVE_KEY;
    public static KeyMapping WAYPOINT_CLEAR_KEY;
    public static KeyMapping WAYPOINT_EDIT_KEY;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * List order is the slot order used by colorOf and by selectedIndex, so removing an entry
     * shifts the slot and palette color of every later one.
     */
    private static final List<Waypoint> WAYPOINTS = new ArrayList<>();
    /**
     * When the list is over this cap, add drops the oldest entry (index 0) until 32 remain.
     */
    private static final int MAX_WAYPOINTS = 32;

    /** Selected waypoint index, or -1 when the list is empty. */
    private static int selectedIndex = -1;

    /**
     * Previous-tick key states, so that holding a key fires its action only once per press.
     */
    private static boolean wasAddDown = false;
    private static boolean wasCycleDown = false;
    private static boolean wasRemoveDown = false;
    private static boolean wasClearDown = false;
    private static boolean wasEditDown = false;
    /**
     * Starts false so that a player who is already dead on the first tick seen does not get a death
     * marker.
     */
    private static boolean wasAlive = false;
    /**
     * Makes load run at most once, so calling it again cannot append the file's entries to the
     * list a second time.
     */
    private static boolean loaded = false;

    public static void register() {
        MinecraftForge.EVENT_BUS.register(new AdHudWaypoints());
        load();
    }

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Default keys: V / B / L / M / N.
        WAYPOINT_ADD_KEY = new KeyMapping("key.adhud.waypoint_add", GLFW.GLFW_KEY_V, "key.categories.adhud");
        WAYPOINT_CYCLE_KEY = new KeyMapping("key.adhud.waypoint_cycle", GLFW.GLFW_KEY_B, "key.categories.adhud");
        WAYPOINT_REMOVE_KEY = new KeyMapping("key.adhud.waypoint_remove", GLFW.GLFW_KEY_L, "key.categories.adhud");
        WAYPOINT_CLEAR_KEY = new KeyMapping("key.adhud.waypoint_clear", GLFW.GLFW_KEY_M, "key.categories.adhud");
        WAYPOINT_EDIT_KEY = new KeyMapping("key.adhud.waypoint_edit", GLFW.GLFW_KEY_N, "key.categories.adhud");
        event.register(WAYPOINT_ADD_KEY);
        event.register(WAYPOINT_CYCLE_KEY);
        event.register(WAYPOINT_REMOVE_KEY);
        event.register(WAYPOINT_CLEAR_KEY);
        event.register(WAYPOINT_EDIT_KEY);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Ticks fire in both START and END phases; acting in both would run every action twice per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }

        // Death is tracked before the screen check in handleKeys, so a death marker is still added
        // while the death screen is open.
        trackDeath(player);
        handleKeys(mc, player);
    }

    /** Edge-triggered actions; ignored while any screen is open. */
    private void handleKeys(Minecraft mc, LocalPlayer player) {
        // Returns before the wasXDown flags update, so a key held while a screen closes fires once
        // on the next tick.
        if (mc.f_91080_ != null) {
            return;
        }

        boolean addDown = WAYPOINT_ADD_KEY != null && WAYPOINT_ADD_KEY.m_90857_();
        if (addDown && !wasAddDown) {
            addAt(player, null);
        }
        wasAddDown = addDown;

        boolean cycleDown = WAYPOINT_CYCLE_KEY != null && WAYPOINT_CYCLE_KEY.m_90857_();
        if (cycleDown && !wasCycleDown) {
            cycle();
        }
        wasCycleDown = cycleDown;

        boolean removeDown = WAYPOINT_REMOVE_KEY != null && WAYPOINT_REMOVE_KEY.m_90857_();
        if (removeDown && !wasRemoveDown) {
            removeSelected();
        }
        wasRemoveDown = removeDown;

        boolean clearDown = WAYPOINT_CLEAR_KEY != null && WAYPOINT_CLEAR_KEY.m_90857_();
        if (clearDown && !wasClearDown) {
            clear();
        }
        wasClearDown = clearDown;

        boolean editDown = WAYPOINT_EDIT_KEY != null && WAYPOINT_EDIT_KEY.m_90857_();
        if (editDown && !wasEditDown) {
            mc.m_91152_(new AdHudWaypointEditorScreen());
        }
        wasEditDown = editDown;
    }

    /** Adds a "Death" waypoint at the death position when aliveness flips to dead. */
    private void trackDeath(LocalPlayer player) {
        // Only the alive-to-dead transition counts, so the marker is added once per death and not
        // on every tick spent dead.
        boolean alive = player.m_6084_();
        if (wasAlive && !alive && AdHudConfig.autoDeathMarker) {
            String name = AdHudLang.get("adhud.waypoint.death_name");
            Waypoint death = create(name, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    player.m_9236_().m_46472_());
            // Avoid stacking duplicate "Death" markers at the same spot.
            for (int i = 0; i < WAYPOINTS.size(); i++) {
                Waypoint existing = WAYPOINTS.get(i);
                // Only the first match within 2 blocks that has the same localized name is
                // replaced; a renamed marker is kept.
                if (existing.name.equals(name) && existing.distanceTo(death) < 2.0) {
                    WAYPOINTS.remove(i);
                    // Keeps the selection on the same waypoint after an earlier entry is removed;
                    // add then moves the selection to the new marker anyway.
                    if (selectedIndex > i) {
                        selectedIndex--;
                    }
                    break;
                }
            }
            add(death);
        }
        wasAlive = alive;
    }

    // ---- Store access (HUD / editor) -------------------------------------

    public static List<Waypoint> all() {
        // Returns the live list rather than a copy, so changes made by the caller bypass the cap,
        // selection fix-ups and save.
        return WAYPOINTS;
    }

    public static int count() {
        return WAYPOINTS.size();
    }

    /** Index of the first waypoint with a case-insensitive matching name, or -1. */
    public static int indexOfName(String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < WAYPOINTS.size(); i++) {
            if (name.equalsIgnoreCase(WAYPOINTS.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    public static int selectedIndex() {
        return selectedIndex;
    }

    public static Waypoint selected() {
        // Checks the range as well as -1, because the list can shrink without selectedIndex being
        // updated.
        if (selectedIndex < 0 || selectedIndex >= WAYPOINTS.size()) {
            return null;
        }
        return WAYPOINTS.get(selectedIndex);
    }

    public static void select(int index) {
        if (WAYPOINTS.isEmpty()) {
            selectedIndex = -1;
            return;
        }
        // floorMod wraps both ways; for example, with 3 waypoints, 3 becomes 0 and -1 becomes 2.
        selectedIndex = Math.floorMod(index, WAYPOINTS.size());
    }

    /** Advances the selection by one, wrapping around. */
    public static void cycle() {
        if (WAYPOINTS.isEmpty()) {
            return;
        }
        select(selectedIndex + 1);
    }

    /** Selects the waypoint closest to {@code pos}. */
    public static void selectNearest(BlockPos pos) {
        if (WAYPOINTS.isEmpty()) {
            return;
        }
        // Ties keep the earlier index because the comparison is a strict less-than; all dimensions
        // are compared together.
        int best = -1;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < WAYPOINTS.size(); i++) {
            Waypoint w = WAYPOINTS.get(i);
            double d = w.distanceTo(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        if (best >= 0) {
            select(best);
        }
    }

    // ---- Mutations --------------------------------------------------------

    /** Adds a waypoint at the player's position and selects it. */
    public static Waypoint addAt(LocalPlayer player, String name) {
        return addAt(player, name, DEFAULT_ICON, COLOR_AUTO);
    }

    /** Adds a waypoint at the player's position with an explicit icon and color. */
    public static Waypoint addAt(LocalPlayer player, String name,
                                 String icon, int color) {
        if (player == null) {
            return null;
        }
        // Name order is explicit name, then the auto name (only when enabled), then the localized
        // default, then made unique.
        String resolved = name;
        if ((resolved == null || resolved.isEmpty()) && AdHudConfig.waypointAutoName) {
            resolved = autoName(player);
        }
        if (resolved == null || resolved.isEmpty()) {
            resolved = AdHudLang.get("adhud.waypoint.default_name");
        }
        resolved = uniqueName(resolved);
        Waypoint created = create(resolved, player.m_20185_(), player.m_20186_(),
                player.m_20189_(), player.m_9236_().m_46472_());
        created.icon = isIcon(icon) ? icon : DEFAULT_ICON;
        // Stored as given, including negatives, unlike setColor; colorOf treats any negative value
        // as the palette.
        created.color = color;
        return add(created);
    }

    /** Renames the selected waypoint: explicit name, autoName, or the default. */
    public static void renameSelected(String name) {
        Waypoint selected = selected();
        if (selected == null) {
            return;
        }
        String resolved = name;
        if (resolved == null || resolved.isEmpty()) {
            Minecraft mc = Minecraft.m_91087_();
            resolved = AdHudConfig.waypointAutoName && mc.f_91074_ != null
                    ? autoName(mc.f_91074_) : null;
        }
        if (resolved == null || resolved.isEmpty()) {
            resolved = AdHudLang.get("adhud.waypoint.default_name");
        }
        // If the current name is passed again, uniqueName finds this waypoint itself and adds "
        // 2".
        selected.name = uniqueName(resolved);
        save();
    }

    /** Renames any waypoint (editor UI); blank names fall back to the localized default, long ones are cut to 32 chars. */
    public static void setName(Waypoint waypoint, String name) {
        if (waypoint == null) {
            return;
        }
        // Unlike renameSelected, this skips uniqueName, so the editor can create duplicate names;
        // the 32-character cut is applied after trimming.
        String resolved = name == null ? "" : name.trim();
        if (resolved.isEmpty()) {
            resolved = AdHudLang.get("adhud.waypoint.default_name");
        }
        if (resolved.length() > 32) {
            resolved = resolved.substring(0, 32);
        }
        waypoint.name = resolved;
        save();
    }

    /** Sets a waypoint icon id; unknown ids fall back to {@link #DEFAULT_ICON}. */
    public static void setIcon(Waypoint waypoint, String icon) {
        if (waypoint == null) {
            return;
        }
        waypoint.icon = isIcon(icon) ? icon : DEFAULT_ICON;
        save();
    }

    /** Sets the color override; a negative value reverts to palette-driven coloring. */
    public static void setColor(Waypoint waypoint, int color) {
        if (waypoint == null) {
            return;
        }
        // Any negative value collapses to COLOR_AUTO; values above 0xFFFFFF are kept here and
        // masked in colorOf.
        waypoint.color = color < 0 ? COLOR_AUTO : color;
        save();
    }

    /** True when {@code id} is one of {@link #ICON_IDS} (case-insensitive). */
    public static boolean isIcon(String id) {
        if (id == null) {
            return false;
        }
        for (String known : ICON_IDS) {
            // A match can differ in case from the stored id; iconItem also matches without regard
            // to case.
            if (known.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the full icon id set. */
    public static String[] iconIds() {
        return ICON_IDS.clone();
    }

    /** A copy of the preset color palette as {@code 0xRRGGBB} values. */
    public static int[] colors() {
        return WAYPOINT_COLORS.clone();
    }

    /** The icon id a waypoint renders with ({@link #DEFAULT_ICON} as fallback). */
    public static String iconOf(Waypoint waypoint) {
        return waypoint != null && isIcon(waypoint.icon) ? waypoint.icon : DEFAULT_ICON;
    }

    /** The item a waypoint icon renders as. */
    public static Item iconItem(Waypoint waypoint) {
        return iconItem(iconOf(waypoint));
    }

    public static Item iconItem(String icon) {
        for (int i = 0; i < ICON_IDS.length; i++) {
            if (ICON_IDS[i].equalsIgnoreCase(icon)) {
                return ICON_ITEMS[i];
            }
        }
        // An id that is unknown or null falls back to the pin item.
        return ICON_ITEMS[0];
    }

    public static ItemStack iconStack(Waypoint waypoint) {
        return new ItemStack(iconItem(waypoint));
    }

    /** Display name of the item behind an icon id. */
    public static String iconName(String icon) {
        return new ItemStack(iconItem(icon))
                .m_41786_().getString();
    }

    /**
     * Name of the block the player is facing within 6 blocks, or null when no
     * non-air block is hit.
     */
    public static String autoName(LocalPlayer player) {
        if (player == null) {
            return null;
        }
        // Ray length 6.0, partial tick 0, and no fluid hits, so looking at water finds the block
        // behind it.
        HitResult hit = player.m_19907_(6.0d, 0.0f, false);
        if (hit == null || hit.m_6662_() != HitResult.Type.BLOCK) {
            return null;
        }
        BlockState state = player.m_9236_().m_8055_(((BlockHitResult) hit).m_82425_());
        if (state == null || state.m_60795_()) { // air
            return null;
        }
        String name = state.m_60734_().m_49954_().getString();
        // The blank check runs before trim, so a whitespace-only name comes back as an empty
        // string, not null.
        return name == null || name.isEmpty() ? null : name.trim();
    }

    /** Appends {@code " 2"}, {@code " 3"}, … until the name is unique in the store. */
    public static String uniqueName(String base) {
        String name = base;
        int index = 1;
        // Case-insensitive, so "Home" clashes with "home". Suffixes start at 2: "Chest" becomes
        // "Chest 2", then "Chest 3".
        while (indexOfName(name) >= 0) {
            index++;
            name = base + " " + index;
        }
        return name;
    }

    private static Waypoint add(Waypoint waypoint) {
        WAYPOINTS.add(waypoint);
        while (WAYPOINTS.size() > MAX_WAYPOINTS) {
            WAYPOINTS.remove(0);
        }
        // A new waypoint is always selected, even when the cap evicted entries.
        selectedIndex = WAYPOINTS.size() - 1;
        save();
        return waypoint;
    }

    public static void removeSelected() {
        if (selectedIndex < 0 || selectedIndex >= WAYPOINTS.size()) {
            return;
        }
        WAYPOINTS.remove(selectedIndex);
        if (WAYPOINTS.isEmpty()) {
            selectedIndex = -1;
        } else {
            // Keeps the same index, which now holds the next waypoint, or clamps to the last one
            // when the tail was removed.
            selectedIndex = Math.min(selectedIndex, WAYPOINTS.size() - 1);
        }
        save();
    }

    public static void clear() {
        WAYPOINTS.clear();
        selectedIndex = -1;
        save();
    }

    // ---- Rendering helpers ------------------------------------------------

    /**
     * The display color of a waypoint: its own {@link Waypoint#color} override
     * (fully opaque) when set, else a stable per-slot palette color so different
     * waypoints are distinguishable at a glance.
     */
    public static int colorOf(Waypoint w) {
        if (w != null && w.color >= 0) {
            // Forces the alpha to opaque and masks to 24 bits; for example, 0x55AAFF becomes
            // 0xFF55AAFF.
            return 0xFF000000 | (w.color & 0xFFFFFF);
        }
        // Waypoints not in the list (and null) take slot 0. Palette entries carry no alpha byte,
        // so it is added here, as for override colors: the markers are fills.
        int index = WAYPOINTS.indexOf(w);
        if (index < 0) {
            index = 0;
        }
        return 0xFF000000 | WAYPOINT_COLORS[Math.floorMod(index, WAYPOINT_COLORS.length)];
    }

    // ---- Display helpers --------------------------------------------------

    /** Non-empty name, or the localized default. */
    public static String nameOf(Waypoint w) {
        // Throws on a null waypoint, unlike the other helpers that take a Waypoint.
        return w.name != null && !w.name.isEmpty()
                ? w.name : AdHudLang.get("adhud.waypoint.default_name");
    }

    /** True when the waypoint belongs to the player's current dimension. */
    public static boolean sameDimension(Waypoint w) {
        Minecraft mc = Minecraft.m_91087_();
        // Compares against the full namespaced id, the same form create writes to dimension.
        return mc.f_91074_ != null
                && mc.f_91074_.m_9236_().m_46472_().m_135782_().toString()
                .equals(w.dimension);
    }

    // ---- Persistence ------------------------------------------------------

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("useful_interface_features").resolve("waypoints.json");
    }

    private static Waypoint create(String name, double x, double y, double z, ResourceKey<Level> dim) {
        Waypoint w = new Waypoint();
        w.name = name;
        w.x = x;
        w.y = y;
        w.z = z;
        w.dimension = dim.m_135782_().toString();
        w.created = System.currentTimeMillis();
        return w;
    }

    public static void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Path file = file();
        if (!Files.exists(file)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            // Gson can return null for an empty file, and null array elements are skipped below.
            // Entries over MAX_WAYPOINTS are loaded and only trimmed on the next add.
            Waypoint[] loadedWaypoints = GSON.fromJson(reader, Waypoint[].class);
            if (loadedWaypoints != null) {
                for (Waypoint w : loadedWaypoints) {
                    if (w != null) {
                        // An unknown or missing icon id degrades to the default.
                        if (!isIcon(w.icon)) {
                            w.icon = DEFAULT_ICON;
                        }
                        if (w.name == null || w.name.isEmpty()) {
                            w.name = AdHudLang.get("adhud.waypoint.default_name");
                        }
                        WAYPOINTS.add(w);
                    }
                }
            }
        } catch (IOException | JsonSyntaxException exception) {
            // A bad file leaves whatever was parsed so far, or nothing; the next save overwrites
            // the file.
            System.err.println("[AD HUD] Failed to read waypoints: " + exception.getMessage());
        }
    }

    public static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            // Rewrites the whole file on every change; a failure partway can leave the file
            // truncated.
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(WAYPOINTS, writer);
            }
        } catch (IOException exception) {
            System.err.println("[AD HUD] Failed to write waypoints: " + exception.getMessage());
        }
    }
}
