/*
 * A client-side editor screen for the saved markers kept by AdHudWaypoints, with a scrollable list
 * on the left and controls for name, icon and colour on the right. The screen holds a working
 * icon, a working colour and the text in the name box. Grid clicks copy their value into that
 * state and, unless a new marker is being drafted, write it straight to the selected marker.
 * Selection, creation, removal and clearing all go through AdHudWaypoints. After each change the
 * handler calls m_232761_ so the widgets are built again and the grid highlights and button labels
 * match the new state.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

/**
 * Dedicated waypoint editor.
 *
 * Left: a scrollable list of all saved markers (icon, name, distance).
 * Right: editor for the selected marker - name field, icon grid, colour grid -
 * plus apply / auto colour / back.
 */
@OnlyIn(Dist.CLIENT)
public class AdHudWaypointEditorScreen extends Screen {

    // --- Layout ------------------------------------------------------------
    private static final int BTN_H = 20;
    private static final int GAP = 6;
    private static final int LIST_W = 150;
    private static final int ROW_H = 14;
    private static final int MAX_ROWS = 7;
    private static final int CELL = 18;          // icon/colour grid cell

    /**
     * Panel and column positions, recomputed on every m_7856_ run from the current screen width
     * and height.
     */
    private int panelX, panelY, panelW, panelH;
    private int listX, listY, rightX;
    /**
     * Index of the first marker shown in the list; clampScroll keeps it between 0 and count minus
     * MAX_ROWS.
     */
    private int listScroll = 0;

    // --- State --------------------------------------------------------------
    /** Whether a new marker is being created rather than the selected one edited. */
    private boolean creating = false;
    private String workingIcon = AdHudWaypoints.DEFAULT_ICON;
    /**
     * COLOR_AUTO means "auto" colour, which is also what the auto colour button and startCreate set.
     */
    private int workingColor = AdHudWaypoints.COLOR_AUTO;
    /**
     * Created once and then only moved on later rebuilds, so typed text survives each m_232761_
     * call.
     */
    private EditBox nameBox;

    public AdHudWaypointEditorScreen() {
        super(Component.m_237113_(AdHudLang.get("adhud.waypoint.title")));
    }

    @Override
    protected void m_7856_() {
        // Panel geometry.
        panelW = Math.min(372, f_96543_ - 20);
        panelH = Math.min(190, f_96544_ - 70);
        panelX = f_96543_ / 2 - panelW / 2;
        panelY = 24;

        listX = panelX + 8;
        listY = panelY + 26;
        rightX = panelX + panelW - 150 - 8;

        // The marker count can change between rebuilds, for example after remove or clear, so the
        // scroll offset is pulled back into range first.
        clampScroll();

        // Name field.
        if (nameBox == null) {
            nameBox = new EditBox(f_96547_, rightX, panelY + 36, 150, 18, Component.m_237113_(AdHudLang.get("adhud.waypoint.name")));
            // Caps the name at 32 characters.
            nameBox.m_94199_(32);
        } else {
            nameBox.m_252865_(rightX);
            nameBox.m_253211_(panelY + 36);
        }
        m_142416_(nameBox);
        m_264313_(nameBox);
        // Only an empty box is refilled from the selection, so a draft name or half-typed edit is
        // not overwritten when the grids rebuild.
        if (nameBox.m_94155_().isEmpty()) syncFromSelection();

        // Icon grid.
        buildIconGrid();
        // Colour grid.
        buildColorGrid();
        // Action buttons (create/apply / auto colour / back).
        buildActionRow();
        // List buttons (select handled by clicks; add / remove / clear here).
        buildListButtons();
    }

    private void buildIconGrid() {
        // Icons are laid out eight per row; for example index 10 lands in column 2, row 1, at
        // rightX + 36 and panelY + 86.
        String[] ids = AdHudWaypoints.iconIds();
        for (int i = 0; i < ids.length; i++) {
            int col = i % 8, row = i / 8;
            final String id = ids[i];
            ItemStack stack = new ItemStack(AdHudWaypoints.iconItem(id));
            AdHudIconButton btn = new AdHudIconButton(rightX + col * CELL, panelY + 68 + row * CELL,
                    CELL, CELL, stack, b -> { workingIcon = id; applyToSelection(); m_232761_(); }, 0xFF55FF55)
                    .selected(id.equals(workingIcon));
            m_142416_(btn);
        }
    }

    private void buildColorGrid() {
        int[] colors = AdHudWaypoints.colors();
        for (int i = 0; i < colors.length; i++) {
            int col = i % 8, row = i / 8;
            final int c = colors[i];
            AdHudColorButton btn = new AdHudColorButton(rightX + col * CELL, panelY + 118 + row * CELL,
                    CELL, CELL, 0xFF000000 | c, false,
                    b -> { workingColor = c; applyToSelection(); m_232761_(); })
                    .selected(workingColor == c);
            m_142416_(btn);
        }
    }

    /**
     * Three 46-wide buttons with 6 px gaps start at rightX, rightX + 52 and rightX + 104, filling
     * the same 150 px as the name box.
     */
    private void buildActionRow() {
        int rowY = panelY + 158;
        int w = 46;
        m_142416_(new AdHudButton(rightX, rowY, w, BTN_H, Component.m_237113_(AdHudLang.get(creating ? "adhud.waypoint.create" : "adhud.button.apply")),
                b -> save(), creating ? 0xFF00AA00 : 0xFF00AAFF));
        m_142416_(new AdHudButton(rightX + w + GAP, rowY, w, BTN_H, Component.m_237113_(AdHudLang.get("adhud.waypoint.color_auto")),
                b -> { workingColor = AdHudWaypoints.COLOR_AUTO; applyToSelection(); m_232761_(); }, 0xFFAA6600));
        m_142416_(new AdHudButton(rightX + (w + GAP) * 2, rowY, w, BTN_H, Component.m_237113_(AdHudLang.get("adhud.button.back")),
                b -> m_7379_(), 0xFFAA0000));
    }

    private void buildListButtons() {
        int bw = 72;
        // The buttons sit 6 px below the last visible row, at listY + 104; the two 72-wide buttons
        // plus the gap span exactly LIST_W.
        int rowY = listY + MAX_ROWS * ROW_H + 6;
        m_142416_(new AdHudButton(listX, rowY, bw, BTN_H, Component.m_237113_(AdHudLang.get("adhud.waypoint.add")),
                b -> startCreate(), 0xFF00AA00));
        m_142416_(new AdHudButton(listX + bw + GAP, rowY, bw, BTN_H, Component.m_237113_(AdHudLang.get("adhud.waypoint.remove")),
                b -> { AdHudWaypoints.removeSelected(); creating = false; syncFromSelection(); m_232761_(); }, 0xFFAA0000));
        m_142416_(new AdHudButton(listX, rowY + BTN_H + GAP, LIST_W, BTN_H, Component.m_237113_(AdHudLang.get("adhud.waypoint.clear")),
                b -> { AdHudWaypoints.clear(); creating = false; nameBox.m_94144_(""); m_232761_(); }, 0xFFAA6600));
    }

    private void clampScroll() {
        // Example: with 10 markers and 7 rows, maxScroll is 3; with 5 markers it is 0, so the list
        // cannot scroll.
        int maxScroll = Math.max(0, AdHudWaypoints.count() - MAX_ROWS);
        listScroll = Math.max(0, Math.min(listScroll, maxScroll));
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The hit area extends a few pixels past the list, so the wheel also works over the
        // scrollbar column.
        if (mouseX >= listX - 4 && mouseX <= listX + LIST_W + 6
                && mouseY >= listY - 4 && mouseY <= listY + MAX_ROWS * ROW_H + 4) {
            // A positive delta moves the list up by that many rows; the cast drops any fraction of
            // a row.
            listScroll -= (int) delta;
            clampScroll();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Click a list row -> select it.
        if (mouseX >= listX && mouseX <= listX + LIST_W && mouseY >= listY) {
            // Example: a click 30 px below listY gives row 2, so with listScroll 3 it selects
            // marker 5; clicks under the last row or past the last marker fall through to the
            // widgets.
            int row = (int) ((mouseY - listY) / ROW_H);
            int idx = listScroll + row;
            if (row >= 0 && row < MAX_ROWS && idx < AdHudWaypoints.count()) {
                AdHudWaypoints.select(idx);
                // Picking a row cancels any draft and loads that marker's values into the editor.
                creating = false;
                syncFromSelection();
                m_232761_();
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private void startCreate() {
        creating = true;
        workingIcon = AdHudWaypoints.DEFAULT_ICON;
        workingColor = AdHudWaypoints.COLOR_AUTO;
        // Pre-suggest a name at the player position; the field still accepts
        // any typed name, and an empty field falls back to the default name on save.
        Minecraft mc = Minecraft.m_91087_();
        // With no player, for example outside a world, the default name is used instead.
        String suggested = (mc.f_91074_ == null) ? null : AdHudWaypoints.autoName(mc.f_91074_);
        nameBox.m_94144_(suggested != null ? suggested : AdHudLang.get("adhud.waypoint.default_name"));
        m_232761_();
        // Moves focus to the name box so the suggestion can be edited or replaced by typing
        // straight away.
        m_7522_(nameBox);
    }

    /** Pull the selected marker's values into the working fields + name box. */
    private void syncFromSelection() {
        AdHudWaypoints.Waypoint w = AdHudWaypoints.selected();
        if (w == null) return;
        workingIcon = AdHudWaypoints.iconOf(w);
        workingColor = w.color;
        if (nameBox != null) nameBox.m_94144_(AdHudWaypoints.nameOf(w));
    }

    /** Apply the working icon/colour to the selected marker (live while editing). */
    private void applyToSelection() {
        // During a draft the working values stay local until save creates the marker.
        if (creating) return;
        AdHudWaypoints.Waypoint w = AdHudWaypoints.selected();
        if (w == null) return;
        AdHudWaypoints.setIcon(w, workingIcon);
        AdHudWaypoints.setColor(w, workingColor);
    }

    private void save() {
        String name = nameBox.m_94155_().trim();
        // A blank name falls back to the default name for a new marker, or keeps the current name
        // of the selected one.
        if (name.isEmpty()) name = creating ? AdHudLang.get("adhud.waypoint.default_name") : AdHudWaypoints.nameOf(AdHudWaypoints.selected());
        if (creating) {
            // If addAt returns null the screen stays in draft mode, so the user can try again.
            AdHudWaypoints.Waypoint created = AdHudWaypoints.addAt(Minecraft.m_91087_().f_91074_, name, workingIcon, workingColor);
            if (created != null) {
                // The new marker is found by its position in the full list, so the list highlight
                // and later edits target it.
                AdHudWaypoints.select(AdHudWaypoints.all().indexOf(created));
                creating = false;
                syncFromSelection();
            }
        } else {
            AdHudWaypoints.Waypoint w = AdHudWaypoints.selected();
            if (w != null) {
                AdHudWaypoints.setName(w, name);
                AdHudWaypoints.setIcon(w, workingIcon);
                AdHudWaypoints.setColor(w, workingColor);
                // Reloads the box from the stored marker, so it shows the name as AdHudWaypoints
                // kept it.
                nameBox.m_94144_(AdHudWaypoints.nameOf(w));
            }
        }
        m_232761_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Both the main Enter key and the keypad Enter key save.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) { save(); return true; }
        // Delete removes the selected marker only while editing, never during a draft, and
        // not while the name box has focus: there it erases a character.
        if (keyCode == GLFW.GLFW_KEY_DELETE && !creating && !nameBox.m_93696_()) { AdHudWaypoints.removeSelected(); syncFromSelection(); m_232761_(); return true; }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // Leaving this screen, by the back button or by closing, returns to the config screen
        // instead of closing all menus.
        Minecraft.m_91087_().m_91152_(new AdHudConfigScreen());
    }

    @Override
    public boolean m_7043_() {
        // Reports that this screen does not pause the game.
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);

        int accent = AdHudConfig.getThemeColor();
        int cx = f_96543_ / 2;

        // Title.
        graphics.m_280653_(f_96547_, Component.m_237113_(AdHudLang.get("adhud.waypoint.title")), cx, panelY + 8, accent);

        // Panel frame.
        graphics.m_280509_(panelX - 2, panelY - 2, panelX + panelW + 2, panelY + panelH + 2, 0xFF444444);
        // Draw order builds the frame: a grey 2 px border, the dark fill, a 2 px accent strip on
        // top and a 1 px line at the bottom.
        graphics.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, 0xFF101018);
        graphics.m_280509_(panelX, panelY, panelX + panelW, panelY + 2, accent);
        graphics.m_280509_(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF333344);

        // List background.
        graphics.m_280509_(listX, listY - 2, listX + LIST_W, listY + MAX_ROWS * ROW_H, 0x66000000);

        // Marker list.
        renderList(graphics, mouseX, mouseY);

        // Right-side captions.
        graphics.m_280614_(f_96547_, Component.m_237113_(AdHudLang.get("adhud.waypoint.name")), rightX, panelY + 26, 0xFFDDDDDD, false);
        graphics.m_280614_(f_96547_, Component.m_237113_(AdHudLang.get("adhud.waypoint.icon")), rightX, panelY + 58, 0xFFDDDDDD, false);
        graphics.m_280614_(f_96547_, Component.m_237113_(AdHudLang.get("adhud.waypoint.color")), rightX, panelY + 108, 0xFFDDDDDD, false);
        if (creating) {
            // Shown right of the name caption, at rightX + 150, only while a new marker is being
            // drafted.
            graphics.m_280614_(f_96547_, Component.m_237113_(AdHudLang.get("adhud.waypoint.new_marker")), rightX + LIST_W, panelY + 26, 0xFF55FF55, false);
        }

        // Widgets last so they paint over our boxes.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderList(GuiGraphics g, int mouseX, int mouseY) {
        int count = AdHudWaypoints.count();
        int selIdx = AdHudWaypoints.selectedIndex();
        if (count == 0) {
            g.m_280614_(f_96547_, Component.m_237113_(AdHudLang.get("adhud.waypoint.empty")), listX + 6, listY + 6, 0xFF888888, false);
            return;
        }

        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        for (int i = 0; i < MAX_ROWS; i++) {
            int idx = listScroll + i;
            // Stops early when fewer than MAX_ROWS markers remain below the scroll offset.
            if (idx >= count) break;
            AdHudWaypoints.Waypoint w = AdHudWaypoints.all().get(idx);
            int ry = listY + i * ROW_H;
            boolean sel = (idx == selIdx);
            boolean hover = mouseX >= listX && mouseX < listX + LIST_W && mouseY >= ry && mouseY < ry + ROW_H;

            if (sel) {
                g.m_280509_(listX, ry, listX + LIST_W, ry + ROW_H - 1, 0xFF2C3A2C);
                // A 2 px strip in the marker's colour marks the selected row.
                g.m_280509_(listX, ry, listX + 2, ry + ROW_H - 1, AdHudWaypoints.colorOf(w)); // marker colour
            } else if (hover) {
                g.m_280509_(listX, ry, listX + LIST_W, ry + ROW_H - 1, 0xFF23232E);
            }

            // Icon + name + distance.
            g.m_280480_(AdHudWaypoints.iconStack(w), listX + 4, ry - 1);
            String name = AdHudWaypoints.nameOf(w);
            // Names over 25 characters are cut to 24 plus an ellipsis, keeping the total at 25.
            if (name.length() > 25) name = name.substring(0, 24) + "\u2026"; // simple cap
            boolean sameDim = AdHudWaypoints.sameDimension(w);
            String distance;
            if (sameDim && player != null) {
                double dx = w.x - player.m_20185_(), dy = w.y - player.m_20186_(), dz = w.z - player.m_20189_();
                distance = String.valueOf((int) Math.sqrt(dx * dx + dy * dy + dz * dz));
            } else {
                // Markers in another dimension, or any marker when there is no player, show a
                // question mark, drawn in red when the dimension differs.
                distance = "?";
            }
            g.m_280614_(f_96547_, Component.m_237113_(name), listX + 22, ry + 3, sel ? 0xFFFFFFFF : 0xFFCCCCCC, false);
            // The distance is right-aligned 6 px inside the list by subtracting its rendered
            // width.
            g.m_280614_(f_96547_, Component.m_237113_(distance), listX + LIST_W - 6 - f_96547_.m_92895_(distance), ry + 3,
                    sameDim ? 0xFF888888 : 0xFFFF5555, false);
        }

        // Scrollbar.
        int maxScroll = Math.max(0, count - MAX_ROWS);
        // The scrollbar is drawn only when there are more markers than visible rows, so maxScroll is
        // never 0 in the division.
        if (maxScroll > 0) {
            int barH = 94;
            // The thumb scales with the visible fraction but never drops below 12 px; 10 markers
            // give 94 * 7 / 10 = 65, while 100 markers would give 6 and are raised to 12.
            int thumbH = Math.max(12, barH * MAX_ROWS / count);
            // Example: with 10 markers and listScroll 3 (the maximum), the thumb starts at listY +
            // 2 + 29, so its bottom meets the bottom of the track.
            int thumbY = listY + 2 + (barH - thumbH) * listScroll / maxScroll;
            g.m_280509_(listX + LIST_W + 2, listY + 2, listX + LIST_W + 4, listY + 2 + barH, 0x44000000);
            g.m_280509_(listX + LIST_W + 2, thumbY, listX + LIST_W + 4, thumbY + thumbH, 0xAAFFFFFF);
        }
    }
}
