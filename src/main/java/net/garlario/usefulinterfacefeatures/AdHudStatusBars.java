/*
 * Draws a column of horizontal status bars for the local player each frame (health with an
 * optional absorption strip above it, then armor, XP, food and air), each row switched on by an
 * AdHudConfig flag. render starts at getY and moves y down by ROW_STEP after each row it draws,
 * and getHeight counts rows from the same flags and player state to report the column height.
 * Every displayed ratio passes through animate, which keeps per-bar state in static arrays across
 * calls. pulsePhase advances once per render call and drives the blinking colours used for low
 * health and low food.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.food.FoodData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AdHudStatusBars {
    /**
     * Bars are 7 pixels tall with a 5 pixel gap, so ROW_STEP is 12: the distance between the tops
     * of consecutive rows.
     */
    public static final int BAR_HEIGHT = 7;
    public static final int BAR_GAP = 5;
    public static final int ROW_STEP = BAR_HEIGHT + BAR_GAP;

    /**
     * The absorption strip is 2 pixels high and starts 3 pixels above the health bar, at y - 2 -
     * 1.
     */
    private static final int ABSORB_HEIGHT = 2;
    private static final int ABSORB_GAP = 1;
    /**
     * Gives 19 divider lines, at i = 1..19, across each segmented bar.
     */
    private static final int SEGMENTS = 20;
    private static final int TEXT_GAP = 5;

    /**
     * Indices 0..5 into ANIMATED and ANIM_INIT, one slot per bar; BAR_COUNT sizes both arrays.
     */
    private static final int BAR_HEALTH = 0;
    private static final int BAR_ARMOR = 1;
    private static final int BAR_XP = 2;
    private static final int BAR_FOOD = 3;
    private static final int BAR_AIR = 4;
    private static final int BAR_ABSORB = 5;
    private static final int BAR_COUNT = 6;

    /**
     * ANIMATED keeps the last displayed ratio of each bar, and ANIM_INIT records whether that slot
     * has been seeded yet.
     */
    private static final float[] ANIMATED = new float[BAR_COUNT];
    private static final boolean[] ANIM_INIT = new boolean[BAR_COUNT];
    /**
     * Counts render calls that got past the early returns; pulseColor reads it to alternate
     * colours every 6 calls.
     */
    private static int pulsePhase = 0;

    private static final int COLOR_SHADOW = 0x50000000;
    private static final int COLOR_BAR_BG = 0xFF1B1B1B;
    private static final int COLOR_INNER = 0xFF2E2E2E;
    private static final int COLOR_BORDER = 0xFF4A4A4A;
    private static final int COLOR_HEALTH = 0xFFE03A3A;
    private static final int COLOR_ARMOR = 0xFFB8BCC4;
    private static final int COLOR_XP = 0xFF62D962;
    private static final int COLOR_FOOD = 0xFFD8913F;
    private static final int COLOR_AIR = 0xFF4FB0F0;
    private static final int COLOR_ABSORPTION = 0xFFF0CE5A;
    private static final int COLOR_LOW = 0xFFFF4040;

    public static void render(GuiGraphics graphics, int screenWidth, int screenHeight) {
        if (!AdHudConfig.showStatusBars) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }

        Font font = mc.f_91062_;
        int x = getX(screenWidth);
        int y = getY(screenHeight);
        int width = width();
        boolean showValues = AdHudConfig.statusBarValues;

        // Incremented before any row is drawn, so every pulsing element in one call uses the same
        // phase.
        pulsePhase++;

        if (AdHudConfig.showStatusHealth) {
            // Flooring at 1 keeps the health and absorption divisions below from dividing by zero.
            float maxHealth = Math.max(1.0F, player.m_21233_());
            float health = Math.max(0.0F, player.m_21223_());
            float absorption = Math.max(0.0F, player.m_6103_());
            float ratio = clamp01(health / maxHealth);
            // Low when health is at most 6 points or at most 30%: 10 of 40 gives 0.25 and is low,
            // while 7 of 20 gives 0.35 and is not.
            boolean low = health <= 6.0F || ratio <= 0.30F;
            int color = low ? pulseColor(COLOR_LOW, COLOR_HEALTH) : COLOR_HEALTH;

            if (absorption > 0.0F) {
                // Absorption is measured against max health and capped at a full bar, so 4
                // absorption on 20 max health fills 20% of the strip.
                float absorbRatio = clamp01(absorption / maxHealth);
                // The strip colour sits 75% of the way from the current health colour toward gold,
                // so it also blinks when health is low.
                drawThinBar(graphics, x, y - ABSORB_HEIGHT - ABSORB_GAP, width, ABSORB_HEIGHT,
                        animate(BAR_ABSORB, absorbRatio), lerpColor(color, COLOR_ABSORPTION, 0.75F));
            }

            // animate runs only for rows that are drawn, so a row that reappears slides from the
            // value it had when it was last shown.
            drawBar(graphics, x, y, width, animate(BAR_HEALTH, ratio), color, low);

            if (showValues) {
                // Text is offset 1 pixel down beside the bar, and formatNumber rounds up, so 6.5
                // health shows as 7.
                drawText(graphics, font, x + width + TEXT_GAP, y + 1,
                        formatNumber(health) + "/" + formatNumber(maxHealth), color);
            }

            y += ROW_STEP;
        }

        if (AdHudConfig.showStatusArmor) {
            int armor = player.m_21230_();
            // The armor row and its ROW_STEP are skipped entirely at 0 armor. Values above 20 show
            // as a full bar.
            if (armor > 0) {
                float ratio = clamp01(armor / 20.0F);
                drawBar(graphics, x, y, width, animate(BAR_ARMOR, ratio), COLOR_ARMOR, false);
                if (showValues) {
                    drawText(graphics, font, x + width + TEXT_GAP, y + 1, String.valueOf(armor), COLOR_ARMOR);
                }
                y += ROW_STEP;
            }
        }

        if (AdHudConfig.showStatusXp) {
            // Field f_36080_ is used directly as the fill ratio, clamped to 0..1. This bar is the
            // only one drawn without segment dividers.
            float ratio = clamp01(player.f_36080_);
            drawBar(graphics, x, y, width, animate(BAR_XP, ratio), COLOR_XP, false, false);
            if (showValues) {
                drawText(graphics, font, x + width + TEXT_GAP, y + 1,
                        String.valueOf(player.f_36078_), COLOR_XP);
            }
            y += ROW_STEP;
        }

        if (AdHudConfig.showStatusFood) {
            FoodData food = player.m_36324_();
            int level = food.m_38702_();
            float ratio = clamp01(level / 20.0F);
            // Low at 6 or less out of 20, which also makes the border blink.
            boolean low = level <= 6;
            int color = low ? pulseColor(COLOR_LOW, COLOR_FOOD) : COLOR_FOOD;

            drawBar(graphics, x, y, width, animate(BAR_FOOD, ratio), color, low);
            if (showValues) {
                drawText(graphics, font, x + width + TEXT_GAP, y + 1, String.valueOf(level), color);
            }
            y += ROW_STEP;
        }

        if (AdHudConfig.showStatusAir) {
            int maxAir = player.m_6062_();
            int air = player.m_20146_();
            // Shown only while air is below its positive maximum. As the last row, it does not
            // advance y.
            if (maxAir > 0 && air < maxAir) {
                // The float cast avoids integer division: 150 of 300 gives 0.5 instead of 0.
                float ratio = clamp01((float) air / maxAir);
                drawBar(graphics, x, y, width, animate(BAR_AIR, ratio), COLOR_AIR, false);
                if (showValues) {
                    drawText(graphics, font, x + width + TEXT_GAP, y + 1, String.valueOf(air), COLOR_AIR);
                }
            }
        }
    }

    public static int width() {
        // The configured width is clamped to 60..320 pixels.
        return Math.max(60, Math.min(320, AdHudConfig.statusBarWidth));
    }

    public static int getX(int screenWidth) {
        // A configured X of 0 means centred: with a 427-wide screen and a 182 bar, x is (427 -
        // 182) / 2 = 122 after integer division.
        return AdHudConfig.statusX != 0 ? AdHudConfig.statusX : (screenWidth - width()) / 2;
    }

    public static int getY(int screenHeight) {
        // A configured Y of 0 means 54 pixels above the bottom of the screen, so 0 itself cannot
        // be chosen as a position.
        return AdHudConfig.statusY != 0 ? AdHudConfig.statusY : screenHeight - 54;
    }

    /**
     * Returns rows times 12. Health, XP and food alone give 36. The absorption strip drawn above
     * the first row is not counted.
     */
    public static int getHeight() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return 0;
        }

        int rows = 0;
        if (AdHudConfig.showStatusHealth) {
            rows++;
        }
        if (AdHudConfig.showStatusArmor && player.m_21230_() > 0) {
            rows++;
        }
        if (AdHudConfig.showStatusXp) {
            rows++;
        }
        if (AdHudConfig.showStatusFood) {
            rows++;
        }
        if (AdHudConfig.showStatusAir && player.m_20146_() < player.m_6062_()) {
            rows++;
        }

        return rows * ROW_STEP;
    }

    /**
     * Segmented variant, used by every bar except XP.
     */
    private static void drawBar(GuiGraphics graphics, int x, int y, int width, float ratio, int color, boolean low) {
        drawBar(graphics, x, y, width, ratio, color, low, true);
    }

    private static void drawBar(GuiGraphics graphics, int x, int y, int width, float ratio, int color, boolean low, boolean segments) {
        int right = x + width;
        float clamped = clamp01(ratio);
        // Width 100 and ratio 0.456 give 46 filled pixels.
        int filled = Math.round(width * clamped);

        // A 1-pixel translucent shadow line under the bottom border, running from x - 1 to right +
        // 2.
        graphics.m_280509_(x - 1, y + BAR_HEIGHT + 1, right + 2, y + BAR_HEIGHT + 2, COLOR_SHADOW);
        graphics.m_280509_(x, y, right, y + BAR_HEIGHT, COLOR_BAR_BG);
        graphics.m_280509_(x, y, right, y + 1, COLOR_INNER);

        if (filled > 0) {
            int fx = x + 1;
            // The fill starts 1 pixel in, and fw stays between 1 and width - 1. With filled 46 the
            // fill covers x+1..x+46, and with a full 100 it reaches right.
            int fw = Math.max(1, Math.min(width - 1, filled - 1));
            graphics.m_280509_(fx, y + 1, fx + fw, y + BAR_HEIGHT - 1, darken(color, 0.78F));
            // Later rectangles paint over earlier ones: the top two rows in the pure colour, the
            // rest lightened 8%, then a 1-pixel highlight row and a left strip one sixth of the
            // fill wide (7 pixels when fw is 45).
            graphics.m_280509_(fx, y + 1, fx + fw, y + 1 + 2, color);
            graphics.m_280509_(fx, y + 1 + 2, fx + fw, y + BAR_HEIGHT - 1, lighten(color, 0.08F));
            graphics.m_280509_(fx, y + 1, fx + fw, y + 2, lighten(color, 0.30F));
            graphics.m_280509_(fx, y + 1, fx + Math.max(1, fw / 6), y + BAR_HEIGHT - 1, lighten(color, 0.14F));
        }

        if (segments) {
            for (int i = 1; i < SEGMENTS; i++) {
                // Dividers sit at round(width * i / 20), every 5 pixels for width 100. Only those
                // left of the fill edge are drawn.
                int sx = x + (int) Math.round((double) width * i / SEGMENTS);
                if (sx < x + filled) {
                    graphics.m_280509_(sx, y + 1, sx + 1, y + BAR_HEIGHT - 1, 0x38000000);
                }
            }
        }

        // A low bar's border blinks between red and grey in step with its fill colour.
        int border = low ? pulseColor(COLOR_LOW, COLOR_BORDER) : COLOR_BORDER;
        // Four 1-pixel edges enclose x-1..right+1 by y-1..y+BAR_HEIGHT+1, drawn last so the fill
        // cannot cover them.
        graphics.m_280509_(x - 1, y - 1, right + 1, y, border);
        graphics.m_280509_(x - 1, y + BAR_HEIGHT, right + 1, y + BAR_HEIGHT + 1, border);
        graphics.m_280509_(x - 1, y - 1, x, y + BAR_HEIGHT + 1, border);
        graphics.m_280509_(right, y - 1, right + 1, y + BAR_HEIGHT + 1, border);
    }

    private static void drawThinBar(GuiGraphics graphics, int x, int y, int width, int height, float ratio, int color) {
        int right = x + width;
        graphics.m_280509_(x - 1, y - 1, right + 1, y + height + 1, 0x40000000);
        graphics.m_280509_(x, y, right, y + height, COLOR_BAR_BG);
        // Unlike drawBar, the fill has no inset and no border, just a dark frame.
        int fw = Math.round(width * clamp01(ratio));
        if (fw > 0) {
            graphics.m_280509_(x, y, x + Math.max(1, fw), y + height, color);
        }
    }

    private static void drawText(GuiGraphics graphics, Font font, int x, int y, String text, int color) {
        graphics.m_280056_(font, text, x, y, color, true);
    }

    /**
     * The first call for a bar snaps to the target, and with smoothing off every call does.
     * Otherwise each call closes 28% of the remaining gap: going from 1.0 toward 0.5 gives 0.86,
     * then 0.7592. It snaps once within 0.002, so the speed depends on how often render runs.
     */
    private static float animate(int bar, float target) {
        if (!ANIM_INIT[bar]) {
            ANIMATED[bar] = target;
            ANIM_INIT[bar] = true;
            return target;
        }
        if (!AdHudConfig.statusBarSmooth) {
            ANIMATED[bar] = target;
            return target;
        }

        float current = ANIMATED[bar];
        current += (target - current) * 0.28F;
        if (Math.abs(target - current) < 0.002F) {
            current = target;
        }
        ANIMATED[bar] = current;
        return current;
    }

    private static int pulseColor(int lowColor, int normalColor) {
        // Phases 0-5 return lowColor, 6-11 normalColor, and so on.
        boolean on = (pulsePhase / 6) % 2 == 0;
        return on ? lowColor : normalColor;
    }

    /**
     * Alpha is kept and each colour channel is scaled: with 0.78, a channel of 224 becomes 174.
     */
    private static int darken(int color, float factor) {
        int a = color >>> 24;
        int r = (int) (((color >> 16) & 0xFF) * factor);
        int g = (int) (((color >> 8) & 0xFF) * factor);
        int b = (int) ((color & 0xFF) * factor);
        return (a << 24) | (clamp255(r) << 16) | (clamp255(g) << 8) | clamp255(b);
    }

    /**
     * Each channel moves that fraction of the way to 255: 58 with 0.30 becomes 58 + 197 * 0.30 =
     * 117.
     */
    private static int lighten(int color, float amount) {
        int a = color >>> 24;
        int r = (int) (((color >> 16) & 0xFF) + ((255 - ((color >> 16) & 0xFF)) * amount));
        int g = (int) (((color >> 8) & 0xFF) + ((255 - ((color >> 8) & 0xFF)) * amount));
        int b = (int) ((color & 0xFF) + ((255 - (color & 0xFF)) * amount));
        return (a << 24) | (clamp255(r) << 16) | (clamp255(g) << 8) | clamp255(b);
    }

    /**
     * All four channels, alpha included, are interpolated and truncated: red 224 toward 240 at t
     * 0.75 gives 236.
     */
    private static int lerpColor(int from, int to, float t) {
        int a = (int) (((from >>> 24) & 0xFF) + ((((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * t));
        int r = (int) (((from >> 16) & 0xFF) + ((((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t));
        int g = (int) (((from >> 8) & 0xFF) + ((((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t));
        int b = (int) ((from & 0xFF) + (((to & 0xFF) - (from & 0xFF)) * t));
        return (a << 24) | (clamp255(r) << 16) | (clamp255(g) << 8) | clamp255(b);
    }

    private static int clamp255(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static float clamp01(float value) {
        if (value < 0.0F) return 0.0F;
        return Math.min(1.0F, value);
    }

    private static String formatNumber(float value) {
        // Rounds up, so 0.5 shows as 1 rather than 0, and 19.1 shows as 20.
        return String.valueOf((int) Math.ceil(value));
    }
}
