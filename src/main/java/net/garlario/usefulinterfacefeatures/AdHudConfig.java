/*
 * Declares the AD HUD's client settings as a Forge config spec and mirrors each one in a public
 * static field that other code reads and writes directly. The static block builds the spec once,
 * register() hands it to Forge as a client config file, and loadFromConfig() copies the stored
 * values into the mirror fields and marks the class as loaded. Edits to the mirror, by hand or
 * through applyPreset and resetToDefaults, reach disk only through saveToConfig(), which refuses
 * to run until one load has fully succeeded. A separate JSON backup round-trips the mirror by
 * reflection over every static non-final primitive field. Small helpers turn the integer codes for
 * layout, preset and theme into names and a colour.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuration for AD HUD module
 * Manages all AD HUD-related settings
 */
public class AdHudConfig {

    // Layout mode constants
    public static final int MODE_SPLIT = 0;
    /**
     * MODE_* values are the integer codes 0..5 kept in layoutMode and accepted by the layoutMode
     * range below. MODE_SPLIT (0) is the default there and the fallback in getModeName for any
     * code outside that range.
     */
    public static final int MODE_LEFT = 1;        // All items on left
    public static final int MODE_RIGHT = 2;       // All items on right
    public static final int MODE_BOTTOM = 3;      // All items at bottom
    public static final int MODE_CORNERS = 4;
    public static final int MODE_SPLIT_WEAPON = 5;

    // Effect sort modes
    public static final int SORT_REMAINING = 0;   // by time remaining (default)
    /**
     * SORT_* codes 0..2 are the values of effectsSort, matching the 0..2 range its spec entry
     * allows.
     */
    public static final int SORT_VANILLA = 1;     // keep order
    public static final int SORT_HARMFUL = 2;     // bad effects first

    // Waypoint display modes
    public static final int WAYPOINT_MODE_SELECTED = 0;
    /**
     * WAYPOINT_MODE_* codes 0..2 are the values of waypointHudMode, matching the 0..2 range of its
     * spec entry.
     */
    public static final int WAYPOINT_MODE_ALL = 1;
    public static final int WAYPOINT_MODE_NEAREST = 2;

    /**
     * Used only while the static block runs. Every push must be matched by a pop before build(),
     * because the nesting decides each key's path in the file.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // HUD visibility settings
    public static final ForgeConfigSpec.BooleanValue SHOW_HUD;
    public static final ForgeConfigSpec.BooleanValue SHOW_EFFECTS;
    public static final ForgeConfigSpec.BooleanValue SHOW_TOTEM;
    public static final ForgeConfigSpec.BooleanValue SHOW_PERCENT;
    public static final ForgeConfigSpec.BooleanValue HIDE_VANILLA_EFFECTS;
    public static final ForgeConfigSpec.BooleanValue SWAP_SIDES;
    public static final ForgeConfigSpec.BooleanValue USE_CUSTOM_LAYOUT;

    // Durability notifications
    public static final ForgeConfigSpec.BooleanValue DURABILITY_NOTIFICATIONS;
    public static final ForgeConfigSpec.IntValue DURABILITY_THRESHOLD;
    public static final ForgeConfigSpec.IntValue DURABILITY_COOLDOWN;
    public static final ForgeConfigSpec.IntValue DURABILITY_NOTIFY_MODE;
    public static final ForgeConfigSpec.BooleanValue DURABILITY_SCAN_INVENTORY;
    public static final ForgeConfigSpec.BooleanValue DURABILITY_BLINK;
    public static final ForgeConfigSpec.BooleanValue DURABILITY_WARN_TOTEM;
    public static final ForgeConfigSpec.IntValue TOTEM_WARN_COOLDOWN;
    public static final ForgeConfigSpec.BooleanValue DURABILITY_USE_SOUND;
    public static final ForgeConfigSpec.IntValue DURABILITY_CHECK_INTERVAL;

    // Layout and appearance
    public static final ForgeConfigSpec.IntValue LAYOUT_MODE;
    public static final ForgeConfigSpec.IntValue EFFECTS_X;
    public static final ForgeConfigSpec.IntValue EFFECTS_Y;
    public static final ForgeConfigSpec.IntValue EFFECTS_SORT;
    public static final ForgeConfigSpec.IntValue EFFECTS_MAX_ROWS;
    public static final ForgeConfigSpec.IntValue COLOR_THEME;
    public static final ForgeConfigSpec.IntValue PRESET;

    // Status bars HUD
    public static final ForgeConfigSpec.BooleanValue SHOW_STATUS_BARS;
    public static final ForgeConfigSpec.BooleanValue SHOW_STATUS_HEALTH;
    public static final ForgeConfigSpec.BooleanValue SHOW_STATUS_ARMOR;
    public static final ForgeConfigSpec.BooleanValue SHOW_STATUS_XP;
    public static final ForgeConfigSpec.BooleanValue SHOW_STATUS_FOOD;
    public static final ForgeConfigSpec.BooleanValue SHOW_STATUS_AIR;
    public static final ForgeConfigSpec.IntValue STATUS_X;
    public static final ForgeConfigSpec.IntValue STATUS_Y;

    // Hide individual vanilla HUD elements
    public static final ForgeConfigSpec.BooleanValue HIDE_VANILLA_HOTBAR;
    public static final ForgeConfigSpec.BooleanValue HIDE_VANILLA_HEALTH;
    public static final ForgeConfigSpec.BooleanValue HIDE_VANILLA_ARMOR;
    public static final ForgeConfigSpec.BooleanValue HIDE_VANILLA_FOOD;
    public static final ForgeConfigSpec.BooleanValue HIDE_VANILLA_AIR;
    public static final ForgeConfigSpec.BooleanValue HIDE_VANILLA_XP;
    public static final ForgeConfigSpec.BooleanValue HIDE_VANILLA_CROSSHAIR;
    public static final ForgeConfigSpec.BooleanValue HIDE_VANILLA_ITEM_NAME;

    // Inspector visibility and positions
    public static final ForgeConfigSpec.BooleanValue SHOW_ENTITY_INSPECTOR;
    public static final ForgeConfigSpec.BooleanValue SHOW_BLOCK_INSPECTOR;
    public static final ForgeConfigSpec.IntValue BLOCK_INSPECTOR_X;
    public static final ForgeConfigSpec.IntValue BLOCK_INSPECTOR_Y;

    // Inspector content settings
    public static final ForgeConfigSpec.BooleanValue ENTITY_INSPECTOR_SHOW_ARMOR;
    public static final ForgeConfigSpec.BooleanValue ENTITY_INSPECTOR_SHOW_EFFECTS;
    public static final ForgeConfigSpec.BooleanValue ENTITY_INSPECTOR_SHOW_DISTANCE;
    public static final ForgeConfigSpec.IntValue ENTITY_INSPECTOR_X;
    public static final ForgeConfigSpec.IntValue ENTITY_INSPECTOR_Y;
    public static final ForgeConfigSpec.BooleanValue BLOCK_INSPECTOR_SHOW_COORDS;
    public static final ForgeConfigSpec.BooleanValue BLOCK_INSPECTOR_SHOW_LIGHT;
    public static final ForgeConfigSpec.BooleanValue BLOCK_INSPECTOR_SHOW_BIOME;
    public static final ForgeConfigSpec.BooleanValue BLOCK_INSPECTOR_SHOW_BREAK_TIME;

    // Waypoints and compass
    public static final ForgeConfigSpec.BooleanValue SHOW_COMPASS;
    public static final ForgeConfigSpec.IntValue COMPASS_X;
    public static final ForgeConfigSpec.IntValue COMPASS_Y;
    public static final ForgeConfigSpec.BooleanValue SHOW_WAYPOINT_CARD;
    public static final ForgeConfigSpec.IntValue WAYPOINT_CARD_X;
    public static final ForgeConfigSpec.IntValue WAYPOINT_CARD_Y;
    public static final ForgeConfigSpec.BooleanValue SHOW_WAYPOINT_MARKERS;
    public static final ForgeConfigSpec.BooleanValue AUTO_DEATH_MARKER;
    public static final ForgeConfigSpec.BooleanValue SHOW_WAYPOINT_HUD;
    public static final ForgeConfigSpec.IntValue WAYPOINT_HUD_MODE;
    public static final ForgeConfigSpec.IntValue WAYPOINT_HUD_MAX;
    public static final ForgeConfigSpec.BooleanValue WAYPOINT_SORT_BY_DISTANCE;
    public static final ForgeConfigSpec.BooleanValue WAYPOINT_AUTO_NAME;
    public static final ForgeConfigSpec.IntValue WAYPOINT_MAX_DISTANCE;

    // Status bars settings
    public static final ForgeConfigSpec.IntValue STATUS_BAR_WIDTH;
    public static final ForgeConfigSpec.BooleanValue STATUS_BAR_SMOOTH;
    public static final ForgeConfigSpec.BooleanValue STATUS_BAR_VALUES;

    // Custom positions
    public static final ForgeConfigSpec.IntValue HELMET_X;
    public static final ForgeConfigSpec.IntValue HELMET_Y;
    public static final ForgeConfigSpec.IntValue CHEST_X;
    public static final ForgeConfigSpec.IntValue CHEST_Y;
    public static final ForgeConfigSpec.IntValue LEGS_X;
    public static final ForgeConfigSpec.IntValue LEGS_Y;
    public static final ForgeConfigSpec.IntValue BOOTS_X;
    public static final ForgeConfigSpec.IntValue BOOTS_Y;
    public static final ForgeConfigSpec.IntValue MAINHAND_X;
    public static final ForgeConfigSpec.IntValue MAINHAND_Y;
    public static final ForgeConfigSpec.IntValue OFFHAND_X;
    public static final ForgeConfigSpec.IntValue OFFHAND_Y;
    public static final ForgeConfigSpec.IntValue TOTEM_X;
    public static final ForgeConfigSpec.IntValue TOTEM_Y;

    static {
        // Everything defined until the matching pop near the end sits under the "adhud" section,
        // so keys here are read as adhud.<name>.
        BUILDER.push("adhud");

        // HUD elements
        SHOW_HUD = BUILDER.define("showHud", true);
        SHOW_EFFECTS = BUILDER.define("showEffects", true);
        SHOW_TOTEM = BUILDER.define("showTotem", true);
        SHOW_PERCENT = BUILDER.define("showPercent", true);
        HIDE_VANILLA_EFFECTS = BUILDER.define("hideVanillaEffects", true);
        SWAP_SIDES = BUILDER.define("swapSides", false);
        USE_CUSTOM_LAYOUT = BUILDER.define("useCustomLayout", true);

        // Durability notifications
        BUILDER.push("notifications");

        DURABILITY_NOTIFICATIONS = BUILDER.define("durabilityNotifications", true);
        // Range 1..100 with default 10. Forge's range check applies to values read from the file,
        // so a value like 150 there is not accepted as it stands.
        DURABILITY_THRESHOLD = BUILDER.defineInRange("durabilityThreshold", 10, 1, 100);
        // Range 5..600, default 30. The unit is not given here, unlike totemWarnCooldown below,
        // which its own comment calls seconds.
        DURABILITY_COOLDOWN = BUILDER.defineInRange("durabilityCooldown", 30, 5, 600);
        // The three codes match NOTIFY_ACTION_BAR, NOTIFY_CHAT and NOTIFY_BOTH declared further
        // down, so the 0..2 range must change with them.
        DURABILITY_NOTIFY_MODE = BUILDER.comment("0=action bar, 1=chat, 2=both")
                .defineInRange("durabilityNotifyMode", 2, 0, 2);
        DURABILITY_SCAN_INVENTORY = BUILDER.comment("Also watch tools that are not in hands or worn")
                .define("durabilityScanInventory", true);
        DURABILITY_BLINK = BUILDER.define("durabilityBlink", true);
        DURABILITY_WARN_TOTEM = BUILDER.define("durabilityWarnTotem", false);
        TOTEM_WARN_COOLDOWN = BUILDER.comment("Seconds between 'no totems left' reminders")
                .defineInRange("totemWarnCooldown", 300, 30, 3600);
        DURABILITY_USE_SOUND = BUILDER.define("durabilityUseSound", false);
        // Range 5..200 ticks, default 20, so a scan happens at most every 5 ticks and at least
        // every 200.
        DURABILITY_CHECK_INTERVAL = BUILDER.comment("Ticks between durability scans")
                .defineInRange("durabilityCheckInterval", 20, 5, 200);

        // Closes "notifications". The layout keys below go back to living directly under "adhud".
        BUILDER.pop();

        // Layout and appearance
        LAYOUT_MODE = BUILDER.comment("0=split, 1=left, 2=right, 3=bottom, 4=corners, 5=split_weapon")
                .defineInRange("layoutMode", 0, 0, 5);
        // Effects offsets allow ±10000, a wider range than the ±5000 used by every other position
        // in this spec.
        EFFECTS_X = BUILDER.defineInRange("effectsX", 10, -10000, 10000);
        EFFECTS_Y = BUILDER.defineInRange("effectsY", 10, -10000, 10000);
        // The default is taken from SORT_REMAINING, so the spec default and that constant cannot
        // drift apart.
        EFFECTS_SORT = BUILDER.comment("0=by remaining time, 1=vanilla order, 2=harmful first")
                .defineInRange("effectsSort", SORT_REMAINING, 0, 2);
        EFFECTS_MAX_ROWS = BUILDER.comment("0 = show every effect")
                .defineInRange("effectsMaxRows", 0, 0, 20);
        // Codes 0..4 are the cases handled by getThemeColor and getThemeName; any wider range
        // would reach their fallback branch.
        COLOR_THEME = BUILDER.comment("0=blue, 1=green, 2=red, 3=purple, 4=gold")
                .defineInRange("colorTheme", 2, 0, 4);
        // Range 0..3 covers PRESET_CLASSIC to PRESET_CRAFT. PRESET_COUNT (4) is outside it.
        PRESET = BUILDER.comment("Last applied preset: 0=classic, 1=minimal, 2=pvp, 3=craft")
                .defineInRange("preset", 0, 0, 3);

        // Opens adhud.status_bars. The bar width and smoothing keys are defined in this section
        // too, although their mirror fields are declared in a separate group.
        BUILDER.push("status_bars");

        SHOW_STATUS_BARS = BUILDER.define("showStatusBars", false);
        SHOW_STATUS_HEALTH = BUILDER.define("showStatusHealth", true);
        SHOW_STATUS_ARMOR = BUILDER.define("showStatusArmor", true);
        SHOW_STATUS_XP = BUILDER.define("showStatusXp", true);
        SHOW_STATUS_FOOD = BUILDER.define("showStatusFood", false);
        SHOW_STATUS_AIR = BUILDER.define("showStatusAir", false);
        // Status bar offsets default to 0 and are limited to ±5000.
        STATUS_X = BUILDER.defineInRange("statusX", 0, -5000, 5000);
        STATUS_Y = BUILDER.defineInRange("statusY", 0, -5000, 5000);
        // Width range 60..320, default 120. resetToDefaults uses the same 120.
        STATUS_BAR_WIDTH = BUILDER.defineInRange("statusBarWidth", 120, 60, 320);
        STATUS_BAR_SMOOTH = BUILDER.define("statusBarSmooth", true);
        STATUS_BAR_VALUES = BUILDER.define("statusBarValues", false);

        BUILDER.pop();

        // Opens adhud.hide_vanilla. Each flag defaults to false, so the game's own HUD parts stay
        // visible until one is switched on.
        BUILDER.push("hide_vanilla");

        HIDE_VANILLA_HOTBAR = BUILDER.define("hideVanillaHotbar", false);
        HIDE_VANILLA_HEALTH = BUILDER.define("hideVanillaHealth", false);
        HIDE_VANILLA_ARMOR = BUILDER.define("hideVanillaArmor", false);
        HIDE_VANILLA_FOOD = BUILDER.define("hideVanillaFood", false);
        HIDE_VANILLA_AIR = BUILDER.define("hideVanillaAir", false);
        HIDE_VANILLA_XP = BUILDER.define("hideVanillaXp", false);
        HIDE_VANILLA_CROSSHAIR = BUILDER.define("hideVanillaCrosshair", false);
        HIDE_VANILLA_ITEM_NAME = BUILDER.define("hideVanillaItemName", false);

        BUILDER.pop();

        // Inspectors
        SHOW_ENTITY_INSPECTOR = BUILDER.define("showEntityInspector", true);
        // The inspector toggles and offsets sit directly under "adhud". Only the block inspector's
        // content flags get their own subsection below.
        SHOW_BLOCK_INSPECTOR = BUILDER.define("showBlockInspector", true);
        BLOCK_INSPECTOR_X = BUILDER.defineInRange("blockInspectorX", 280, -5000, 5000);
        BLOCK_INSPECTOR_Y = BUILDER.defineInRange("blockInspectorY", 10, -5000, 5000);

        ENTITY_INSPECTOR_SHOW_ARMOR = BUILDER.define("entityInspectorShowArmor", false);
        ENTITY_INSPECTOR_SHOW_EFFECTS = BUILDER.define("entityInspectorShowEffects", false);
        ENTITY_INSPECTOR_SHOW_DISTANCE = BUILDER.define("entityInspectorShowDistance", false);
        ENTITY_INSPECTOR_X = BUILDER.defineInRange("entityInspectorX", 280, -5000, 5000);
        ENTITY_INSPECTOR_Y = BUILDER.defineInRange("entityInspectorY", 10, -5000, 5000);

        // Opens adhud.block_inspector for the four content flags. The entity inspector's content
        // flags stay one level up.
        BUILDER.push("block_inspector");

        BLOCK_INSPECTOR_SHOW_COORDS = BUILDER.define("blockInspectorShowCoords", false);
        BLOCK_INSPECTOR_SHOW_LIGHT = BUILDER.define("blockInspectorShowLight", false);
        BLOCK_INSPECTOR_SHOW_BIOME = BUILDER.define("blockInspectorShowBiome", false);
        BLOCK_INSPECTOR_SHOW_BREAK_TIME = BUILDER.define("blockInspectorShowBreakTime", false);

        BUILDER.pop();

        // Opens adhud.waypoints, which also holds the compass and waypoint card offsets.
        BUILDER.push("waypoints");

        SHOW_COMPASS = BUILDER.define("showCompass", false);
        COMPASS_X = BUILDER.defineInRange("compassX", 0, -5000, 5000);
        COMPASS_Y = BUILDER.defineInRange("compassY", 0, -5000, 5000);
        SHOW_WAYPOINT_CARD = BUILDER.define("showWaypointCard", false);
        WAYPOINT_CARD_X = BUILDER.defineInRange("waypointCardX", 0, -5000, 5000);
        WAYPOINT_CARD_Y = BUILDER.defineInRange("waypointCardY", 0, -5000, 5000);
        SHOW_WAYPOINT_MARKERS = BUILDER.define("showWaypointMarkers", true);
        AUTO_DEATH_MARKER = BUILDER.define("autoDeathMarker", true);
        SHOW_WAYPOINT_HUD = BUILDER.define("showWaypointHud", true);
        // Default 1 equals WAYPOINT_MODE_ALL, while the mirror field and resetToDefaults use
        // WAYPOINT_MODE_SELECTED (0).
        WAYPOINT_HUD_MODE = BUILDER.defineInRange("waypointHudMode", 1, 0, 2);
        // Range 1..32. Forge's range check keeps a file value of 0 from being read.
        WAYPOINT_HUD_MAX = BUILDER.defineInRange("waypointHudMax", 16, 1, 32);
        WAYPOINT_SORT_BY_DISTANCE = BUILDER.define("waypointSortByDistance", true);
        WAYPOINT_AUTO_NAME = BUILDER.define("waypointAutoName", true);
        WAYPOINT_MAX_DISTANCE = BUILDER.defineInRange("waypointMaxDistance", 0, 0, 100000);

        // Closes "waypoints". The next pop closes "adhud" itself, so the stack is back at the file
        // root.
        BUILDER.pop();

        BUILDER.pop();

        // Custom positions
        BUILDER.push("custom_positions");

        // These keys live in a top-level custom_positions section, not under "adhud", because the
        // pop just before it emptied the path stack.
        HELMET_X = BUILDER.defineInRange("helmetX", 0, -5000, 5000);
        HELMET_Y = BUILDER.defineInRange("helmetY", 250, -5000, 5000);
        CHEST_X = BUILDER.defineInRange("chestX", 0, -5000, 5000);
        CHEST_Y = BUILDER.defineInRange("chestY", 270, -5000, 5000);
        LEGS_X = BUILDER.defineInRange("legsX", 560, -5000, 5000);
        LEGS_Y = BUILDER.defineInRange("legsY", 250, -5000, 5000);
        BOOTS_X = BUILDER.defineInRange("bootsX", 560, -5000, 5000);
        BOOTS_Y = BUILDER.defineInRange("bootsY", 270, -5000, 5000);
        MAINHAND_X = BUILDER.defineInRange("mainhandX", 0, -5000, 5000);
        MAINHAND_Y = BUILDER.defineInRange("mainhandY", 290, -5000, 5000);
        OFFHAND_X = BUILDER.defineInRange("offhandX", 560, -5000, 5000);
        OFFHAND_Y = BUILDER.defineInRange("offhandY", 290, -5000, 5000);
        TOTEM_X = BUILDER.defineInRange("totemX", 560, -5000, 5000);
        TOTEM_Y = BUILDER.defineInRange("totemY", 310, -5000, 5000);

        // Returns to the root. build() below expects balanced push/pop calls.
        BUILDER.pop();

        // SPEC may be assigned here, above its declaration, because Java allows a static
        // initializer to assign a static final field by simple name before its declaration.
        // Reading it here would not compile.
        SPEC = BUILDER.build();
    }

    /**
     * The built spec is fixed from here on. register() gives it to Forge, and saveToConfig()
     * writes it out through SPEC.save().
     */
    public static final ForgeConfigSpec SPEC;

    // In-memory cache of settings
    public static boolean showHud = true;
    public static boolean showEffects = true;
    public static boolean showTotem = true;
    public static boolean showPercent = false;
    public static boolean hideVanillaEffects = true;
    public static boolean swapSides = false;
    public static boolean useCustomLayout = false;

    public static boolean durabilityNotifications = true;
    /**
     * Each int here mirrors an IntValue, but assigning it directly skips the spec's range; the
     * value is only checked against it when Forge next reads the file.
     */
    public static int durabilityThreshold = 10;
    public static int durabilityCooldown = 30;
    public static int durabilityNotifyMode = 0;
    public static boolean durabilityScanInventory = true;
    public static boolean durabilityBlink = true;
    public static boolean durabilityWarnTotem = true;
    public static int totemWarnCooldown = 300;
    public static boolean durabilityUseSound = true;
    public static int durabilityCheckInterval = 20;

    /**
     * Holds one of the MODE_* codes. getModeName maps it to a label and falls back to "Split".
     */
    public static int layoutMode = MODE_SPLIT;
    public static int effectsX = 10;
    public static int effectsY = 10;
    public static int effectsSort = SORT_REMAINING;
    public static int effectsMaxRows = 0;
    /**
     * Indexes getThemeColor and getThemeName; values outside 0..4 use their blue fallback.
     */
    public static int colorTheme = 0;
    /**
     * Records the last preset handed to applyPreset, which stores the id it is given without
     * checking it.
     */
    public static int preset = 0;

    public static boolean showStatusBars = false;
    public static boolean showStatusHealth = true;
    public static boolean showStatusArmor = true;
    public static boolean showStatusXp = true;
    public static boolean showStatusFood = false;
    public static boolean showStatusAir = false;
    public static int statusX = 0;
    public static int statusY = 0;
    public static int statusBarWidth = 120;
    public static boolean statusBarSmooth = true;
    public static boolean statusBarValues = false;

    public static boolean hideVanillaHotbar = false;
    public static boolean hideVanillaHealth = false;
    public static boolean hideVanillaArmor = false;
    public static boolean hideVanillaFood = false;
    public static boolean hideVanillaAir = false;
    public static boolean hideVanillaXp = false;
    public static boolean hideVanillaCrosshair = false;
    public static boolean hideVanillaItemName = false;

    public static boolean showEntityInspector = true;
    public static boolean showBlockInspector = true;
    public static int blockInspectorX = 0;
    public static int blockInspectorY = 0;

    public static boolean entityInspectorShowArmor = true;
    public static boolean entityInspectorShowEffects = true;
    public static boolean entityInspectorShowDistance = true;
    public static int entityInspectorX = 0;
    public static int entityInspectorY = 0;

    public static boolean blockInspectorShowCoords = true;
    public static boolean blockInspectorShowLight = true;
    public static boolean blockInspectorShowBiome = true;
    public static boolean blockInspectorShowBreakTime = true;

    public static boolean showCompass = true;
    public static int compassX = 0;
    public static int compassY = 0;
    public static boolean showWaypointCard = true;
    public static int waypointCardX = 0;
    public static int waypointCardY = 0;
    public static boolean showWaypointMarkers = true;
    public static boolean autoDeathMarker = true;
    public static boolean showWaypointHud = true;
    /**
     * Holds a WAYPOINT_MODE_* code; its spec entry allows 0..2.
     */
    public static int waypointHudMode = WAYPOINT_MODE_SELECTED;
    public static int waypointHudMax = 5;
    public static boolean waypointSortByDistance = true;
    public static boolean waypointAutoName = true;
    public static int waypointMaxDistance = 0;

    /**
     * Screen positions for each worn or held item slot, used when useCustomLayout is on.
     * resetToDefaults writes the same pairs back.
     */
    public static int helmetX = 2;
    public static int helmetY = 200;
    public static int chestX = 2;
    public static int chestY = 218;
    public static int legsX = 200;
    public static int legsY = 200;
    public static int bootsX = 200;
    public static int bootsY = 218;
    public static int mainhandX = 2;
    public static int mainhandY = 236;
    public static int offhandX = 200;
    public static int offhandY = 236;
    public static int totemX = 200;
    public static int totemY = 254;

    /**
     * Reads values from the config file into the cache
     */
    public static void loadFromConfig() {
        // The reads run in order inside one try. If any get() throws, the fields already assigned
        // keep their new values, the rest keep their old ones, and loaded is not set.
        try {
            // Each get() returns the value Forge holds for that entry, so this method must run
            // after Forge has loaded the file registered by register().
            showHud = SHOW_HUD.get();
            showEffects = SHOW_EFFECTS.get();
            showTotem = SHOW_TOTEM.get();
            showPercent = SHOW_PERCENT.get();
            hideVanillaEffects = HIDE_VANILLA_EFFECTS.get();
            swapSides = SWAP_SIDES.get();
            useCustomLayout = USE_CUSTOM_LAYOUT.get();

            durabilityNotifications = DURABILITY_NOTIFICATIONS.get();
            durabilityThreshold = DURABILITY_THRESHOLD.get();
            durabilityCooldown = DURABILITY_COOLDOWN.get();
            durabilityNotifyMode = DURABILITY_NOTIFY_MODE.get();
            durabilityScanInventory = DURABILITY_SCAN_INVENTORY.get();
            durabilityBlink = DURABILITY_BLINK.get();
            durabilityWarnTotem = DURABILITY_WARN_TOTEM.get();
            totemWarnCooldown = TOTEM_WARN_COOLDOWN.get();
            durabilityUseSound = DURABILITY_USE_SOUND.get();
            durabilityCheckInterval = DURABILITY_CHECK_INTERVAL.get();

            layoutMode = LAYOUT_MODE.get();
            effectsX = EFFECTS_X.get();
            effectsY = EFFECTS_Y.get();
            effectsSort = EFFECTS_SORT.get();
            effectsMaxRows = EFFECTS_MAX_ROWS.get();
            colorTheme = COLOR_THEME.get();
            preset = PRESET.get();

            showStatusBars = SHOW_STATUS_BARS.get();
            showStatusHealth = SHOW_STATUS_HEALTH.get();
            showStatusArmor = SHOW_STATUS_ARMOR.get();
            showStatusXp = SHOW_STATUS_XP.get();
            showStatusFood = SHOW_STATUS_FOOD.get();
            showStatusAir = SHOW_STATUS_AIR.get();
            statusX = STATUS_X.get();
            statusY = STATUS_Y.get();

            hideVanillaHotbar = HIDE_VANILLA_HOTBAR.get();
            hideVanillaHealth = HIDE_VANILLA_HEALTH.get();
            hideVanillaArmor = HIDE_VANILLA_ARMOR.get();
            hideVanillaFood = HIDE_VANILLA_FOOD.get();
            hideVanillaAir = HIDE_VANILLA_AIR.get();
            hideVanillaXp = HIDE_VANILLA_XP.get();
            hideVanillaCrosshair = HIDE_VANILLA_CROSSHAIR.get();
            hideVanillaItemName = HIDE_VANILLA_ITEM_NAME.get();

            showEntityInspector = SHOW_ENTITY_INSPECTOR.get();
            showBlockInspector = SHOW_BLOCK_INSPECTOR.get();
            blockInspectorX = BLOCK_INSPECTOR_X.get();
            blockInspectorY = BLOCK_INSPECTOR_Y.get();

            entityInspectorShowArmor = ENTITY_INSPECTOR_SHOW_ARMOR.get();
            entityInspectorShowEffects = ENTITY_INSPECTOR_SHOW_EFFECTS.get();
            entityInspectorShowDistance = ENTITY_INSPECTOR_SHOW_DISTANCE.get();
            entityInspectorX = ENTITY_INSPECTOR_X.get();
            entityInspectorY = ENTITY_INSPECTOR_Y.get();

            blockInspectorShowCoords = BLOCK_INSPECTOR_SHOW_COORDS.get();
            blockInspectorShowLight = BLOCK_INSPECTOR_SHOW_LIGHT.get();
            blockInspectorShowBiome = BLOCK_INSPECTOR_SHOW_BIOME.get();
            blockInspectorShowBreakTime = BLOCK_INSPECTOR_SHOW_BREAK_TIME.get();

            showCompass = SHOW_COMPASS.get();
            compassX = COMPASS_X.get();
            compassY = COMPASS_Y.get();
            showWaypointCard = SHOW_WAYPOINT_CARD.get();
            waypointCardX = WAYPOINT_CARD_X.get();
            waypointCardY = WAYPOINT_CARD_Y.get();
            showWaypointMarkers = SHOW_WAYPOINT_MARKERS.get();
            autoDeathMarker = AUTO_DEATH_MARKER.get();
            showWaypointHud = SHOW_WAYPOINT_HUD.get();
            waypointHudMode = WAYPOINT_HUD_MODE.get();
            waypointHudMax = WAYPOINT_HUD_MAX.get();
            waypointSortByDistance = WAYPOINT_SORT_BY_DISTANCE.get();
            waypointAutoName = WAYPOINT_AUTO_NAME.get();
            waypointMaxDistance = WAYPOINT_MAX_DISTANCE.get();

            // The status bar width and flags are read here, after the waypoint group, but order
            // within the try does not matter since each read is independent.
            statusBarWidth = STATUS_BAR_WIDTH.get();
            statusBarSmooth = STATUS_BAR_SMOOTH.get();
            statusBarValues = STATUS_BAR_VALUES.get();

            helmetX = HELMET_X.get();
            helmetY = HELMET_Y.get();
            chestX = CHEST_X.get();
            chestY = CHEST_Y.get();
            legsX = LEGS_X.get();
            legsY = LEGS_Y.get();
            bootsX = BOOTS_X.get();
            bootsY = BOOTS_Y.get();
            mainhandX = MAINHAND_X.get();
            mainhandY = MAINHAND_Y.get();
            offhandX = OFFHAND_X.get();
            offhandY = OFFHAND_Y.get();
            totemX = TOTEM_X.get();
            totemY = TOTEM_Y.get();

            // Set only once every read above has succeeded. It is never reset to false, so a later
            // failed reload still allows saving.
            loaded = true;

        } catch (Exception e) {
            // The message goes to standard error and the method returns normally, so callers
            // cannot tell from the result that the load failed.
            System.err.println("[AD HUD] Error loading config: " + e.getMessage());
            // loaded is left as it was: a read that fails before any full load leaves placeholder
            // values in the cache, and a later save must not write them over the user's file.
        }
    }

    /**
     * Declared after its first use in the methods, which Java allows for fields referenced inside
     * methods. profileFields() skips it by name, so it never enters a backup.
     */
    private static boolean loaded = false;

    /**
     * Writes cached values back to the config spec and saves it
     */
    public static void saveToConfig() {
        // This guard stops the starting values above from overwriting the stored file when no load
        // has completed. It also covers loadProfile, which calls this method.
        if (!loaded) {
            System.err.println("[AD HUD] Warning: saveToConfig called before loadFromConfig!");
            return;
        }

        try {
            // Each set() copies one mirror field into its spec entry. Nothing reaches disk until
            // SPEC.save() below runs.
            SHOW_HUD.set(showHud);
            SHOW_EFFECTS.set(showEffects);
            SHOW_TOTEM.set(showTotem);
            SHOW_PERCENT.set(showPercent);
            HIDE_VANILLA_EFFECTS.set(hideVanillaEffects);
            SWAP_SIDES.set(swapSides);
            USE_CUSTOM_LAYOUT.set(useCustomLayout);

            DURABILITY_NOTIFICATIONS.set(durabilityNotifications);
            DURABILITY_THRESHOLD.set(durabilityThreshold);
            DURABILITY_COOLDOWN.set(durabilityCooldown);
            DURABILITY_NOTIFY_MODE.set(durabilityNotifyMode);
            DURABILITY_SCAN_INVENTORY.set(durabilityScanInventory);
            DURABILITY_BLINK.set(durabilityBlink);
            DURABILITY_WARN_TOTEM.set(durabilityWarnTotem);
            TOTEM_WARN_COOLDOWN.set(totemWarnCooldown);
            DURABILITY_USE_SOUND.set(durabilityUseSound);
            DURABILITY_CHECK_INTERVAL.set(durabilityCheckInterval);

            LAYOUT_MODE.set(layoutMode);
            EFFECTS_X.set(effectsX);
            EFFECTS_Y.set(effectsY);
            EFFECTS_SORT.set(effectsSort);
            EFFECTS_MAX_ROWS.set(effectsMaxRows);
            COLOR_THEME.set(colorTheme);
            PRESET.set(preset);

            SHOW_STATUS_BARS.set(showStatusBars);
            SHOW_STATUS_HEALTH.set(showStatusHealth);
            SHOW_STATUS_ARMOR.set(showStatusArmor);
            SHOW_STATUS_XP.set(showStatusXp);
            SHOW_STATUS_FOOD.set(showStatusFood);
            SHOW_STATUS_AIR.set(showStatusAir);
            // STATUS_X and STATUS_Y sit in the status_bars section, and their sets come right
            // after the status toggles here.
            STATUS_X.set(statusX);
            STATUS_Y.set(statusY);

            HIDE_VANILLA_HOTBAR.set(hideVanillaHotbar);
            HIDE_VANILLA_HEALTH.set(hideVanillaHealth);
            HIDE_VANILLA_ARMOR.set(hideVanillaArmor);
            HIDE_VANILLA_FOOD.set(hideVanillaFood);
            HIDE_VANILLA_AIR.set(hideVanillaAir);
            HIDE_VANILLA_XP.set(hideVanillaXp);
            HIDE_VANILLA_CROSSHAIR.set(hideVanillaCrosshair);
            HIDE_VANILLA_ITEM_NAME.set(hideVanillaItemName);

            SHOW_ENTITY_INSPECTOR.set(showEntityInspector);
            SHOW_BLOCK_INSPECTOR.set(showBlockInspector);
            BLOCK_INSPECTOR_X.set(blockInspectorX);
            BLOCK_INSPECTOR_Y.set(blockInspectorY);

            ENTITY_INSPECTOR_SHOW_ARMOR.set(entityInspectorShowArmor);
            ENTITY_INSPECTOR_SHOW_EFFECTS.set(entityInspectorShowEffects);
            ENTITY_INSPECTOR_SHOW_DISTANCE.set(entityInspectorShowDistance);
            ENTITY_INSPECTOR_X.set(entityInspectorX);
            ENTITY_INSPECTOR_Y.set(entityInspectorY);

            BLOCK_INSPECTOR_SHOW_COORDS.set(blockInspectorShowCoords);
            BLOCK_INSPECTOR_SHOW_LIGHT.set(blockInspectorShowLight);
            BLOCK_INSPECTOR_SHOW_BIOME.set(blockInspectorShowBiome);
            BLOCK_INSPECTOR_SHOW_BREAK_TIME.set(blockInspectorShowBreakTime);

            SHOW_COMPASS.set(showCompass);
            COMPASS_X.set(compassX);
            COMPASS_Y.set(compassY);
            SHOW_WAYPOINT_CARD.set(showWaypointCard);
            WAYPOINT_CARD_X.set(waypointCardX);
            WAYPOINT_CARD_Y.set(waypointCardY);
            SHOW_WAYPOINT_MARKERS.set(showWaypointMarkers);
            AUTO_DEATH_MARKER.set(autoDeathMarker);
            SHOW_WAYPOINT_HUD.set(showWaypointHud);
            WAYPOINT_HUD_MODE.set(waypointHudMode);
            WAYPOINT_HUD_MAX.set(waypointHudMax);
            WAYPOINT_SORT_BY_DISTANCE.set(waypointSortByDistance);
            WAYPOINT_AUTO_NAME.set(waypointAutoName);
            WAYPOINT_MAX_DISTANCE.set(waypointMaxDistance);

            STATUS_BAR_WIDTH.set(statusBarWidth);
            STATUS_BAR_SMOOTH.set(statusBarSmooth);
            STATUS_BAR_VALUES.set(statusBarValues);

            HELMET_X.set(helmetX);
            HELMET_Y.set(helmetY);
            CHEST_X.set(chestX);
            CHEST_Y.set(chestY);
            LEGS_X.set(legsX);
            LEGS_Y.set(legsY);
            BOOTS_X.set(bootsX);
            BOOTS_Y.set(bootsY);
            MAINHAND_X.set(mainhandX);
            MAINHAND_Y.set(mainhandY);
            OFFHAND_X.set(offhandX);
            OFFHAND_Y.set(offhandY);
            TOTEM_X.set(totemX);
            TOTEM_Y.set(totemY);

            // Writes the whole spec to its file in one step, after every value has been set.
            SPEC.save();

        } catch (Exception e) {
            // Unlike loadFromConfig, a failure here also prints the stack trace. Entries set
            // before the exception keep their new values in memory but may not be on disk.
            System.err.println("[AD HUD] Error saving config: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Registers the config with Forge
     */
    public static void register() {
        // Registers SPEC as a CLIENT config under the given file name. Forge loads the file into
        // the spec, and loadFromConfig() can only read real values after that.
        net.minecraftforge.fml.ModLoadingContext.get().registerConfig(
                net.minecraftforge.fml.config.ModConfig.Type.CLIENT,
                SPEC,
                "usefulinterfacefeatures-client.toml"
        );
    }

    /**
     * Preset ids 0..3 are the cases in applyPreset and getPresetName. PRESET_COUNT is the number
     * of ids, one past the last.
     */
    public static final int PRESET_CLASSIC = 0;
    public static final int PRESET_MINIMAL = 1;
    public static final int PRESET_PVP = 2;
    public static final int PRESET_CRAFT = 3;
    public static final int PRESET_COUNT = 4;

    // Notification modes
    public static final int NOTIFY_ACTION_BAR = 0;
    /**
     * These codes are what durabilityNotifyMode holds and what applyPreset assigns. They match the
     * "0=action bar, 1=chat, 2=both" entry comment.
     */
    public static final int NOTIFY_CHAT = 1;
    public static final int NOTIFY_BOTH = 2;

    /**
     * Returns the localised name from AdHudLang for the given id. Any id other than 1, 2 or 3
     * gives the classic name; for example, 7 returns the same text as 0.
     */
    public static String getPresetName(int id) {
        switch (id) {
            case PRESET_MINIMAL: return AdHudLang.get("adhud.preset.minimal");
            case PRESET_PVP: return AdHudLang.get("adhud.preset.pvp");
            case PRESET_CRAFT: return AdHudLang.get("adhud.preset.craft");
            case PRESET_CLASSIC:
            default: return AdHudLang.get("adhud.preset.classic");
        }
    }

    /**
     * Uses the mirror field, so the name follows the last applyPreset call or the last load, not
     * the file.
     */
    public static String getPresetName() {
        return getPresetName(preset);
    }

    /**
     * Applies a preset: overwrites a specific group of settings
     */
    public static void applyPreset(int id) {
        // The id is stored before the switch, even when it falls through to the default branch.
        // For example, applyPreset(9) leaves preset at 9 with classic settings applied.
        preset = id;
        // Each case assigns a different set of fields, and nothing outside that set is touched.
        // For example, after PVP sets showStatusXp false, a later MINIMAL keeps it false because
        // MINIMAL never assigns it. Nothing is saved here.
        switch (id) {
            // MINIMAL turns off effects, totem, status bars, both inspectors, compass, waypoint
            // card and durability notices, and restores every vanilla HUD element. It leaves
            // notify mode, threshold and status bar parts as they were.
            case PRESET_MINIMAL:
                showHud = true;
                showEffects = false;
                showTotem = false;
                showPercent = true;
                hideVanillaEffects = true;
                useCustomLayout = false;
                layoutMode = MODE_SPLIT;
                showStatusBars = false;
                showBlockInspector = false;
                showEntityInspector = false;
                hideVanillaHotbar = false;
                hideVanillaHealth = false;
                hideVanillaArmor = false;
                hideVanillaFood = false;
                hideVanillaAir = false;
                hideVanillaXp = false;
                hideVanillaCrosshair = false;
                hideVanillaItemName = false;
                showCompass = false;
                showWaypointCard = false;
                durabilityNotifications = false;
                break;
            // PVP uses MODE_SPLIT_WEAPON, shows health and armor bars while hiding the game's own
            // health, armor, food, crosshair and item name, and raises the durability threshold to
            // 15.
            case PRESET_PVP:
                showHud = true;
                showEffects = true;
                showTotem = true;
                showPercent = true;
                hideVanillaEffects = true;
                useCustomLayout = false;
                layoutMode = MODE_SPLIT_WEAPON;
                showStatusBars = true;
                showStatusHealth = true;
                showStatusArmor = true;
                showStatusXp = false;
                showStatusFood = false;
                showStatusAir = false;
                hideVanillaHotbar = false;
                hideVanillaHealth = true;
                hideVanillaArmor = true;
                hideVanillaFood = true;
                hideVanillaAir = false;
                hideVanillaXp = false;
                hideVanillaCrosshair = true;
                hideVanillaItemName = true;
                showCompass = true;
                showWaypointCard = true;
                durabilityNotifications = true;
                // durabilityThreshold is set to 15 only in this case and to 10 in CLASSIC. MINIMAL
                // and CRAFT leave whatever value is there, so PVP followed by CRAFT keeps 15.
                durabilityNotifyMode = NOTIFY_ACTION_BAR;
                durabilityThreshold = 15;
                durabilityBlink = true;
                durabilityWarnTotem = true;
                showEntityInspector = true;
                showBlockInspector = true;
                entityInspectorShowDistance = true;
                blockInspectorShowBreakTime = true;
                break;
            // CRAFT is the only preset that turns on useCustomLayout and hides the hotbar and XP
            // bar. It sends durability notices to both action bar and chat, and turns on the block
            // inspector's coordinates, biome and light lines.
            case PRESET_CRAFT:
                showHud = true;
                showEffects = true;
                showTotem = false;
                showPercent = false;
                hideVanillaEffects = true;
                useCustomLayout = true;
                layoutMode = MODE_SPLIT;
                showStatusBars = false;
                hideVanillaHotbar = true;
                hideVanillaHealth = true;
                hideVanillaArmor = true;
                hideVanillaFood = true;
                hideVanillaAir = false;
                hideVanillaXp = true;
                hideVanillaCrosshair = true;
                hideVanillaItemName = false;
                showCompass = true;
                showWaypointCard = false;
                durabilityNotifications = true;
                durabilityNotifyMode = NOTIFY_BOTH;
                durabilityScanInventory = true;
                durabilityWarnTotem = false;
                showEntityInspector = true;
                showBlockInspector = true;
                blockInspectorShowCoords = true;
                blockInspectorShowBiome = true;
                blockInspectorShowLight = true;
                break;
            // CLASSIC also handles any unknown id. It restores all vanilla HUD elements, split
            // layout, compass, waypoint card and both inspectors, and sets notices to the action
            // bar with threshold 10.
            case PRESET_CLASSIC:
            default:
                showHud = true;
                showEffects = true;
                showTotem = true;
                showPercent = false;
                hideVanillaEffects = true;
                useCustomLayout = false;
                layoutMode = MODE_SPLIT;
                showStatusBars = false;
                hideVanillaHotbar = false;
                hideVanillaHealth = false;
                hideVanillaArmor = false;
                hideVanillaFood = false;
                hideVanillaAir = false;
                hideVanillaXp = false;
                hideVanillaCrosshair = false;
                hideVanillaItemName = false;
                showCompass = true;
                showWaypointCard = true;
                durabilityNotifications = true;
                durabilityNotifyMode = NOTIFY_ACTION_BAR;
                durabilityThreshold = 10;
                durabilityWarnTotem = true;
                showEntityInspector = true;
                showBlockInspector = true;
                break;
        }
    }

    /**
     * Resets everything to defaults (preset 0 + positions, timings, and per-feature options)
     */
    public static void resetToDefaults() {
        // Applying CLASSIC first sets preset to 0 and the fields that preset owns. The assignments
        // after it cover the remaining settings, including positions, timings and per-feature
        // flags, and a few fields CLASSIC already set. Like applyPreset, this changes only memory;
        // saveToConfig() must follow to persist it.
        applyPreset(PRESET_CLASSIC);
        swapSides = false;
        colorTheme = 0;
        effectsX = 10;
        effectsY = 10;
        showEffects = true;
        showTotem = true;
        showPercent = false;
        effectsSort = SORT_REMAINING;
        effectsMaxRows = 0;
        showStatusHealth = true;
        showStatusArmor = true;
        showStatusXp = true;
        showStatusFood = false;
        showStatusAir = false;
        statusX = 0;
        statusY = 0;
        statusBarWidth = 120;
        statusBarSmooth = true;
        statusBarValues = false;
        compassX = 0;
        compassY = 0;
        waypointCardX = 0;
        waypointCardY = 0;
        showWaypointMarkers = true;
        autoDeathMarker = true;
        showWaypointHud = true;
        waypointHudMode = WAYPOINT_MODE_SELECTED;
        waypointHudMax = 5;
        waypointSortByDistance = true;
        waypointAutoName = true;
        waypointMaxDistance = 0;
        durabilityCooldown = 30;
        durabilityCheckInterval = 20;
        totemWarnCooldown = 300;
        durabilityScanInventory = true;
        durabilityUseSound = true;
        durabilityBlink = true;
        blockInspectorShowCoords = true;
        blockInspectorShowLight = true;
        blockInspectorShowBiome = true;
        blockInspectorShowBreakTime = true;
        entityInspectorShowArmor = true;
        entityInspectorShowEffects = true;
        entityInspectorShowDistance = true;
        entityInspectorX = 0;
        entityInspectorY = 0;
        blockInspectorX = 0;
        blockInspectorY = 0;
        // These pairs repeat the starting values of the position mirror fields, not the spec
        // defaults such as helmetY 250, so a reset and a fresh file can place slots differently.
        helmetX = 2; helmetY = 200;
        chestX = 2; chestY = 218;
        legsX = 200; legsY = 200;
        bootsX = 200; bootsY = 218;
        mainhandX = 2; mainhandY = 236;
        offhandX = 200; offhandY = 236;
        totemX = 200; totemY = 254;
    }

    /**
     * Exports all current settings as a text block (nothing is saved)
     */
    public static String exportSummary() {
        // Builds a "key = value" line per setting in a fixed, hand-written order, independent of
        // the reflective profile list. The custom slot positions are not among the lines written.
        java.util.List<String> lines = new java.util.ArrayList<>();
        // The header is a plain "#" line, and the version text is written as it stands here.
        lines.add("# Useful Interface Features (AD HUD) v6.0.0");
        lines.add("preset = " + preset);
        lines.add("showHud = " + showHud);
        lines.add("showEffects = " + showEffects);
        lines.add("showTotem = " + showTotem);
        lines.add("showPercent = " + showPercent);
        lines.add("hideVanillaEffects = " + hideVanillaEffects);
        lines.add("swapSides = " + swapSides);
        lines.add("useCustomLayout = " + useCustomLayout);
        lines.add("layoutMode = " + layoutMode);
        lines.add("colorTheme = " + colorTheme);
        lines.add("effectsX = " + effectsX);
        lines.add("effectsY = " + effectsY);
        lines.add("effectsSort = " + effectsSort);
        lines.add("effectsMaxRows = " + effectsMaxRows);
        lines.add("showStatusBars = " + showStatusBars);
        lines.add("showStatusHealth = " + showStatusHealth);
        lines.add("showStatusArmor = " + showStatusArmor);
        lines.add("showStatusXp = " + showStatusXp);
        lines.add("showStatusFood = " + showStatusFood);
        lines.add("showStatusAir = " + showStatusAir);
        lines.add("statusX = " + statusX);
        lines.add("statusY = " + statusY);
        lines.add("hideVanillaHotbar = " + hideVanillaHotbar);
        lines.add("hideVanillaHealth = " + hideVanillaHealth);
        lines.add("hideVanillaArmor = " + hideVanillaArmor);
        lines.add("hideVanillaFood = " + hideVanillaFood);
        lines.add("hideVanillaAir = " + hideVanillaAir);
        lines.add("hideVanillaXp = " + hideVanillaXp);
        lines.add("hideVanillaCrosshair = " + hideVanillaCrosshair);
        lines.add("hideVanillaItemName = " + hideVanillaItemName);
        lines.add("showEntityInspector = " + showEntityInspector);
        lines.add("showBlockInspector = " + showBlockInspector);
        lines.add("entityInspectorShowArmor = " + entityInspectorShowArmor);
        lines.add("entityInspectorShowEffects = " + entityInspectorShowEffects);
        lines.add("entityInspectorShowDistance = " + entityInspectorShowDistance);
        lines.add("entityInspectorX = " + entityInspectorX);
        lines.add("entityInspectorY = " + entityInspectorY);
        lines.add("blockInspectorX = " + blockInspectorX);
        lines.add("blockInspectorY = " + blockInspectorY);
        lines.add("blockInspectorShowCoords = " + blockInspectorShowCoords);
        lines.add("blockInspectorShowLight = " + blockInspectorShowLight);
        lines.add("blockInspectorShowBiome = " + blockInspectorShowBiome);
        lines.add("blockInspectorShowBreakTime = " + blockInspectorShowBreakTime);
        lines.add("showCompass = " + showCompass);
        lines.add("compassX = " + compassX);
        lines.add("compassY = " + compassY);
        lines.add("showWaypointCard = " + showWaypointCard);
        lines.add("waypointCardX = " + waypointCardX);
        lines.add("waypointCardY = " + waypointCardY);
        lines.add("showWaypointMarkers = " + showWaypointMarkers);
        lines.add("autoDeathMarker = " + autoDeathMarker);
        lines.add("showWaypointHud = " + showWaypointHud);
        lines.add("waypointHudMode = " + waypointHudMode);
        lines.add("waypointHudMax = " + waypointHudMax);
        lines.add("waypointSortByDistance = " + waypointSortByDistance);
        lines.add("waypointAutoName = " + waypointAutoName);
        lines.add("waypointMaxDistance = " + waypointMaxDistance);
        lines.add("statusBarWidth = " + statusBarWidth);
        lines.add("statusBarSmooth = " + statusBarSmooth);
        lines.add("statusBarValues = " + statusBarValues);
        lines.add("durabilityNotifications = " + durabilityNotifications);
        lines.add("durabilityThreshold = " + durabilityThreshold);
        lines.add("durabilityCooldown = " + durabilityCooldown);
        lines.add("durabilityNotifyMode = " + durabilityNotifyMode);
        lines.add("durabilityScanInventory = " + durabilityScanInventory);
        lines.add("durabilityBlink = " + durabilityBlink);
        lines.add("durabilityWarnTotem = " + durabilityWarnTotem);
        lines.add("totemWarnCooldown = " + totemWarnCooldown);
        lines.add("durabilityUseSound = " + durabilityUseSound);
        lines.add("durabilityCheckInterval = " + durabilityCheckInterval);
        // Lines are joined with "\n" and no trailing newline, so the result ends with the
        // durabilityCheckInterval line.
        return String.join("\n", lines);
    }

    // ==================== PROFILES (save/load backups) ====================

    /**
     * Returns all static config fields that should be included in backups (by reflection),
     * except for internal service fields.
     */
    public static java.util.List<java.lang.reflect.Field> profileFields() {
        // Walks the declared fields of this class and keeps the static, non-final ones of six
        // primitive types. Every spec entry, constant, SPEC and the Gson helpers are final and so
        // excluded. getDeclaredFields gives no order guarantee, so the list order must not be
        // relied on.
        java.util.List<java.lang.reflect.Field> out = new java.util.ArrayList<>();
        for (java.lang.reflect.Field f : AdHudConfig.class.getDeclaredFields()) {
            int m = f.getModifiers();
            // Final fields are skipped, which removes the MODE_*, SORT_*, PRESET_* and NOTIFY_*
            // constants as well as the spec entries.
            if (!java.lang.reflect.Modifier.isStatic(m) || java.lang.reflect.Modifier.isFinal(m)) continue;
            Class<?> t = f.getType();
            // boolean and int cover every mirror field here. The other four types only matter if a
            // field of that type is added, and char and byte fields would be left out.
            if (t == boolean.class || t == int.class || t == double.class || t == float.class ||
                    t == long.class || t == short.class) {
                // loaded is static, non-final and boolean, so it would pass the checks above
                // without this name test.
                if (f.getName().equals("loaded")) continue;
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Rebuilds the reflective list on each call and returns how many fields a backup would hold.
     */
    public static int profileFieldCount() {
        return profileFields().size();
    }

    /**
     * The backup lives in a subfolder of Forge's config directory. Both the folder and file names
     * are fixed, so there is one backup slot, and each save replaces it.
     */
    public static java.nio.file.Path profileFile() {
        return net.minecraftforge.fml.loading.FMLPaths.CONFIGDIR.get()
                .resolve("useful_interface_features").resolve("adhud_config_backup.json");
    }

    public static boolean profileExists() {
        // Only checks that the path exists. A file that holds no usable values still counts, and
        // loadProfile reports that later as "format".
        return java.nio.file.Files.exists(profileFile());
    }

    /**
     * Pretty printing makes the backup file readable and hand-editable; the same instance is
     * reused for every save.
     */
    private static final com.google.gson.Gson PROFILE_GSON =
            new com.google.gson.GsonBuilder().setPrettyPrinting().create();
    /**
     * Formats the "saved" stamp with seconds precision and no time zone.
     */
    private static final java.time.format.DateTimeFormatter PROFILE_TIME =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Builds a backup object from the current values.
     */
    public static com.google.gson.JsonObject buildProfileJson() {
        // Collects one property per profile field, named exactly as the Java field, which is what
        // loadProfile looks up when reading back.
        com.google.gson.JsonObject values = new com.google.gson.JsonObject();
        for (java.lang.reflect.Field f : profileFields()) {
            try {
                // setAccessible lets get() read any listed field whatever its access modifier.
                f.setAccessible(true);
                // A null receiver works because every listed field is static. The primitive comes
                // back boxed, which the instanceof chain below unboxes into a typed JSON property.
                Object v = f.get(null);
                if (v instanceof Boolean) values.addProperty(f.getName(), (Boolean) v);
                else if (v instanceof Integer) values.addProperty(f.getName(), (Integer) v);
                else if (v instanceof Double) values.addProperty(f.getName(), (Double) v);
                else if (v instanceof Float) values.addProperty(f.getName(), (Float) v);
                else if (v instanceof Long) values.addProperty(f.getName(), (Long) v);
                else if (v instanceof Short) values.addProperty(f.getName(), (Short) v);
            } catch (IllegalAccessException ignored) {
            }
        }
        // The root carries identifying metadata around the "values" object. loadProfile reads only
        // "values", so the other properties are informational.
        com.google.gson.JsonObject root = new com.google.gson.JsonObject();
        root.addProperty("mod", "useful_interface_features");
        root.addProperty("version", "6.0.0");
        root.addProperty("saved", java.time.LocalDateTime.now().format(PROFILE_TIME));
        // Equals the number of entries in "values", for example 76 if all 76 fields were written.
        root.addProperty("settings", values.size());
        root.add("values", values);
        return root;
    }

    /**
     * Saves current settings to a JSON file (does not affect memory).
     * @return null on success, otherwise an error message.
     */
    public static String saveProfile() {
        // Writes the current mirror fields to the backup file; memory and the Forge config are not
        // changed. Returns null on success, or an error text.
        try {
            java.nio.file.Path path = profileFile();
            // Creates the subfolder on first use. createDirectories does nothing if it already
            // exists.
            java.nio.file.Files.createDirectories(path.getParent());
            // newBufferedWriter with no options creates or truncates the file, so an existing
            // backup is replaced in full. try-with-resources closes the writer before the method
            // returns.
            try (java.io.Writer w = java.nio.file.Files.newBufferedWriter(path, java.nio.charset.StandardCharsets.UTF_8)) {
                PROFILE_GSON.toJson(buildProfileJson(), w);
            }
            return null;
        } catch (java.io.IOException e) {
            // Some IOExceptions carry no message, so the exception's toString is returned to give
            // callers non-null text.
            return e.getMessage() == null ? e.toString() : e.getMessage();
        }
    }

    /**
     * Loads the backup into memory and saves it to disk (via saveToConfig).
     * Only existing fields are applied; the rest stay unchanged.
     * @return null on success, "missing" if the file was not found, "format" if the file has no usable values,
     *         otherwise an error message.
     */
    public static String loadProfile() {
        java.nio.file.Path path = profileFile();
        // "missing" is returned before any I/O that could throw, so callers can tell an absent
        // file apart from a read error.
        if (!java.nio.file.Files.exists(path)) return "missing";
        // Declared outside the try so the apply loop below can use it after the reader has been
        // closed.
        final com.google.gson.JsonObject values;
        try (java.io.Reader r = java.nio.file.Files.newBufferedReader(path, java.nio.charset.StandardCharsets.UTF_8)) {
            // Malformed JSON raises an unchecked Gson exception, which the RuntimeException branch
            // below turns into the returned message.
            com.google.gson.JsonElement root = com.google.gson.JsonParser.parseReader(r);
            // A root that is an array, primitive or JSON null counts as a format problem rather
            // than an error.
            if (!root.isJsonObject()) return "format";
            com.google.gson.JsonElement vs = root.getAsJsonObject().get("values");
            // Only the "values" object is needed; version and timestamp are not checked, so a
            // backup from any version is accepted if its keys match.
            if (vs == null || !vs.isJsonObject()) return "format";
            values = vs.getAsJsonObject();
        } catch (java.io.IOException | RuntimeException e) {
            return e.getMessage() == null ? e.toString() : e.getMessage();
        }
        // Counts fields actually assigned, so a file whose keys or types match nothing can be
        // reported as "format".
        int applied = 0;
        for (java.lang.reflect.Field f : profileFields()) {
            // Keys are matched by exact field name. Unknown keys in the file are ignored, and
            // fields absent from the file keep their current values.
            com.google.gson.JsonElement el = values.get(f.getName());
            if (el == null || el.isJsonNull()) continue;
            try {
                f.setAccessible(true);
                Class<?> t = f.getType();
                // A wrong JSON type throws an unchecked exception from the getAs call, caught
                // below. For example, "abc" for an int field throws NumberFormatException, so that
                // field keeps its value and is not counted.
                if (t == boolean.class) f.setBoolean(null, el.getAsBoolean());
                else if (t == int.class) f.setInt(null, el.getAsInt());
                else if (t == double.class) f.setDouble(null, el.getAsDouble());
                else if (t == float.class) f.setFloat(null, el.getAsFloat());
                else if (t == long.class) f.setLong(null, el.getAsLong());
                else if (t == short.class) f.setShort(null, el.getAsShort());
                else continue;
                // Reached only when the assignment succeeded, since the continue above skips types
                // outside the six handled here.
                applied++;
            } catch (RuntimeException | IllegalAccessException ignored) {
            }
        }
        // With zero fields applied nothing has changed in memory, so returning before saveToConfig
        // keeps the stored file as it was.
        if (applied == 0) return "format";
        // Persists the applied values through the Forge spec. If no load has completed yet,
        // saveToConfig only logs a warning, and this method still returns null with the values
        // held in memory only.
        saveToConfig();
        return null;
    }

    // Helper methods
    public static String getModeName() {
        // Returns an English label for layoutMode; codes outside 0..5 give "Split", the same as
        // MODE_SPLIT.
        switch (layoutMode) {
            case MODE_SPLIT: return "Split";
            case MODE_LEFT: return "Left";
            case MODE_RIGHT: return "Right";
            case MODE_BOTTOM: return "Bottom";
            case MODE_CORNERS: return "Corners";
            case MODE_SPLIT_WEAPON: return "Split+";
            default: return "Split";
        }
    }

    /**
     * The colors are opaque 0xAARRGGBB, since every caller uses them for fills as well as text.
     * Out-of-range values fall back to the blue color of case 0.
     */
    public static int getThemeColor() {
        switch (colorTheme) {
            case 0: return 0xFF00AAFF;
            case 1: return 0xFF00FF55;
            case 2: return 0xFFFF5555;
            case 3: return 0xFFFF55FF;
            case 4: return 0xFFFFAA00;
            // Any colorTheme outside 0..4 returns the same value as case 0.
            default: return 0xFF00AAFF;
        }
    }

    /**
     * Returns English names in the same case order as getThemeColor, so colorTheme 3 gives
     * "Purple" here and that case's colour there. Out-of-range codes give "Blue", matching
     * getThemeColor's fallback.
     */
    public static String getThemeName() {
        switch (colorTheme) {
            case 0: return "Blue";
            case 1: return "Green";
            case 2: return "Red";
            case 3: return "Purple";
            case 4: return "Gold";
            default: return "Blue";
        }
    }
}
