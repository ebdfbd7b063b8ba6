/*
 * Full-screen editor that shows each HUD part as a draggable box with an icon, its name and its
 * current x, y. loadElements fills the elements list from AdHudConfig positions. A left press
 * picks the topmost box under the cursor, dragging moves it with optional 10-pixel snapping and
 * edge clamping, and a release drops it. saveAndExit writes back only boxes flagged as moved,
 * switches AdHudConfig.useCustomLayout on, saves and opens AdHudConfigScreen. The back button and
 * m_7379_ open AdHudConfigScreen without writing anything.
 */
package net.garlario.usefulinterfacefeatures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class AdHudCustomEditorScreen extends Screen {

    /**
     * Keys that saveAndExit's switch uses to route each box back to its own pair of AdHudConfig
     * fields; they only need to be distinct.
     */
    private static final int ID_HELMET     = 0;
    private static final int ID_CHEST      = 1;
    private static final int ID_LEGS       = 2;
    private static final int ID_BOOTS      = 3;
    private static final int ID_WEAPON     = 4;
    private static final int ID_SHIELD     = 5;
    private static final int ID_TOTEM      = 6;
    private static final int ID_EFFECTS    = 7;
    private static final int ID_ENTITY_INFO = 8;
    private static final int ID_BLOCK_INFO  = 9;
    private static final int ID_STATUS     = 10;
    private static final int ID_COMPASS    = 11;
    private static final int ID_CARD       = 12;

    /**
     * One on-screen box. Its hit area is SIZE tall and SIZE + LABEL_W wide from (x, y), so right()
     * is x + 76. moved starts false and is set only by a drag that changes the position, which is
     * what saveAndExit checks.
     */
    private static class DraggableElement {
        final int id;
        final String name;
        int x, y;
        final ItemStack icon;
        final int color;
        static final int SIZE = 20;
        static final int LABEL_W = 56;
        boolean moved = false;

        DraggableElement(int id, String name, int x, int y, ItemStack icon, int color) {
            this.id = id;
            this.name = name;
            this.x = x;
            this.y = y;
            this.icon = icon;
            this.color = color;
        }

        int right() {
            return x + SIZE + LABEL_W;
        }

        /**
         * Edges are inclusive: a box at x = 100, y = 50 answers for mouse x from 100 to 176 and y
         * from 50 to 70, while the frame drawn in render reaches 2 pixels past the left, top and
         * bottom of this area.
         */
        boolean isMouseOver(int mx, int my) {
            return mx >= x && mx <= right() && my >= y && my <= y + SIZE;
        }

        void render(GuiGraphics g, int mx, int my, boolean isDragged) {
            // While dragged, the box uses a light fill and a white border instead of its own
            // color. The first call spans the box plus a 2-pixel margin on the left, top and
            // bottom; the next four span one-pixel strips along the top, bottom, left and right
            // edges.
            int bgColor = isDragged ? 0xAAFFFFFF : 0xAA000000;
            g.m_280509_(x - 2, y - 2, right(), y + SIZE + 2, bgColor);
            int borderColor = isDragged ? 0xFFFFFFFF : color;
            g.m_280509_(x - 2, y - 2, right(), y - 1, borderColor);
            g.m_280509_(x - 2, y + SIZE + 1, right(), y + SIZE + 2, borderColor);
            g.m_280509_(x - 2, y - 2, x - 1, y + SIZE + 2, borderColor);
            g.m_280509_(right() - 1, y - 2, right(), y + SIZE + 2, borderColor);

            g.m_280480_(icon, x, y);
            // The name goes on the first text row and the live coordinates on the second, both to
            // the right of the SIZE-wide icon. A star follows the coordinates once moved is set,
            // marking a box that saveAndExit will write back.
            g.m_280488_(Minecraft.m_91087_().f_91062_, "\u00A7f" + name, x + SIZE + 4, y + 1, 0xFFFFFF);
            g.m_280488_(Minecraft.m_91087_().f_91062_, "\u00A77" + x + ", " + y + (moved ? " \u00A7a*" : ""), x + SIZE + 4, y + 10, 0xAAAAAA);
        }
    }

    private final List<DraggableElement> elements = new ArrayList<>();
    /**
     * Holds the box under the left button, or null. dragOffsetX/Y keep the cursor's offset from
     * the box corner, so the box does not jump to the cursor on the first drag step.
     */
    private DraggableElement dragged = null;
    private int dragOffsetX, dragOffsetY;
    /**
     * showGrid both draws the grid lines and turns on snapping in the drag handler; gridSize is
     * the spacing for both.
     */
    private boolean showGrid = true;
    private final int gridSize = 10;

    private Button gridBtn;

    public AdHudCustomEditorScreen() {
        super(Component.m_237113_(AdHudLang.get("adhud.customeditor.title")));
    }

    @Override
    protected void m_7856_() {
        // Each time this runs, unsaved moves are replaced by the stored config positions and any
        // drag is cleared.
        loadElements();

        int cx = this.f_96543_ / 2;
        int bottomY = this.f_96544_ - 30;

        // Four 100-wide buttons sit 30 pixels above the bottom at offsets -210, -105, +5 and +110
        // from the center, leaving 5-pixel gaps. The grid handler flips showGrid and rebuilds its
        // own label through the gridBtn field, which is assigned right after the button is built.
        gridBtn = Button.m_253074_(
            Component.m_237113_("\u00A77" + AdHudLang.get("adhud.customeditor.grid") + ": " + (showGrid ? "\u00A7aON" : "\u00A7cOFF")),
            b -> { showGrid = !showGrid; gridBtn.m_93666_(Component.m_237113_("\u00A77" + AdHudLang.get("adhud.customeditor.grid") + ": " + (showGrid ? "\u00A7aON" : "\u00A7cOFF"))); }
        ).m_252987_(cx - 210, bottomY, 100, 22).m_253136_();
        m_142416_(gridBtn);

        // Reset reloads positions from AdHudConfig, which discards unsaved moves and clears every
        // moved flag without changing the config.
        m_142416_(Button.m_253074_(
            Component.m_237113_("\u00A7c" + AdHudLang.get("adhud.customeditor.reset")),
            b -> { loadElements(); }
        ).m_252987_(cx - 105, bottomY, 100, 22).m_253136_());

        m_142416_(Button.m_253074_(
            Component.m_237113_("\u00A7a\u00A7l" + AdHudLang.get("adhud.button.save")),
            b -> saveAndExit()
        ).m_252987_(cx + 5, bottomY, 100, 22).m_253136_());

        m_142416_(Button.m_253074_(
            Component.m_237113_("\u00A77" + AdHudLang.get("adhud.button.back")),
            b -> backWithoutSaving()
        ).m_252987_(cx + 110, bottomY, 100, 22).m_253136_());
    }

    private void loadElements() {
        // Clearing dragged here keeps a drag from continuing on a box that is no longer in the
        // list.
        elements.clear();
        dragged = null;

        // A stored position of (0, 0) means "not set": fall back to the default placement
        int compassX = (AdHudConfig.compassX == 0 && AdHudConfig.compassY == 0) ? this.f_96543_ / 2 - 91 : AdHudConfig.compassX;
        int compassY = (AdHudConfig.compassX == 0 && AdHudConfig.compassY == 0) ? 4 : AdHudConfig.compassY;
        // On a 480-wide screen, an unset card starts at x = 310, y = 4 and an unset compass at x =
        // 149, y = 4; the status defaults come from AdHudStatusBars.
        int cardX = (AdHudConfig.waypointCardX == 0 && AdHudConfig.waypointCardY == 0) ? this.f_96543_ - 170 : AdHudConfig.waypointCardX;
        int cardY = (AdHudConfig.waypointCardX == 0 && AdHudConfig.waypointCardY == 0) ? 4 : AdHudConfig.waypointCardY;
        int statusX = (AdHudConfig.statusX == 0 && AdHudConfig.statusY == 0) ? AdHudStatusBars.getX(this.f_96543_) : AdHudConfig.statusX;
        int statusY = (AdHudConfig.statusX == 0 && AdHudConfig.statusY == 0) ? AdHudStatusBars.getY(this.f_96544_) : AdHudConfig.statusY;

        // The other parts load exactly as stored, with no default fallback, so a stored (0, 0)
        // shows at the top-left corner. The order of the add calls sets the draw order: later
        // boxes draw over earlier ones and are hit first.
        add(ID_HELMET, AdHudLang.get("adhud.customeditor.helmet"), AdHudConfig.helmetX, AdHudConfig.helmetY,
                new ItemStack(Items.f_42472_), 0xFF00FF00);
        add(ID_CHEST, AdHudLang.get("adhud.customeditor.chest"), AdHudConfig.chestX, AdHudConfig.chestY,
                new ItemStack(Items.f_42473_), 0xFF00CC00);
        add(ID_LEGS, AdHudLang.get("adhud.customeditor.legs"), AdHudConfig.legsX, AdHudConfig.legsY,
                new ItemStack(Items.f_42474_), 0xFF0088FF);
        add(ID_BOOTS, AdHudLang.get("adhud.customeditor.boots"), AdHudConfig.bootsX, AdHudConfig.bootsY,
                new ItemStack(Items.f_42475_), 0xFF0055CC);
        add(ID_WEAPON, AdHudLang.get("adhud.customeditor.weapon"), AdHudConfig.mainhandX, AdHudConfig.mainhandY,
                new ItemStack(Items.f_42388_), 0xFF55FF55);
        add(ID_SHIELD, AdHudLang.get("adhud.customeditor.shield"), AdHudConfig.offhandX, AdHudConfig.offhandY,
                new ItemStack(Items.f_42740_), 0xFFFF5555);
        add(ID_TOTEM, AdHudLang.get("adhud.customeditor.totem"), AdHudConfig.totemX, AdHudConfig.totemY,
                new ItemStack(Items.f_42747_), 0xFFFFAA00);
        add(ID_EFFECTS, AdHudLang.get("adhud.customeditor.effects"), AdHudConfig.effectsX, AdHudConfig.effectsY,
                new ItemStack(Items.f_42589_), 0xFF55FF55);
        add(ID_ENTITY_INFO, AdHudLang.get("adhud.customeditor.entityinfo"), AdHudConfig.entityInspectorX, AdHudConfig.entityInspectorY,
                new ItemStack(Items.f_151059_), 0xFFFF5555);
        add(ID_BLOCK_INFO, AdHudLang.get("adhud.customeditor.blockinfo"), AdHudConfig.blockInspectorX, AdHudConfig.blockInspectorY,
                new ItemStack(Items.f_42385_), 0xFFFFAA55);
        add(ID_STATUS, AdHudLang.get("adhud.customeditor.status"), statusX, statusY,
                new ItemStack(Items.f_42410_), 0xFFFF5555);
        add(ID_COMPASS, AdHudLang.get("adhud.customeditor.compass"), compassX, compassY,
                new ItemStack(Items.f_42522_), 0xFF55FFFF);
        add(ID_CARD, AdHudLang.get("adhud.customeditor.card"), cardX, cardY,
                new ItemStack(Items.f_42676_), 0xFFFFFF55);
    }

    private void add(int id, String name, int x, int y, ItemStack icon, int color) {
        elements.add(new DraggableElement(id, name, x, y, icon, color));
    }

    private void saveAndExit() {
        // Boxes that were never dragged are skipped, so their config fields keep their values,
        // including a stored (0, 0) for status, compass or card that loadElements replaced with a
        // default only for display.
        for (DraggableElement el : elements) {
            if (el.moved) {
                switch (el.id) {
                    case ID_HELMET:     AdHudConfig.helmetX = el.x; AdHudConfig.helmetY = el.y; break;
                    case ID_CHEST:      AdHudConfig.chestX = el.x; AdHudConfig.chestY = el.y; break;
                    case ID_LEGS:       AdHudConfig.legsX = el.x; AdHudConfig.legsY = el.y; break;
                    case ID_BOOTS:      AdHudConfig.bootsX = el.x; AdHudConfig.bootsY = el.y; break;
                    case ID_WEAPON:     AdHudConfig.mainhandX = el.x; AdHudConfig.mainhandY = el.y; break;
                    case ID_SHIELD:     AdHudConfig.offhandX = el.x; AdHudConfig.offhandY = el.y; break;
                    case ID_TOTEM:      AdHudConfig.totemX = el.x; AdHudConfig.totemY = el.y; break;
                    case ID_EFFECTS:    AdHudConfig.effectsX = el.x; AdHudConfig.effectsY = el.y; break;
                    case ID_ENTITY_INFO: AdHudConfig.entityInspectorX = el.x; AdHudConfig.entityInspectorY = el.y; break;
                    case ID_BLOCK_INFO: AdHudConfig.blockInspectorX = el.x; AdHudConfig.blockInspectorY = el.y; break;
                    case ID_STATUS:     AdHudConfig.statusX = placed(el.x); AdHudConfig.statusY = placed(el.y); break;
                    case ID_COMPASS:    AdHudConfig.compassX = placed(el.x); AdHudConfig.compassY = placed(el.y); break;
                    case ID_CARD:       AdHudConfig.waypointCardX = placed(el.x); AdHudConfig.waypointCardY = placed(el.y); break;
                }
            }
        }
        // The custom layout is switched on even when no box moved.
        AdHudConfig.useCustomLayout = true;
        AdHudConfig.saveToConfig();
        Minecraft.m_91087_().m_91152_(new AdHudConfigScreen());
    }

    /**
     * Status, compass and card read a stored 0 as "not set", so an element dropped on the 0 line is
     * kept one pixel beside it instead of jumping back to its default place.
     */
    private static int placed(int coordinate) {
        // Only 0 is remapped: placed(0) gives 1, and negative values allowed by edge clamping pass
        // through unchanged.
        return coordinate == 0 ? 1 : coordinate;
    }

    /**
     * AdHudConfig is left untouched; the moves live only in elements and are dropped along with
     * this screen.
     */
    private void backWithoutSaving() {
        Minecraft.m_91087_().m_91152_(new AdHudConfigScreen());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Draw order: background, optional grid, hotbar outline, boxes in list order, the two
        // header lines, and finally super's drawing.
        this.m_280273_(g);
        if (showGrid) renderGrid(g);
        renderHotbarGhost(g);

        for (DraggableElement el : elements) {
            el.render(g, mx, my, el == dragged);
        }

        g.m_280137_(this.f_96547_, "\u00A77" + AdHudLang.get("adhud.customeditor.hint"), this.f_96543_ / 2, 10, 0xAAAAAA);

        String waypointInfo = "\u00A78" + AdHudLang.get("adhud.waypoint.count") + ": " + AdHudWaypoints.count();
        g.m_280137_(this.f_96547_, waypointInfo, this.f_96543_ / 2, 20, 0xAAAAAA);

        super.m_88315_(g, mx, my, pt);
    }

    private void renderGrid(GuiGraphics g) {
        int color = 0x11FFFFFF;
        // The lines fall on every multiple of gridSize from 0, the same points that snapping
        // rounds to, so a snapped box that was not clamped sits on a line.
        for (int x = 0; x < f_96543_; x += gridSize) g.m_280509_(x, 0, x + 1, f_96544_, color);
        for (int y = 0; y < f_96544_; y += gridSize) g.m_280509_(0, y, f_96543_, y + 1, color);
    }

    private void renderHotbarGhost(GuiGraphics g) {
        int cx = this.f_96543_ / 2;
        // A 182 x 22 outline centered horizontally, 55 pixels above the bottom, serves as a
        // reference for placing boxes; it is drawn under the boxes and takes no input.
        int hotbarY = this.f_96544_ - 55;
        int hotbarW = 182;
        int hotbarH = 22;
        g.m_280509_(cx - hotbarW / 2, hotbarY, cx + hotbarW / 2, hotbarY + hotbarH, 0x44666666);
        g.m_280509_(cx - hotbarW / 2, hotbarY, cx + hotbarW / 2, hotbarY + 1, 0xFF888888);
        g.m_280509_(cx - hotbarW / 2, hotbarY + hotbarH - 1, cx + hotbarW / 2, hotbarY + hotbarH, 0xFF888888);
        g.m_280137_(this.f_96547_, "\u00A78[" + AdHudLang.get("adhud.customeditor.hotbar") + "]", cx, hotbarY + 7, 0x888888);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Topmost element first; the picked one is moved to the end so it renders on top
            for (int i = elements.size() - 1; i >= 0; i--) {
                DraggableElement el = elements.get(i);
                if (el.isMouseOver((int) mx, (int) my)) {
                    // Example: pressing at (105, 58) on a box at (100, 50) stores an offset of (5,
                    // 8). Moving the box to the end of the list inside the loop is harmless
                    // because the method returns right after.
                    dragged = el;
                    dragOffsetX = (int) mx - el.x;
                    dragOffsetY = (int) my - el.y;
                    elements.remove(i);
                    elements.add(el);
                    return true;
                }
            }
        }
        // Presses that hit no box, and any other mouse button, go to super; a box lying over a
        // button takes the left click instead.
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (dragged != null && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Example with the grid on: cursor at (137, 64) with offset (5, 8) gives (132, 56),
            // which rounds to (130, 60).
            int newX = (int) mx - dragOffsetX;
            int newY = (int) my - dragOffsetY;
            if (showGrid) {
                newX = Math.round(newX / (float) gridSize) * gridSize;
                newY = Math.round(newY / (float) gridSize) * gridSize;
            }
            // An element may be parked partly past a screen edge, but its last 20 pixels across and
            // 10 down stay on screen, so it can always be grabbed again.
            newX = Math.max(20 - DraggableElement.SIZE - DraggableElement.LABEL_W, Math.min(f_96543_ - 20, newX));
            // On a 480 x 270 screen, x stays within -56 .. 460 and y within -10 .. 260. Clamping
            // runs after snapping, so a clamped value need not be a multiple of gridSize.
            newY = Math.max(10 - DraggableElement.SIZE, Math.min(f_96544_ - 10, newY));
            // moved is set only when the position actually changes, so a click without movement
            // does not mark a box for saving.
            if (newX != dragged.x || newY != dragged.y) {
                dragged.moved = true;
                dragged.x = newX;
                dragged.y = newY;
            }
            return true;
        }
        return super.m_7979_(mx, my, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // Any left release ends the drag and is consumed here, even when it was not over a
            // box.
            dragged = null;
            return true;
        }
        return super.m_6348_(mx, my, button);
    }

    @Override
    public boolean m_7043_() { return false; }

    /**
     * Leaves the editor the same way as the back button, discarding unsaved moves.
     */
    @Override
    public void m_7379_() { Minecraft.m_91087_().m_91152_(new AdHudConfigScreen()); }
}
