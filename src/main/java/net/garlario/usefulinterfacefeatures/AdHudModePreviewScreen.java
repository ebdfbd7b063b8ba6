/*
 * Shows a client-side screen where the player cycles through six HUD layout modes and sees a
 * mock-up of where helmet, chest, legs, boots, weapon, shield and totem squares would sit in each.
 * The mode button advances a local tmpMode, and every frame the render method draws a bordered
 * preview panel and hands tmpMode to renderLargePreview, which places coloured squares through
 * drawLargeBox. Panel geometry is computed once in the init override and stored in fields that
 * rendering reuses. The chosen mode reaches AdHudConfig.layoutMode and is saved only when the back
 * button is pressed, which then opens AdHudConfigScreen.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdHudModePreviewScreen extends Screen {
    private Button modeBtn;
    private Button backBtn;
    /**
     * Copied from the config when the screen is built, so cycling modes here changes nothing
     * global until back() writes it.
     */
    private int tmpMode = AdHudConfig.layoutMode;
    /**
     * Bounds of the preview panel, filled in the init override and read by the render method and
     * the hover test; they stay 0 until init has run.
     */
    private int prevX, prevY, prevW, prevH;

    public AdHudModePreviewScreen() {
        super(Component.m_237113_(AdHudLang.get("adhud.modepreview.title")));
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // The panel is at most 400 wide and keeps 20 pixels clear on each side; for a 480-wide
        // screen panelW is min(400, 440) = 400 and panelX is 240 - 200 = 40.
        int panelW = Math.min(400, this.f_96543_ - 40);
        int panelX = cx - panelW / 2;

        modeBtn = new AdHudButton(panelX, 30, panelW, 24,
                Component.m_237113_("§7" + AdHudLang.get("adhud.modepreview.mode") + ": §f" + getModeName(tmpMode)),
                b -> {
                    // Wraps back to 0 after 5; the button label is rebuilt right after so it shows
                    // the new mode name.
                    tmpMode = (tmpMode + 1) % 6; // 6 режимов (0-5), включая split+
                    modeBtn.m_93666_(Component.m_237113_("§7" + AdHudLang.get("adhud.modepreview.mode") + ": §f" + getModeName(tmpMode)));
                },
                AdHudConfig.getThemeColor());
        this.m_142416_(modeBtn);

        prevY = 65;
        // Leaves 65 pixels above for the title and mode button and 60 below for the hint and back
        // button; a screen 270 high gives prevH 145.
        prevH = this.f_96544_ - prevY - 60;
        prevW = panelW;
        prevX = panelX;

        backBtn = new AdHudButton(cx - 100, this.f_96544_ - 35, 200, 24,
                Component.m_237113_("§7← " + AdHudLang.get("adhud.modepreview.back")),
                b -> back(), 0xFF888888);
        this.m_142416_(backBtn);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        int cx = this.f_96543_ / 2;
        int panelW = Math.min(400, this.f_96543_ - 40);
        int panelX = cx - panelW / 2;

        // Panel position is recomputed from the current width so the title stays centred, while
        // the preview itself uses the fields from init.
        g.m_280137_(this.f_96547_, "§b§l" + AdHudLang.get("adhud.modepreview.title"), cx, 10, 0x00AAFF);

        int theme = AdHudConfig.getThemeColor();
        boolean prevHover = isMouseOverPreview(mx, my, prevX, prevY, prevW, prevH);

        // The border turns to the theme colour while the cursor is over the panel and is grey
        // otherwise.
        int pBorder = prevHover ? theme : 0xFF888888;
        // Four 2-pixel strips drawn just outside the panel; the top and bottom strips extend 2
        // pixels past each side so they also fill the corners.
        g.m_280509_(prevX - 2, prevY - 2, prevX + prevW + 2, prevY, pBorder);
        g.m_280509_(prevX - 2, prevY + prevH, prevX + prevW + 2, prevY + prevH + 2, pBorder);
        g.m_280509_(prevX - 2, prevY, prevX, prevY + prevH, pBorder);
        g.m_280509_(prevX + prevW, prevY, prevX + prevW + 2, prevY + prevH, pBorder);

        g.m_280509_(prevX, prevY, prevX + prevW, prevY + prevH, 0x44000000);
        g.m_280488_(this.f_96547_, "§e§l" + AdHudLang.get("adhud.modepreview.preview"), prevX + 10, prevY + 8, 0xFFFF55);

        // The mock-up gets a 20-pixel inset on the sides and 30 from the top, leaving room for the
        // heading at prevY + 8.
        renderLargePreview(g, prevX + 20, prevY + 30, prevW - 40, prevH - 40, tmpMode);

        g.m_280137_(this.f_96547_, "§7" + AdHudLang.get("adhud.modepreview.hint"), cx, prevY + prevH + 8, 0x888888);

        // Called last so the buttons are drawn over the background and preview.
        super.m_88315_(g, mx, my, pt);
    }

    private boolean isMouseOverPreview(int mx, int my, int x, int y, int w, int h) {
        // Bounds are inclusive on both ends, so the hover region is one pixel wider and taller
        // than w by h.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }

    private String getModeName(int mode) {
        return switch(mode) {
            case AdHudConfig.MODE_SPLIT -> AdHudLang.get("adhud.modepreview.split");
            case AdHudConfig.MODE_LEFT -> AdHudLang.get("adhud.modepreview.left");
            case AdHudConfig.MODE_RIGHT -> AdHudLang.get("adhud.modepreview.right");
            case AdHudConfig.MODE_BOTTOM -> AdHudLang.get("adhud.modepreview.bottom");
            case AdHudConfig.MODE_CORNERS -> AdHudLang.get("adhud.modepreview.corners");
            case AdHudConfig.MODE_SPLIT_WEAPON -> AdHudLang.get("adhud.modepreview.splitplus");
            // Any value outside 0 to 5 is labelled as split.
            default -> AdHudLang.get("adhud.modepreview.split");
        };
    }

    private void renderLargePreview(GuiGraphics g, int x, int y, int w, int h, int mode) {
        int cx = x + w / 2;
        int cy = y + h / 2;
        // Box size scales with preview width but is clamped to 16 to 24; a 360-wide preview gives
        // 360 / 16 = 22, so boxSize is 22 and spacing 30.
        int boxSize = Math.max(16, Math.min(24, w / 16));
        int spacing = boxSize + 8;

        switch (mode) {
            case AdHudConfig.MODE_SPLIT: {
                // Left column starts two spacings left of centre and holds three boxes in rows
                // topY - spacing to topY + spacing; the right column starts one spacing right of
                // centre and holds four, going one row further down for the totem.
                int leftX = cx - spacing * 2;
                int rightX = cx + spacing;
                int topY = cy - spacing;
                drawLargeBox(g, leftX, topY - spacing, boxSize, 0xFF55FF55, AdHudLang.get("adhud.customeditor.helmet"));
                drawLargeBox(g, leftX, topY, boxSize, 0xFF44DD44, AdHudLang.get("adhud.customeditor.chest"));
                drawLargeBox(g, leftX, topY + spacing, boxSize, 0xFF33BB33, AdHudLang.get("adhud.customeditor.weapon"));
                drawLargeBox(g, rightX, topY - spacing, boxSize, 0xFF3388FF, AdHudLang.get("adhud.customeditor.legs"));
                drawLargeBox(g, rightX, topY, boxSize, 0xFF2266DD, AdHudLang.get("adhud.customeditor.boots"));
                drawLargeBox(g, rightX, topY + spacing, boxSize, 0xFF1144BB, AdHudLang.get("adhud.customeditor.shield"));
                drawLargeBox(g, rightX, topY + spacing * 2, boxSize, 0xFFFFAA00, AdHudLang.get("adhud.customeditor.totem"));
                g.m_280137_(this.f_96547_, "§7" + AdHudLang.get("adhud.modepreview.desc_split"), cx, y + h - 15, 0xAAAAAA);
                break;
            }
            case AdHudConfig.MODE_LEFT:
                int lx = x + 20;
                // Vertical start is derived from seven spacings plus one box; the boxes are laid
                // out at i * spacing for i from 0 to 6.
                int totalHeight = 7 * spacing + boxSize;
                int ly = y + (h - totalHeight) / 2;
                String[] names = {
                        AdHudLang.get("adhud.customeditor.helmet"),
                        AdHudLang.get("adhud.customeditor.chest"),
                        AdHudLang.get("adhud.customeditor.legs"),
                        AdHudLang.get("adhud.customeditor.boots"),
                        AdHudLang.get("adhud.customeditor.weapon"),
                        AdHudLang.get("adhud.customeditor.shield"),
                        AdHudLang.get("adhud.customeditor.totem")
                };
                int[] colors = {0xFF55FF55, 0xFF44DD44, 0xFF33BB33, 0xFF22AA22, 0xFF11FF11, 0xFF00DD00, 0xFFFFAA00};
                for (int i = 0; i < names.length; i++) {
                    drawLargeBox(g, lx, ly + i * spacing, boxSize, colors[i], names[i]);
                }
                g.m_280137_(this.f_96547_, "§7" + AdHudLang.get("adhud.modepreview.desc_left"), cx, y + h - 15, 0xAAAAAA);
                break;
            case AdHudConfig.MODE_RIGHT:
                // Aligns the column's left edge so the box ends 20 pixels inside the right edge of
                // the preview area.
                int rx = x + w - 20 - boxSize;
                int totalHeightR = 7 * spacing + boxSize;
                int ryR = y + (h - totalHeightR) / 2;
                String[] namesR = {
                        AdHudLang.get("adhud.customeditor.helmet"),
                        AdHudLang.get("adhud.customeditor.chest"),
                        AdHudLang.get("adhud.customeditor.legs"),
                        AdHudLang.get("adhud.customeditor.boots"),
                        AdHudLang.get("adhud.customeditor.weapon"),
                        AdHudLang.get("adhud.customeditor.shield"),
                        AdHudLang.get("adhud.customeditor.totem")
                };
                int[] colorsR = {0xFF3388FF, 0xFF2266DD, 0xFF1144BB, 0xFF0033AA, 0xFF5599FF, 0xFF4477DD, 0xFFFFAA00};
                for (int i = 0; i < namesR.length; i++) {
                    drawLargeBox(g, rx, ryR + i * spacing, boxSize, colorsR[i], namesR[i]);
                }
                g.m_280137_(this.f_96547_, "§7" + AdHudLang.get("adhud.modepreview.desc_right"), cx, y + h - 15, 0xAAAAAA);
                break;
            case AdHudConfig.MODE_BOTTOM:
                // Seven boxes in one row starting three spacings left of centre, placed 40 pixels
                // above the bottom of the preview area.
                int bx = cx - spacing * 3;
                int by = y + h - 40;
                String[] namesB = {
                        AdHudLang.get("adhud.customeditor.helmet"),
                        AdHudLang.get("adhud.customeditor.chest"),
                        AdHudLang.get("adhud.customeditor.legs"),
                        AdHudLang.get("adhud.customeditor.boots"),
                        AdHudLang.get("adhud.customeditor.weapon"),
                        AdHudLang.get("adhud.customeditor.shield"),
                        AdHudLang.get("adhud.customeditor.totem")
                };
                int[] colorsB = {0xFF55FF55, 0xFF44DD44, 0xFF33BB33, 0xFF22AA22, 0xFF11FF11, 0xFF00DD00, 0xFFFFAA00};
                for (int i = 0; i < namesB.length; i++) {
                    drawLargeBox(g, bx + i * spacing, by, boxSize, colorsB[i], namesB[i]);
                }
                g.m_280137_(this.f_96547_, "§7" + AdHudLang.get("adhud.modepreview.desc_bottom"), cx, y + h - 15, 0xAAAAAA);
                break;
            case AdHudConfig.MODE_CORNERS:
                // Two boxes stack in each top corner, 20 pixels in from the edges, while weapon
                // and shield sit on a bottom row either side of centre and the totem takes the
                // bottom right corner.
                drawLargeBox(g, x + 20, y + 20, boxSize, 0xFF55FF55, AdHudLang.get("adhud.customeditor.helmet"));
                drawLargeBox(g, x + 20, y + 20 + spacing, boxSize, 0xFF44DD44, AdHudLang.get("adhud.customeditor.chest"));
                drawLargeBox(g, x + w - 20 - boxSize, y + 20, boxSize, 0xFF3388FF, AdHudLang.get("adhud.customeditor.legs"));
                drawLargeBox(g, x + w - 20 - boxSize, y + 20 + spacing, boxSize, 0xFF2266DD, AdHudLang.get("adhud.customeditor.boots"));
                drawLargeBox(g, cx - spacing * 2, y + h - 40, boxSize, 0xFF55FF55, AdHudLang.get("adhud.customeditor.weapon"));
                drawLargeBox(g, cx + spacing, y + h - 40, boxSize, 0xFFFF5555, AdHudLang.get("adhud.customeditor.shield"));
                drawLargeBox(g, x + w - 20 - boxSize, y + h - 40, boxSize, 0xFFFFAA00, AdHudLang.get("adhud.customeditor.totem"));
                g.m_280137_(this.f_96547_, "§7" + AdHudLang.get("adhud.modepreview.desc_corners"), cx, y + h - 15, 0xAAAAAA);
                break;
            case AdHudConfig.MODE_SPLIT_WEAPON: { // Split+ (кастомный режим со смещёнными элементами)
                int hotbarCenter = cx;
                // Each column is pushed hotbarHalf further out than in split mode: with spacing
                // 30, leftX is cx - 120 and rightX is cx + 90.
                int hotbarHalf = spacing * 2;
                int leftX = hotbarCenter - hotbarHalf - spacing * 2;
                int rightX = hotbarCenter + hotbarHalf + spacing;
                int baseY = cy;
                // The columns are anchored at the preview centre and grow upward two rows; only
                // the totem sits one row below centre.
                drawLargeBox(g, leftX, baseY - spacing * 2, boxSize, 0xFF55FF55, AdHudLang.get("adhud.customeditor.helmet"));
                drawLargeBox(g, leftX, baseY - spacing, boxSize, 0xFF44DD44, AdHudLang.get("adhud.customeditor.chest"));
                drawLargeBox(g, leftX, baseY, boxSize, 0xFF33BB33, AdHudLang.get("adhud.customeditor.weapon"));
                drawLargeBox(g, rightX, baseY - spacing * 2, boxSize, 0xFF3388FF, AdHudLang.get("adhud.customeditor.legs"));
                drawLargeBox(g, rightX, baseY - spacing, boxSize, 0xFF2266DD, AdHudLang.get("adhud.customeditor.boots"));
                drawLargeBox(g, rightX, baseY, boxSize, 0xFF1144BB, AdHudLang.get("adhud.customeditor.shield"));
                drawLargeBox(g, rightX, baseY + spacing, boxSize, 0xFFFFAA00, AdHudLang.get("adhud.customeditor.totem"));
                g.m_280137_(this.f_96547_, "§7" + AdHudLang.get("adhud.modepreview.desc_splitplus"), cx, y + h - 15, 0xAAAAAA);
                break;
            }
        }
    }

    private void drawLargeBox(GuiGraphics g, int x, int y, int size, int color, String label) {
        // Shadow square offset 2 pixels down and right, then the coloured fill, then 1-pixel white
        // top and left edges and black right and bottom edges for a bevelled look.
        g.m_280509_(x + 2, y + 2, x + size + 2, y + size + 2, 0x44000000);
        g.m_280509_(x, y, x + size, y + size, color);
        g.m_280509_(x, y, x + size, y + 1, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 1, y + size, 0xFFFFFFFF);
        g.m_280509_(x + size - 1, y, x + size, y + size, 0xFF000000);
        g.m_280509_(x, y + size - 1, x + size, y + size, 0xFF000000);
        // Labels are drawn 6 pixels right of the box and 4 down; an empty label draws only the
        // box.
        if (!label.isEmpty()) {
            g.m_280488_(this.f_96547_, "§f" + label, x + size + 6, y + 4, 0xFFFFFF);
        }
    }

    private void back() {
        // Commits the previewed mode before saving, so the saved config carries it.
        AdHudConfig.layoutMode = tmpMode;
        try {
            // Any exception from saving is discarded, so the switch to the config screen still
            // happens and the in-memory mode stays changed.
            AdHudConfig.saveToConfig();
        } catch (Exception e) {}
        Minecraft.m_91087_().m_91152_(new AdHudConfigScreen());
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
