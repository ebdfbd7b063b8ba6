/*
 * Builds a tabbed, client-only settings screen whose buttons read and write the static fields of
 * AdHudConfig directly. m_7856_ derives the panel and tab geometry from f_96543_ and f_96544_,
 * adds one tab button per key, and then calls buildContent for the current tab's rows and
 * buildFooter for the five bottom buttons. Row builders pass along a y coordinate that already has
 * scroll subtracted, and each builder finishes by setting contentHeight, which maxScroll and the
 * scrollbar are derived from. Plain labels are queued into three parallel lists and drawn in
 * m_88315_, and status messages count down in m_86600_. Edits stay in memory until save writes
 * them with saveToConfig, while cancel reloads the stored values.
 */
package net.garlario.usefulinterfacefeatures;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * m_7856_ recomputes all geometry fields but never resets currentTab or scroll, so the selected
 * tab and scroll position carry over each time it runs after m_232761_.
 */
@OnlyIn(Dist.CLIENT)
public class AdHudConfigScreen extends Screen {
    /**
     * An entry's position in this array is the tab index stored in currentTab, and buildContent's
     * switch maps it to a builder; index 7, and any index past 6, reaches buildPresets through the
     * default branch.
     */
    private static final String[] TAB_KEYS = {
            "adhud.tab.general",
            "adhud.tab.effects",
            "adhud.tab.status",
            "adhud.tab.inspector",
            "adhud.tab.notify",
            "adhud.tab.vanilla",
            "adhud.tab.waypoints",
            "adhud.tab.presets"
    };

    /**
     * Every button is this tall, so content rows advance by BTN_H + ROW_GAP = 24 px and tab rows
     * by BTN_H + GAP = 26 px.
     */
    private static final int BTN_H = 20;
    private static final int ROW_GAP = 4;
    private static final int GAP = 6;
    /**
     * These are upper bounds only: on smaller screens m_7856_ shrinks the panel to f_96543_ - 20
     * wide and f_96544_ - 70 high.
     */
    private static final int PANEL_MAX_W = 470;
    private static final int PANEL_MAX_H = 206;

    private int currentTab = 0;
    /**
     * Pixel offset of the scrollable content; buildContent and the wheel handler keep it within
     * 0..maxScroll().
     */
    private int scroll = 0;
    /**
     * Bottom edge of the current tab's content in unscrolled screen coordinates, written by the
     * last statement of each builder.
     */
    private int contentHeight = 0;
    private String statusMessage = "";
    /**
     * Set to 60 by setStatus and decremented once per m_86600_; statusMessage is drawn only while
     * it is positive.
     */
    private int statusTicks = 0;

    private int panelX, panelY, panelW, panelH;
    private int tabsX, tabsY, tabsBottom, tabW, tabPerRow, tabRows;

    /**
     * Entry i of pendingText, pendingPos and pendingColor describe one queued label; text appends
     * to all three and buildContent clears all three, so their lengths stay equal.
     */
    private final List<String> pendingText = new ArrayList<>();
    private final List<int[]> pendingPos = new ArrayList<>();
    private final List<Integer> pendingColor = new ArrayList<>();

    public AdHudConfigScreen() {
        super(Component.m_237113_(AdHudLang.get("adhud.config.title")));
    }

    @Override
    protected void m_7856_() {
        // Example: with f_96543_ = 500 the width is min(470, 480) = 470, and the centred panelX is
        // 250 - 235 = 15.
        panelW = Math.min(PANEL_MAX_W, this.f_96543_ - 20);
        panelH = Math.min(PANEL_MAX_H, this.f_96544_ - 70);
        panelX = this.f_96543_ / 2 - panelW / 2;
        panelY = 24;

        // Tabs sit eight to a row only when each would get at least 52 px; with panelW 470, (470 -
        // 6) / 8 = 58, giving 8 per row, while panelW 280 gives 34, giving 4 per row.
        tabPerRow = (panelW - GAP) / 8 >= 52 ? 8 : 4;
        // Subtracts the leading margin and the gaps between tabs before dividing; for panelW 470
        // with 8 tabs, (464 - 42) / 8 = 52 px each.
        tabW = (panelW - GAP - (tabPerRow - 1) * GAP) / tabPerRow;
        tabsX = panelX + GAP;
        tabsY = panelY + GAP;
        // Ceiling division: 8 keys at 4 per row give 2 rows, and at 8 per row give 1.
        tabRows = (TAB_KEYS.length + tabPerRow - 1) / tabPerRow;
        // With one row, tabsBottom = 30 + 26 = 56; with two rows it is 82, which pushes the
        // scrollable view down.
        tabsBottom = tabsY + tabRows * (BTN_H + GAP);

        for (int i = 0; i < TAB_KEYS.length; i++) {
            final int index = i;
            int col = i % tabPerRow;
            int row = i / tabPerRow;
            int tx = tabsX + col * (tabW + GAP);
            int ty = tabsY + row * (BTN_H + GAP);
            // Only the current tab's button gets the theme colour; the others are grey.
            boolean active = i == currentTab;
            this.m_142416_(new AdHudButton(tx, ty, tabW, BTN_H,
                    Component.m_237113_(AdHudLang.get(TAB_KEYS[i])), b -> switchTab(index),
                    active ? AdHudConfig.getThemeColor() : 0xFF555555));
        }

        // Content and footer both depend on the geometry computed above, so they must run after
        // it.
        buildContent();
        buildFooter();
    }

    private void buildFooter() {
        // The footer is anchored to the bottom of the screen rather than to the panel, and it does
        // not scroll.
        int footerY = this.f_96544_ - BTN_H - 6;
        // Five buttons with four gaps fill the panel width: for panelW 470, btnW = (470 - 24) / 5
        // = 89.
        int btnW = (panelW - GAP * 4) / 5;
        action(panelX, footerY, btnW, AdHudLang.get("adhud.button.save"), 0xFF00AA00, this::save);
        action(panelX + (btnW + GAP), footerY, btnW, AdHudLang.get("adhud.button.cancel"), 0xFFAA0000, this::cancel);
        // Resets every setting in memory; like all other edits, this is only written out when save
        // runs.
        action(panelX + (btnW + GAP) * 2, footerY, btnW, AdHudLang.get("adhud.set.reset_all"), 0xFFAA6600, () -> {
            AdHudConfig.resetToDefaults();
            setStatus(AdHudLang.get("adhud.set.reset_done"));
            this.m_232761_();
        });
        action(panelX + (btnW + GAP) * 3, footerY, btnW, AdHudLang.get("adhud.set.save_file"), 0xFF00AAFF, () -> {
            // saveProfile returns null on success, and otherwise the error text that is appended
            // to the failure message.
            String error = AdHudConfig.saveProfile();
            setStatus(error == null ? AdHudLang.get("adhud.set.save_file_done")
                    : AdHudLang.get("adhud.set.save_file_fail") + " " + error);
            // m_232761_ runs only when the save succeeded; on failure the status is set but the
            // widgets are left as they were.
            if (error == null) this.m_232761_();
        });
        action(panelX + (btnW + GAP) * 4, footerY, btnW, AdHudLang.get("adhud.set.load_file"), 0xFFAA66FF, () -> {
            // A returned "missing" is reported with its own message, separate from other load
            // errors.
            String error = AdHudConfig.loadProfile();
            if (error == null) {
                setStatus(AdHudLang.get("adhud.set.load_file_done"));
            } else if (error.equals("missing")) {
                setStatus(AdHudLang.get("adhud.set.load_file_none"));
            } else {
                setStatus(AdHudLang.get("adhud.set.load_file_fail") + " " + error);
            }
            // Runs on every load outcome, since a successful load may have changed any displayed
            // value.
            this.m_232761_();
        });
    }

    private void switchTab(int index) {
        currentTab = index;
        // Each tab opens scrolled to the top, so a scroll offset from a longer tab cannot carry
        // over.
        scroll = 0;
        this.m_232761_();
    }

    private int viewHeight() {
        // Space between the tabs and the panel bottom, less 22 px reserved at the bottom and never
        // below 40; with panelY 24, panelH 206 and tabsBottom 56 this is 152.
        return Math.max(40, panelY + panelH - 22 - tabsBottom);
    }

    private int contentTop() {
        return tabsBottom + ROW_GAP;
    }

    private int scrolledTop() {
        // Where the first row of the current tab is placed: contentTop() when unscrolled, and
        // higher as scroll grows.
        return contentTop() - scroll;
    }

    private int viewBottom() {
        // Fixed bottom edge of the visible content area; it does not depend on scroll.
        return contentTop() + viewHeight();
    }

    private int clipX1() {
        return panelX + 2;
    }

    private int clipX2() {
        return panelX + panelW - 2;
    }

    /**
     * Each in-view button receives the view rectangle, inset 2 px from the panel sides, through
     * at, and takes its label as a supplier rather than a fixed Component.
     */
    private AdHudClipButton clip(int x, int y, int w, Supplier<Component> message, Runnable onPress, int color) {
        AdHudClipButton b = new AdHudClipButton(x, y, w, BTN_H, message, btn -> onPress.run(), color);
        b.at(clipX1(), contentTop(), clipX2(), viewBottom());
        return b;
    }

    private int maxScroll() {
        // contentHeight is absolute, so it is compared with the absolute viewBottom: with
        // viewBottom 212 and contentHeight 332, scrolling stops at 120; shorter content gives 0.
        return Math.max(0, contentHeight - viewBottom());
    }

    private void buildContent() {
        pendingText.clear();
        pendingPos.clear();
        pendingColor.clear();
        contentHeight = 0;
        // Two equal columns with a GAP margin on each side and between them: panelW 470 gives
        // fullW 226, with x2 starting 232 px right of x1.
        int fullW = (panelW - GAP * 3) / 2;
        int x1 = panelX + GAP;
        int x2 = x1 + fullW + GAP;
        // Rows are built already shifted by scroll, so every queued position and button is in
        // screen coordinates.
        int y = contentTop() - scroll;
        switch (currentTab) {
            case 0 -> buildGeneral(x1, x2, fullW, y);
            case 1 -> buildEffects(x1, x2, fullW, y);
            case 2 -> buildStatus(x1, x2, fullW, y);
            case 3 -> buildInspector(x1, x2, fullW, y);
            case 4 -> buildAlerts(x1, x2, fullW, y);
            case 5 -> buildVanilla(x1, x2, fullW, y);
            case 6 -> buildMarkers(x1, x2, fullW, y);
            default -> buildPresets(x1, x2, fullW, y);
        }
        // contentHeight is only known after the builder has run, so a scroll value left from a
        // larger layout is reduced here; for example, scroll 200 with maxScroll 120 becomes 120.
        scroll = Math.min(scroll, maxScroll());
    }

    private void buildGeneral(int x1, int x2, int w, int y) {
        // toggle and cycle rows stack down the first column, each returning the y for the next
        // row.
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.button.hud"), () -> AdHudConfig.showHud, v -> AdHudConfig.showHud = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.button.effects"), () -> AdHudConfig.showEffects, v -> AdHudConfig.showEffects = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.button.totem"), () -> AdHudConfig.showTotem, v -> AdHudConfig.showTotem = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.button.percent"), () -> AdHudConfig.showPercent, v -> AdHudConfig.showPercent = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.button.swap"), () -> AdHudConfig.swapSides, v -> AdHudConfig.swapSides = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.button.custom"), () -> AdHudConfig.useCustomLayout, v -> AdHudConfig.useCustomLayout = v);
        // Advances layoutMode through 0..5, so 5 wraps to 0; colorTheme below cycles through 0..4
        // the same way.
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.modepreview.mode"), AdHudConfig::getModeName, () -> AdHudConfig.layoutMode = (AdHudConfig.layoutMode + 1) % 6);
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.button.theme"), AdHudConfig::getThemeName, () -> AdHudConfig.colorTheme = (AdHudConfig.colorTheme + 1) % 5);
        // Adds an extra gap before the pair of buttons that open other screens side by side.
        y = y + ROW_GAP;
        actionInView(x1, y, w, AdHudLang.get("adhud.button.mode_preview"), 0xFF00AAFF,
                () -> Minecraft.m_91087_().m_91152_(new AdHudModePreviewScreen()));
        actionInView(x2, y, w, AdHudLang.get("adhud.button.custom_layout"), 0xFFAA6600,
                () -> Minecraft.m_91087_().m_91152_(new AdHudCustomEditorScreen()));
        // The last row started at y, so the content ends BTN_H below it; adding scroll converts
        // that to unscrolled coordinates.
        contentHeight = y + BTN_H + scroll;
    }

    private void buildEffects(int x1, int x2, int w, int y) {
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.button.effects"), () -> AdHudConfig.showEffects, v -> AdHudConfig.showEffects = v);
        // effectsSort cycles through 0..2; sortName turns it into a label.
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.effects.title"), this::sortName, () -> AdHudConfig.effectsSort = (AdHudConfig.effectsSort + 1) % 3);
        // Counts 0..20 and then wraps back to 0; a stored value above 20 also goes to 0 on the
        // next press.
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.effects.max_rows"),
                () -> String.valueOf(AdHudConfig.effectsMaxRows),
                () -> AdHudConfig.effectsMaxRows = AdHudConfig.effectsMaxRows >= 20 ? 0 : AdHudConfig.effectsMaxRows + 1);
        y = y + ROW_GAP;
        // The single-column stepper does not return a y, so the X and Y steppers share one row,
        // moving by 1 per press.
        stepper(x1, y, w, AdHudLang.get("adhud.label.effects_x"), () -> AdHudConfig.effectsX, 1, v -> AdHudConfig.effectsX = v);
        stepper(x2, y, w, AdHudLang.get("adhud.label.effects_y"), () -> AdHudConfig.effectsY, 1, v -> AdHudConfig.effectsY = v);
        contentHeight = y + BTN_H + scroll;
    }

    private void buildStatus(int x1, int x2, int w, int y) {
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.title"), () -> AdHudConfig.showStatusBars, v -> AdHudConfig.showStatusBars = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.health"), () -> AdHudConfig.showStatusHealth, v -> AdHudConfig.showStatusHealth = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.armor"), () -> AdHudConfig.showStatusArmor, v -> AdHudConfig.showStatusArmor = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.xp"), () -> AdHudConfig.showStatusXp, v -> AdHudConfig.showStatusXp = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.food"), () -> AdHudConfig.showStatusFood, v -> AdHudConfig.showStatusFood = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.air"), () -> AdHudConfig.showStatusAir, v -> AdHudConfig.showStatusAir = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.values"), () -> AdHudConfig.statusBarValues, v -> AdHudConfig.statusBarValues = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.smooth"), () -> AdHudConfig.statusBarSmooth, v -> AdHudConfig.statusBarSmooth = v);
        // Widens by 20 px per press; any value of 320 or more resets to 60.
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.status.width"),
                () -> AdHudConfig.statusBarWidth + " px",
                () -> AdHudConfig.statusBarWidth = AdHudConfig.statusBarWidth >= 320 ? 60 : AdHudConfig.statusBarWidth + 20);
        y = y + ROW_GAP;
        // Status bar offsets move by 5 per press.
        stepper(x1, y, w, AdHudLang.get("adhud.status.auto_hint") + " X", () -> AdHudConfig.statusX, 5, v -> AdHudConfig.statusX = v);
        stepper(x2, y, w, AdHudLang.get("adhud.status.auto_hint") + " Y", () -> AdHudConfig.statusY, 5, v -> AdHudConfig.statusY = v);
        contentHeight = y + BTN_H + scroll;
    }

    private void buildInspector(int x1, int x2, int w, int y) {
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.inspector.enable"), () -> AdHudConfig.showEntityInspector,
                v -> AdHudConfig.showEntityInspector = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.inspector.show_armor"), () -> AdHudConfig.entityInspectorShowArmor,
                v -> AdHudConfig.entityInspectorShowArmor = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.inspector.show_effects"), () -> AdHudConfig.entityInspectorShowEffects,
                v -> AdHudConfig.entityInspectorShowEffects = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.inspector.show_distance"), () -> AdHudConfig.entityInspectorShowDistance,
                v -> AdHudConfig.entityInspectorShowDistance = v);
        // The paired stepper returns the y for the next row, unlike the single-column form used by
        // the other tabs.
        y = stepper(x1, x2, w, y, AdHudLang.get("adhud.entityinspector.hint"),
                () -> AdHudConfig.entityInspectorX, v -> AdHudConfig.entityInspectorX = v,
                () -> AdHudConfig.entityInspectorY, v -> AdHudConfig.entityInspectorY = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.button.block_inspector"), () -> AdHudConfig.showBlockInspector,
                v -> AdHudConfig.showBlockInspector = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.inspector.show_coords"), () -> AdHudConfig.blockInspectorShowCoords,
                v -> AdHudConfig.blockInspectorShowCoords = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.inspector.show_light"), () -> AdHudConfig.blockInspectorShowLight,
                v -> AdHudConfig.blockInspectorShowLight = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.inspector.show_biome"), () -> AdHudConfig.blockInspectorShowBiome,
                v -> AdHudConfig.blockInspectorShowBiome = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.inspector.show_break_time"), () -> AdHudConfig.blockInspectorShowBreakTime,
                v -> AdHudConfig.blockInspectorShowBreakTime = v);
        y = stepper(x1, x2, w, y, AdHudLang.get("adhud.inspector.hint"),
                () -> AdHudConfig.blockInspectorX, v -> AdHudConfig.blockInspectorX = v,
                () -> AdHudConfig.blockInspectorY, v -> AdHudConfig.blockInspectorY = v);
        contentHeight = y + BTN_H + scroll;
    }

    private void buildAlerts(int x1, int x2, int w, int y) {
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.button.durability_alerts"), () -> AdHudConfig.durabilityNotifications,
                v -> AdHudConfig.durabilityNotifications = v);
        // Steps by 5 from 5 up to 95; at 95 or above it wraps back to 5.
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.notify.durability"), () -> AdHudConfig.durabilityThreshold + "%",
                () -> AdHudConfig.durabilityThreshold = AdHudConfig.durabilityThreshold >= 95 ? 5 : AdHudConfig.durabilityThreshold + 5);
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.notify.mode"), this::notifyModeName,
                () -> AdHudConfig.durabilityNotifyMode = (AdHudConfig.durabilityNotifyMode + 1) % 3);
        // Steps by 20 up to 180 and wraps to 20; the cooldown below steps by 60 up to 900 and
        // wraps to 60.
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.notify.interval"), () -> AdHudConfig.durabilityCheckInterval + " t",
                () -> AdHudConfig.durabilityCheckInterval = AdHudConfig.durabilityCheckInterval >= 180 ? 20 : AdHudConfig.durabilityCheckInterval + 20);
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.notify.cooldown"), () -> AdHudConfig.totemWarnCooldown + " s",
                () -> AdHudConfig.totemWarnCooldown = AdHudConfig.totemWarnCooldown >= 900 ? 60 : AdHudConfig.totemWarnCooldown + 60);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.notify.inventory"), () -> AdHudConfig.durabilityScanInventory,
                v -> AdHudConfig.durabilityScanInventory = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.notify.blink"), () -> AdHudConfig.durabilityBlink,
                v -> AdHudConfig.durabilityBlink = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.notify.sound"), () -> AdHudConfig.durabilityUseSound,
                v -> AdHudConfig.durabilityUseSound = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.notify.no_totem"), () -> AdHudConfig.durabilityWarnTotem,
                v -> AdHudConfig.durabilityWarnTotem = v);
        // The last toggle already returned a y past its own row and gap, so BTN_H is not added
        // here.
        contentHeight = y + scroll;
    }

    private void buildVanilla(int x1, int x2, int w, int y) {
        // Each toggle sets a hideVanilla field; several rows reuse the status-tab labels for the
        // matching vanilla element.
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.vanilla.hotbar"), () -> AdHudConfig.hideVanillaHotbar, v -> AdHudConfig.hideVanillaHotbar = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.health"), () -> AdHudConfig.hideVanillaHealth, v -> AdHudConfig.hideVanillaHealth = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.armor"), () -> AdHudConfig.hideVanillaArmor, v -> AdHudConfig.hideVanillaArmor = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.food"), () -> AdHudConfig.hideVanillaFood, v -> AdHudConfig.hideVanillaFood = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.air"), () -> AdHudConfig.hideVanillaAir, v -> AdHudConfig.hideVanillaAir = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.status.xp"), () -> AdHudConfig.hideVanillaXp, v -> AdHudConfig.hideVanillaXp = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.vanilla.effects"), () -> AdHudConfig.hideVanillaEffects, v -> AdHudConfig.hideVanillaEffects = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.vanilla.crosshair"), () -> AdHudConfig.hideVanillaCrosshair, v -> AdHudConfig.hideVanillaCrosshair = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.vanilla.itemname"), () -> AdHudConfig.hideVanillaItemName, v -> AdHudConfig.hideVanillaItemName = v);
        contentHeight = y + scroll;
    }

    private void buildMarkers(int x1, int x2, int w, int y) {
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.compass.title"), () -> AdHudConfig.showCompass, v -> AdHudConfig.showCompass = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.customeditor.card"), () -> AdHudConfig.showWaypointCard, v -> AdHudConfig.showWaypointCard = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.waypoint.title"), () -> AdHudConfig.showWaypointMarkers, v -> AdHudConfig.showWaypointMarkers = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.waypoint.death_hint"), () -> AdHudConfig.autoDeathMarker, v -> AdHudConfig.autoDeathMarker = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.waypoint.hud"), () -> AdHudConfig.showWaypointHud, v -> AdHudConfig.showWaypointHud = v);
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.waypoint.hud_mode"), this::waypointModeName, () -> AdHudConfig.waypointHudMode = (AdHudConfig.waypointHudMode + 1) % 3);
        // Counts 1..16, and 16 or more wraps to 1.
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.waypoint.hud_max"), () -> String.valueOf(AdHudConfig.waypointHudMax), () -> AdHudConfig.waypointHudMax = AdHudConfig.waypointHudMax >= 16 ? 1 : AdHudConfig.waypointHudMax + 1);
        // Steps through the WAYPOINT_DISTANCES table rather than doing arithmetic.
        y = cycle(x1, x2, w, y, AdHudLang.get("adhud.waypoint.max_distance"), this::waypointDistanceName, AdHudConfigScreen::cycleWaypointDistance);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.waypoint.sort_distance"), () -> AdHudConfig.waypointSortByDistance, v -> AdHudConfig.waypointSortByDistance = v);
        y = toggle(x1, x2, w, y, AdHudLang.get("adhud.waypoint.auto_name"), () -> AdHudConfig.waypointAutoName, v -> AdHudConfig.waypointAutoName = v);
        y = y + ROW_GAP;
        // Compass and card offsets move by 10 per press, with two stepper rows each spaced by
        // BTN_H + ROW_GAP.
        stepper(x1, y, w, AdHudLang.get("adhud.compass.title") + " X", () -> AdHudConfig.compassX, 10, v -> AdHudConfig.compassX = v);
        stepper(x2, y, w, AdHudLang.get("adhud.compass.title") + " Y", () -> AdHudConfig.compassY, 10, v -> AdHudConfig.compassY = v);
        y = y + BTN_H + ROW_GAP;
        stepper(x1, y, w, AdHudLang.get("adhud.customeditor.card") + " X", () -> AdHudConfig.waypointCardX, 10, v -> AdHudConfig.waypointCardX = v);
        stepper(x2, y, w, AdHudLang.get("adhud.customeditor.card") + " Y", () -> AdHudConfig.waypointCardY, 10, v -> AdHudConfig.waypointCardY = v);
        // Adds 6 px of extra space to separate the waypoint action buttons from the position rows.
        y = y + BTN_H + ROW_GAP + 6;

        actionInView(x1, y, w, AdHudLang.get("adhud.waypoint.added"), 0xFF00AA00, () -> {
            // addAt is only called when f_91074_ is non-null; otherwise the export failure message
            // is shown and nothing is added.
            if (Minecraft.m_91087_().f_91074_ != null) {
                AdHudWaypoints.addAt(Minecraft.m_91087_().f_91074_, null);
                setStatus(AdHudLang.get("adhud.waypoint.added"));
            } else {
                setStatus(AdHudLang.get("adhud.set.export_fail"));
            }
            this.m_232761_();
        });
        actionInView(x2, y, w, AdHudLang.get("adhud.waypoint.cycled"), 0xFF00AAFF, () -> {
            AdHudWaypoints.cycle();
            setStatus(AdHudLang.get("adhud.waypoint.cycled"));
            this.m_232761_();
        });
        y = y + BTN_H + ROW_GAP;

        actionInView(x1, y, w, AdHudLang.get("adhud.waypoint.manage"), 0xFFAA66FF,
                () -> Minecraft.m_91087_().m_91152_(new AdHudWaypointEditorScreen()));
        actionInView(x2, y, w, AdHudLang.get("adhud.waypoint.removed"), 0xFFAA6600, () -> {
            AdHudWaypoints.removeSelected();
            setStatus(AdHudLang.get("adhud.waypoint.removed"));
            this.m_232761_();
        });
        y = y + BTN_H + ROW_GAP;

        actionInView(x1, y, w, AdHudLang.get("adhud.waypoint.cleared"), 0xFFAA0000, () -> {
            AdHudWaypoints.clear();
            setStatus(AdHudLang.get("adhud.waypoint.cleared"));
            this.m_232761_();
        });

        y = y + BTN_H + ROW_GAP + ROW_GAP;
        AdHudWaypoints.Waypoint selected = AdHudWaypoints.selected();
        // With no waypoints the empty text is shown; with waypoints but none selected, the
        // none-selected text; otherwise the name and a 1-based position, so selectedIndex 0 of 3
        // reads "(1/3)".
        String info = AdHudWaypoints.count() == 0
                ? AdHudLang.get("adhud.waypoint.empty")
                : (selected == null ? AdHudLang.get("adhud.waypoint.none_selected")
                : AdHudWaypoints.nameOf(selected) + " (" + (AdHudWaypoints.selectedIndex() + 1) + "/" + AdHudWaypoints.count() + ")");
        text(x1, y, info, 0xBBBBBB);
        // Queued labels are spaced 10 px apart, and contentHeight adds 10 more for the last one.
        y = y + 10;
        text(x1, y, AdHudLang.get("adhud.waypoint.stored"), 0x777777);
        contentHeight = y + 10 + scroll;
    }

    private void buildPresets(int x1, int x2, int w, int y) {
        for (int i = 0; i < AdHudConfig.PRESET_COUNT; i++) {
            final int index = i;
            // Each preset block takes 36 px: a 20 px button, 2 px, a 10 px description and a 4 px
            // gap.
            y = Math.max(y, scrolledTop());
            actionInView(x1, y, w, AdHudConfig.getPresetName(i), 0xFF00AAFF, () -> {
                AdHudConfig.applyPreset(index);
                // Applying a preset also writes the config at once, unlike the other edits on this
                // screen.
                AdHudConfig.saveToConfig();
                setStatus(AdHudConfig.getPresetName(index) + " §7" + AdHudLang.get("adhud.set.reset_preset"));
                this.m_232761_();
            });
            y = y + BTN_H + 2;
            // The description key is built from presetKey, for example "adhud.preset.desc_pvp".
            text(x1 + 4, y, AdHudLang.get("adhud.preset.desc_" + presetKey(i)), 0x999999);
            y = y + 10 + ROW_GAP;
        }
        contentHeight = y + scroll;
    }

    private int toggle(int x1, int x2, int w, int y, String label, BooleanSupplier getter, Consumer<Boolean> setter) {
        y = Math.max(y, scrolledTop());
        // The setter receives the negation of the getter's value at the time of the press, so each
        // press flips the current config value.
        this.m_142416_(clip(x1, y, w, () -> Component.m_237113_(toggleText(label, getter.getAsBoolean())),
                () -> setter.accept(!getter.getAsBoolean()), AdHudConfig.getThemeColor()));
        return y + BTN_H + ROW_GAP;
    }

    private int cycle(int x1, int x2, int w, int y, String label, Supplier<String> value, Runnable action) {
        y = Math.max(y, scrolledTop());
        // The action itself changes the config; the label supplier reads the value back to show
        // it.
        this.m_142416_(clip(x1, y, w, () -> Component.m_237113_(cycleText(label, value.get())),
                action, AdHudConfig.getThemeColor()));
        return y + BTN_H + ROW_GAP;
    }

    /**
     * Places an X stepper in the first column and a Y stepper in the second on one row, each
     * moving by 5, and returns the next row's y.
     */
    private int stepper(int x1, int x2, int w, int y, String label,
            IntSupplier getterX, IntConsumer setterX,
            IntSupplier getterY, IntConsumer setterY) {
        y = Math.max(y, scrolledTop());
        // The X/Y pair fills both columns, as the position rows of the other tabs do.
        stepper(x1, y, w, label + " X", getterX, 5, setterX);
        stepper(x2, y, w, label + " Y", getterY, 5, setterY);
        return y + BTN_H + ROW_GAP;
    }

    private void stepper(int x, int y, int w, String label,
            IntSupplier getter, int step, IntConsumer setter) {
        y = Math.max(y, scrolledTop());
        int btnW = 20;
        // The value button takes the space between the two 20 px buttons, less 6 px of gaps; with
        // w 226 it is 180 px, and the plus button starts at x + 206.
        int valueW = w - btnW * 2 - 6;
        this.m_142416_(clip(x, y, btnW, () -> Component.m_237113_("−"),
                () -> setter.accept(clampInt(getter.getAsInt() - step, -5000, 5000)), 0xFF555555));
        this.m_142416_(clip(x + btnW + 3, y, valueW,
                () -> Component.m_237113_(label + " " + getter.getAsInt()),
                () -> setter.accept(0), 0xFF444466));
        this.m_142416_(clip(x + w - btnW, y, btnW, () -> Component.m_237113_("+"),
                () -> setter.accept(clampInt(getter.getAsInt() + step, -5000, 5000)), 0xFF555555));
    }

    private void action(int x, int y, int w, String label, int color, Runnable onPress) {
        // Footer buttons use the plain AdHudButton with no view bounds, because they sit outside
        // the scrolled area.
        this.m_142416_(new AdHudButton(x, y, w, BTN_H, Component.m_237113_(label), button -> onPress.run(), color));
    }

    private void actionInView(int x, int y, int w, String label, int color, Runnable onPress) {
        // Same as action, but the button gets the scrollable view's bounds and its y is held no
        // higher than scrolledTop().
        y = Math.max(y, scrolledTop());
        this.m_142416_(clip(x, y, w, () -> Component.m_237113_(label), onPress, color));
    }

    // Queued labels are drawn during render, only while inside the scrollable view.
    private void text(int x, int y, String value, int color) {
        // The stored position already includes the scroll offset used at build time.
        pendingText.add(value);
        pendingPos.add(new int[]{x, y});
        pendingColor.add(color);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Delta is cast to int before multiplying, so a delta of 1.0 scrolls up by 12 px, while a
        // fractional delta under 1 truncates to 0 and changes nothing.
        int next = clampInt(scroll - (int) delta * 12, 0, maxScroll());
        if (next != scroll) {
            scroll = next;
            this.m_232761_();
            return true;
        }
        // When the clamp leaves scroll unchanged, for example at either end, the event is passed
        // to the superclass.
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Counts down the status display; it stops at 0 and never goes negative.
        if (statusTicks > 0) statusTicks--;
    }

    private void setStatus(String message) {
        statusMessage = message;
        statusTicks = 60;
    }

    private void save() {
        // Writes the in-memory settings with saveToConfig and then passes null to m_91152_,
        // leaving this screen.
        AdHudConfig.saveToConfig();
        Minecraft.m_91087_().m_91152_(null);
    }

    private void cancel() {
        // Reloading from the config discards every in-memory edit made since the last save before
        // the screen is left.
        AdHudConfig.loadFromConfig();
        Minecraft.m_91087_().m_91152_(null);
    }

    @Override
    public void m_7379_() {
        // m_7379_ is routed to cancel, so leaving this way reverts unsaved edits.
        cancel();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Panel layers are drawn first and super.m_88315_ last, so the buttons are painted over
        // the background.
        this.m_280273_(g);
        int themeColor = AdHudConfig.getThemeColor();
        int cx = this.f_96543_ / 2;
        g.m_280653_(this.f_96547_, Component.m_237113_(AdHudLang.get("adhud.config.title")), cx, 8, themeColor);
        // A 2 px grey border is drawn behind the dark panel fill; the theme-coloured strip is the
        // panel's top 2 px.
        g.m_280509_(panelX - 2, panelY - 2, panelX + panelW + 2, panelY + panelH + 2, 0xFF444444);
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, 0xFF101018);
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + 2, themeColor);
        g.m_280509_(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF333344);

        int top = contentTop();
        // A translucent backdrop covers the scrollable view area, from 2 px above contentTop to
        // its bottom edge.
        g.m_280509_(panelX + 2, top - 2, panelX + panelW - 2, top + viewHeight() - 1, 0x66000000);
        if (maxScroll() > 0) {
            int barH = viewHeight() - 8;
            // The thumb is 20 px tall and travels barH - 20 px: with viewHeight 152 that is 124
            // px, so scroll at maxScroll puts it at top + 124.
            int barY = top + (int) ((barH - 20) * ((float) scroll / maxScroll()));
            g.m_280509_(panelX + panelW - 6, barY, panelX + panelW - 3, barY + 20, 0xAAFFFFFF);
        }
        // Queued labels are drawn only if their y lies between the view top and 8 px above its
        // bottom; the rest are skipped instead of clipped.
        int lastLabelY = top + viewHeight() - 8;
        for (int i = 0; i < pendingText.size(); i++) {
            int[] pos = pendingPos.get(i);
            if (pos[1] < top || pos[1] > lastLabelY) continue;
            g.m_280056_(this.f_96547_, pendingText.get(i), pos[0], pos[1], pendingColor.get(i), false);
        }
        if (statusTicks > 0) {
            // The status line is centred 40 px above the screen bottom, just above the footer row.
            g.m_280137_(this.f_96547_, statusMessage, cx, this.f_96544_ - 40, 0x55FF55);
        }
        super.m_88315_(g, mx, my, pt);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private String toggleText(String label, boolean on) {
        // For example, an enabled toggle reads "§a● " + label + " " + the on text, and a disabled
        // one uses §c and the off text.
        return (on ? "§a" : "§c") + "● " + label + " " + (on ? AdHudLang.get("adhud.set.on") : AdHudLang.get("adhud.set.off"));
    }

    private String cycleText(String label, String value) {
        return "§7" + label + ": §f" + value;
    }

    /**
     * Ordered ladder of distances; 0 is shown as no limit by waypointDistanceName.
     */
    private static final int[] WAYPOINT_DISTANCES = {0, 64, 128, 256, 512, 1024, 2048, 4096, 8192};

    /**
     * Finds the current value in the table and moves to the next, so 8192 wraps to 0.
     */
    private static void cycleWaypointDistance() {
        for (int i = 0; i < WAYPOINT_DISTANCES.length; i++) {
            if (WAYPOINT_DISTANCES[i] == AdHudConfig.waypointMaxDistance) {
                AdHudConfig.waypointMaxDistance = WAYPOINT_DISTANCES[(i + 1) % WAYPOINT_DISTANCES.length];
                return;
            }
        }
        // Reached only when the current value is not in the table, for example 300, which is then
        // reset to 0.
        AdHudConfig.waypointMaxDistance = 0;
    }

    private String waypointDistanceName() {
        // Zero and negative values both show the no-limit text.
        if (AdHudConfig.waypointMaxDistance <= 0) {
            return AdHudLang.get("adhud.waypoint.no_limit");
        }
        return AdHudConfig.waypointMaxDistance + " m";
    }

    private String waypointModeName() {
        // Any value other than the all and nearest constants shows the selected-mode label; the
        // sort and notify names below fall back to their last label the same way.
        return AdHudConfig.waypointHudMode == AdHudConfig.WAYPOINT_MODE_ALL ? AdHudLang.get("adhud.waypoint.mode_all")
                : AdHudConfig.waypointHudMode == AdHudConfig.WAYPOINT_MODE_NEAREST ? AdHudLang.get("adhud.waypoint.mode_nearest")
                : AdHudLang.get("adhud.waypoint.mode_selected");
    }

    private String sortName() {
        return AdHudConfig.effectsSort == AdHudConfig.SORT_VANILLA ? AdHudLang.get("adhud.effects.sort_vanilla")
                : AdHudConfig.effectsSort == AdHudConfig.SORT_HARMFUL ? AdHudLang.get("adhud.effects.sort_harmful")
                : AdHudLang.get("adhud.effects.sort_remaining");
    }

    private String notifyModeName() {
        return AdHudConfig.durabilityNotifyMode == AdHudConfig.NOTIFY_CHAT ? AdHudLang.get("adhud.notify.chat")
                : AdHudConfig.durabilityNotifyMode == AdHudConfig.NOTIFY_BOTH ? AdHudLang.get("adhud.notify.both")
                : AdHudLang.get("adhud.notify.actionbar");
    }

    private String presetKey(int index) {
        // Any index that matches none of the three constants maps to "classic".
        return index == AdHudConfig.PRESET_MINIMAL ? "minimal"
                : index == AdHudConfig.PRESET_PVP ? "pvp"
                : index == AdHudConfig.PRESET_CRAFT ? "craft"
                : "classic";
    }

    private static int clampInt(int value, int min, int max) {
        // Bounds are checked by applying max after min: clampInt(5010, -5000, 5000) gives 5000,
        // and clampInt(-3, 0, 120) gives 0.
        return Math.max(min, Math.min(max, value));
    }

}
