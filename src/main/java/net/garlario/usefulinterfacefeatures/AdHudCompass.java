/*
 * Draws a client-side waypoint HUD once per frame after the normal GUI: an on-screen marker or
 * edge arrow for each displayed waypoint, a compass tape with the selected waypoint, and a corner
 * card listing waypoints. onRenderGuiPost reads the config switches and hands one GuiGraphics and
 * the scaled screen size to the three render methods in a fixed order, so the card paints over the
 * tape and the tape over the markers. Waypoint data, selection, colours, names and icons all come
 * from AdHudWaypoints on every call, and nothing is cached between frames. The static helpers
 * share one yaw convention: atan2(-dx, dz) in degrees, where 0 points toward +z and 90 toward -x,
 * matching the order of LETTERS.
 */
package net.garlario.usefulinterfacefeatures;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class AdHudCompass {

    private static final int TAPE_MAX_WIDTH = 240;
    private static final int TAPE_HEIGHT = 12;
    private static final int CARD_PAD = 5;
    private static final int CARD_LINE = 11;
    private static final int MAX_CARD_ROWS = 6;
    private static final int EDGE_MARGIN = 24;
    private static final int ARROW_BASE = 9;
    private static final int ARROW_HEIGHT = 7;
    /**
     * Parallel to LETTERS index for index, so LETTER_YAWS[i] is the yaw at which LETTERS[i] is
     * drawn; cardinal() depends on this by indexing LETTERS with yaw / 45.
     */
    private static final int[] LETTER_YAWS = { 0, 45, 90, 135, 180, 225, 270, 315 };
    private static final String[] LETTERS = { "S", "SW", "W", "NW", "N", "NE", "E", "SE" };

    /**
     * Subscribes a fresh instance to the Forge bus; calling it twice would draw every layer twice
     * per frame.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.register(new AdHudCompass());
    }

    @SubscribeEvent
    public void onRenderGuiPost(RenderGuiEvent.Post event) {
        if (!AdHudConfig.showHud) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn unless the player field is set and the second checked field is null.
        if (mc.f_91074_ == null || mc.f_91080_ != null) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        if (AdHudConfig.showWaypointHud) {
            renderMarkers(g, mc, mc.f_91074_, sw, sh);
        }
        // The tape is skipped entirely when there are no waypoints, even though its letters would
        // not need one.
        if (AdHudConfig.showCompass && AdHudWaypoints.count() > 0) {
            renderTape(g, mc, mc.f_91074_, sw, sh);
        }
        if (AdHudConfig.showWaypointCard) {
            renderList(g, mc, mc.f_91074_, sw, sh);
        }
    }

    private void renderMarkers(GuiGraphics g, Minecraft mc, LocalPlayer player, int sw, int sh) {
        // displayed() has already applied the mode and the cap; the dimension and distance filters
        // below can drop more entries.
        List<AdHudWaypoints.Waypoint> shown = displayed(player);
        if (shown.isEmpty()) {
            return;
        }
        int cx = sw / 2;
        int cy = sh / 2;
        double fov = mc.f_91066_.m_231837_().m_231551_();
        // The option value is treated as a vertical angle in degrees and the horizontal
        // half-extent is derived from the aspect ratio; e.g. 70 with a 480x270 screen gives tanY ≈
        // 0.700 and tanX ≈ 1.245.
        double tanY = Math.tan(Math.toRadians(fov) / 2.0);
        double tanX = tanY * ((double) sw / Math.max(1, sh));
        if (tanX < 0.01 || tanY < 0.01) {
            return;
        }
        double eyeY = player.m_20186_() + player.m_20192_();
        float playerYaw = player.m_146908_();
        float playerPitch = player.m_146909_();

        for (AdHudWaypoints.Waypoint w : shown) {
            if (!AdHudWaypoints.sameDimension(w)) {
                continue;
            }
            double distance = distanceTo(player, w);
            // A limit of zero or less disables the distance filter.
            if (AdHudConfig.waypointMaxDistance > 0 && distance > AdHudConfig.waypointMaxDistance) {
                continue;
            }
            double dx = w.x - player.m_20185_();
            double dy = w.y - eyeY;
            double dz = w.z - player.m_20189_();
            double flat = Math.sqrt(dx * dx + dz * dz);
            // A target sitting at the eye has no direction to project, so it is skipped rather
            // than dividing by a near-zero vector.
            if (flat < 0.01 && Math.abs(dy) < 0.01) {
                continue;
            }
            // Yaw to the target in the same convention as the player yaw; e.g. dx = -10, dz = 0
            // gives 90.
            double markerYaw = Math.toDegrees(Math.atan2(-dx, dz));
            double elevation = Math.toDegrees(Math.atan2(dy, Math.max(flat, 0.0001)));
            double relYaw = Math.toRadians(wrapDegrees(markerYaw - playerYaw));
            // Adding the pitch makes relElev zero when the view is aimed straight at the target's
            // elevation, so a target dead ahead ends up at (0, 0, 1) and projects to the screen
            // centre.
            double relElev = Math.toRadians(elevation + playerPitch);
            // Direction in the camera frame; +z is where the player looks, +x is right.
            double dirX = Math.sin(relYaw);
            double dirY = Math.sin(relElev);
            double dirZ = Math.cos(relYaw) * Math.cos(relElev);
            int color = AdHudWaypoints.colorOf(w);
            boolean selected = w == AdHudWaypoints.selected();
            // dirZ must be clearly positive before dividing by it, so targets at the side or
            // behind always go to the arrow path instead of projecting through the centre
            // mirrored.
            boolean onScreen = dirZ > 0.02 && Math.abs(dirX / dirZ) <= tanX && Math.abs(dirY / dirZ) <= tanY;

            if (onScreen) {
                // Perspective divide scaled so that dirX / dirZ == tanX lands exactly on the right
                // edge; screen y grows downward, hence the minus.
                double sx = cx + (dirX / dirZ) / tanX * (sw / 2.0);
                double sy = cy - (dirY / dirZ) / tanY * (sh / 2.0);
                sx = clamp(sx, 4, sw - 4);
                sy = clamp(sy, 4, sh - 4);
                int ix = (int) Math.round(sx);
                int iy = (int) Math.round(sy);
                // Three overlapping rectangles form a small diamond in the waypoint colour with a
                // white centre.
                g.m_280509_(ix - 2, iy - 1, ix + 2, iy, color);
                g.m_280509_(ix - 1, iy - 2, ix + 1, iy + 1, color);
                g.m_280509_(ix - 1, iy - 1, ix + 1, iy, 0xFFFFFFFF);
                String label = label(w, distance, selected);
                int tw = mc.f_91062_.m_92895_(stripColors(label));
                int ty = iy - 13;
                // Label sits 8 px right of and 13 px above the marker, pulled back inside the
                // screen using the width measured without formatting codes.
                int tx = clamp(ix + 8, 2, sw - tw - 2);
                g.m_280056_(mc.f_91062_, label, tx, ty, selected ? 0xFFFFFFFF : color, true);
                g.m_280480_(AdHudWaypoints.iconStack(w), tx - 18, ty - 3);
                continue;
            }

            // Off-screen: draw a per-waypoint arrow at the screen edge pointing its way.
            double ax = dirX;
            double ay = dirY;
            // dirX and dirY are not divided by dirZ, so they keep the target's side even when it
            // is behind the player; mirroring them would put the arrow on the opposite side.
            double len = Math.hypot(ax, ay);
            if (len < 0.0001) {
                ax = 0;
                // Only reached when the target is straight ahead or behind; behind gives uy = 1,
                // which puts the arrow on the top edge.
                ay = dirZ < 0 ? 1 : -1;
                len = 1;
            }
            double ux = ax / len;
            double uy = ay / len;
            double halfW = sw / 2.0 - EDGE_MARGIN;
            double halfH = sh / 2.0 - EDGE_MARGIN;
            // Scales the unit direction until it hits the first side of a rectangle inset by
            // EDGE_MARGIN; e.g. on 480x270 with u = (1, 0), scale = 216 and the arrow sits at cx +
            // 216.
            double scaleX = Math.abs(ux) < 0.0001 ? Double.MAX_VALUE : halfW / Math.abs(ux);
            double scaleY = Math.abs(uy) < 0.0001 ? Double.MAX_VALUE : halfH / Math.abs(uy);
            double scale = Math.min(scaleX, scaleY);
            int ex = (int) Math.round(cx + ux * scale);
            int ey = (int) Math.round(cy - uy * scale);
            ex = clamp(ex, 14, sw - 14);
            ey = clamp(ey, 14, sh - 14);

            // atan2(ux, uy) rather than (uy, ux) so that 0 means up and 90 means right, the
            // convention drawArrow expects.
            double angle = Math.toDegrees(Math.atan2(ux, uy));
            drawArrow(g, ex, ey, angle, color);

            String label = label(w, distance, selected);
            int tw = mc.f_91062_.m_92895_(stripColors(label));
            int tx;
            int ty;
            // Arrows on the right or left edge get their label on the inner side, beyond the
            // arrow's length; near-vertical arrows get it centred above or below.
            if (ux > 0.35) {
                tx = ex - tw - ARROW_HEIGHT - 22;
                ty = ey - 4;
            } else if (ux < -0.35) {
                tx = ex + ARROW_HEIGHT + 22;
                ty = ey - 4;
            } else if (uy > 0) {
                tx = ex - tw / 2;
                ty = ey - 15;
            } else {
                tx = ex - tw / 2;
                ty = ey + CARD_LINE - 1;
            }
            tx = clamp(tx, 2, sw - tw - 2);
            g.m_280056_(mc.f_91062_, label, tx, ty, selected ? 0xFFFFFFFF : color, true);
            // The icon x is clamped on its own because the label clamp can leave tx - 18 off the
            // left edge.
            g.m_280480_(AdHudWaypoints.iconStack(w), clamp(tx - 18, 0, sw - 16), ty - 3);
        }
    }

    /** A shaft plus head arrow rotated to point at angleDeg (0 = up, 90 = right). */
    private void drawArrow(GuiGraphics g, int x, int y, double angleDeg, int color) {
        // The translate and rotate are bracketed by the first and last calls here, so the arrow
        // rows are laid out around (0, 0) and rotated as a whole.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85837_(x, y, 0);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252977_((float) angleDeg));
        final int outline = 0xC0000000;
        // Outline rows widen from 1 px at i = 0 to 9 px at i = 6 (round(9 * 6 / 7) + 1), a
        // triangle whose tip is at y = -3 and base toward +y.
        for (int i = 0; i < ARROW_HEIGHT; i++) {
            int w = (int) Math.round((double) ARROW_BASE * i / ARROW_HEIGHT) + 1;
            g.m_280509_(-w / 2, -3 + i, w / 2 + 1, -3 + i + 1, outline);
        }
        // The fill uses one row fewer and is one pixel narrower than the outline, leaving a dark
        // rim round the coloured head.
        for (int i = 0; i < ARROW_HEIGHT - 1; i++) {
            int w = (int) Math.round((double) ARROW_BASE * i / ARROW_HEIGHT);
            g.m_280509_(-w / 2, -3 + i, w / 2, -3 + i + 1, color);
        }
        // A 2 px wide, 6 px tall white strip through the middle.
        g.m_280509_(-1, -3, 1, 3, 0xFFFFFFFF);
        g.m_280168_().m_85849_();
    }

    private String label(AdHudWaypoints.Waypoint w, double distance, boolean selected) {
        String text = AdHudWaypoints.sameDimension(w) ? formatDistance(distance)
                : AdHudLang.get("adhud.waypoint.other_dim");
        // Formatting codes colour the selected name and grey the distance; the width is always
        // measured after stripColors so these codes do not widen the layout.
        return (selected ? "§a" : "") + AdHudWaypoints.nameOf(w) + "§7 " + text + (selected ? "§r" : "");
    }

    /** Which waypoints to render as in-world markers, according to the HUD config. */
    private static List<AdHudWaypoints.Waypoint> displayed(LocalPlayer player) {
        List<AdHudWaypoints.Waypoint> pool = new ArrayList<>(AdHudWaypoints.all());
        if (pool.isEmpty()) {
            return pool;
        }
        // The cap and the selected-waypoint swap below apply to every mode except
        // WAYPOINT_MODE_SELECTED.
        int mode = AdHudConfig.waypointHudMode;
        // The selected mode shows only the selected waypoint, or nothing if none is selected.
        if (mode == AdHudConfig.WAYPOINT_MODE_SELECTED) {
            List<AdHudWaypoints.Waypoint> one = new ArrayList<>();
            AdHudWaypoints.Waypoint sel = AdHudWaypoints.selected();
            if (sel != null) {
                one.add(sel);
            }
            return one;
        }
        // The nearest mode always sorts by distance; other modes sort only when the config asks.
        if (mode == AdHudConfig.WAYPOINT_MODE_NEAREST || AdHudConfig.waypointSortByDistance) {
            pool.sort(Comparator.comparingDouble(
                    w -> w.distanceTo(player.m_20185_(), player.m_20186_(), player.m_20189_())));
        }
        // Values below 1 are raised to 1 so the subList calls stay valid.
        int cap = Math.max(1, AdHudConfig.waypointHudMax);
        AdHudWaypoints.Waypoint sel = AdHudWaypoints.selected();
        // When the selected waypoint falls past the cap it replaces the last kept slot; e.g. cap 3
        // and [A, B, C, D, S] with S selected become [A, B, S].
        if (sel != null && pool.size() > cap && !pool.subList(0, cap).contains(sel)) {
            pool.set(cap - 1, sel);
        }
        if (pool.size() > cap) {
            pool = new ArrayList<>(pool.subList(0, cap));
        }
        return pool;
    }

    private void renderTape(GuiGraphics g, Minecraft mc, LocalPlayer player, int sw, int sh) {
        // The tape covers about 140 degrees across its width; at the full 240 px that is ≈ 1.71 px
        // per degree, so a letter 45° away sits about 77 px from centre.
        int width = Math.min(TAPE_MAX_WIDTH, sw / 2);
        // A stored coordinate of 0 means unset and falls back to the default position, so the tape
        // cannot be placed at exactly x = 0 or y = 0.
        int x = AdHudConfig.compassX != 0 ? AdHudConfig.compassX : sw / 2 - width / 2;
        int y = AdHudConfig.compassY != 0 ? AdHudConfig.compassY : sh - 78;
        int centerX = x + width / 2;
        float pxPerDeg = width / 140.0f;
        float playerYaw = player.m_146908_();
        int theme = AdHudConfig.getThemeColor();

        g.m_280509_(x, y, x + width, y + TAPE_HEIGHT, 0xB0000000);
        g.m_280509_(x, y, x + width, y + 1, theme);
        g.m_280509_(centerX - 1, y, centerX + 1, y + TAPE_HEIGHT, 0x55FFFFFF);

        int tickTop = y + TAPE_HEIGHT;

        for (int i = 0; i < LETTER_YAWS.length; i++) {
            float delta = (float) wrapDegrees(LETTER_YAWS[i] - playerYaw);
            int sx = centerX + Math.round(delta * pxPerDeg);
            // Letters up to 8 px past either end are still drawn, letting them slide in and out
            // instead of popping.
            if (sx < x - 8 || sx > x + width + 8) {
                continue;
            }
            boolean cardinal = LETTER_YAWS[i] % 90 == 0;
            g.m_280509_(sx, tickTop - (cardinal ? 4 : 2), sx + 1, tickTop, cardinal ? 0xAAFFFFFF : 0x55FFFFFF);
            String letter = LETTERS[i];
            int tw = mc.f_91062_.m_92895_(letter);
            // N is tinted red, the other cardinals white, and the diagonals grey.
            int color = "N".equals(letter) ? 0xFF6666 : (cardinal ? 0xFFFFFF : 0xBBBBBB);
            g.m_280056_(mc.f_91062_, letter, sx - tw / 2, y + 2, color, true);
        }

        AdHudWaypoints.Waypoint waypoint = AdHudWaypoints.selected();
        if (waypoint == null) {
            return;
        }
        int color = AdHudWaypoints.colorOf(waypoint);
        float yaw = yawTo(waypoint, player);
        float delta = (float) wrapDegrees(yaw - playerYaw);
        int sx = centerX + Math.round(delta * pxPerDeg);
        // A waypoint outside the visible arc is pinned 3 px inside the nearer end, and a < or >
        // glyph shows which way to turn.
        boolean clamped = sx < x + 3 || sx > x + width - 3;
        int drawX = Math.max(x + 3, Math.min(x + width - 3, sx));
        int inset = TAPE_HEIGHT - 2;
        g.m_280509_(drawX - 2, y + 2, drawX + 2, y + inset, color);
        g.m_280509_(centerX - 1, tickTop, centerX + 1, tickTop + 2, theme);
        if (clamped) {
            String arrow = delta > 0 ? ">" : "<";
            g.m_280056_(mc.f_91062_, arrow, drawX + (delta > 0 ? -9 : 3), y + 2, color, true);
        }

        String text = AdHudWaypoints.sameDimension(waypoint)
                ? cardinal(waypoint, player) + " " + formatDistance(distanceTo(player, waypoint))
                : AdHudLang.get("adhud.waypoint.other_dim");
        int tw = mc.f_91062_.m_92895_(text);
        g.m_280056_(mc.f_91062_, text, centerX - tw / 2, y + TAPE_HEIGHT + 2, color, true);
    }

    private void renderList(GuiGraphics g, Minecraft mc, LocalPlayer player, int sw, int sh) {
        // A copy of the list, so sorting it does not reorder the stored waypoints.
        List<AdHudWaypoints.Waypoint> list = new ArrayList<>(AdHudWaypoints.all());
        if (AdHudConfig.waypointSortByDistance && !list.isEmpty()) {
            list.sort(Comparator.comparingDouble(
                    w -> w.distanceTo(player.m_20185_(), player.m_20186_(), player.m_20189_())));
        }

        // lines, colors and icons are parallel lists; every branch adds to all three together,
        // with null for rows that have no icon, and the drawing loop indexes them with the same i.
        List<String> lines = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<ItemStack> icons = new ArrayList<>();
        final int ICON = 19;

        if (list.isEmpty()) {
            icons.add(null);
            lines.add("§7" + AdHudLang.get("adhud.waypoint.empty"));
            colors.add(0xAAAAAA);
            icons.add(null);
            lines.add("§8" + AdHudLang.get("adhud.waypoint.death_hint"));
            colors.add(0x888888);
        } else {
            AdHudWaypoints.Waypoint selected = AdHudWaypoints.selected();
            if (selected != null) {
                int c = AdHudWaypoints.colorOf(selected);
                icons.add(AdHudWaypoints.iconStack(selected));
                lines.add("§l" + AdHudWaypoints.nameOf(selected));
                colors.add(c);
                icons.add(null);
                lines.add(String.format("§7%d, %d, %d", (int) selected.x, (int) selected.y, (int) selected.z));
                colors.add(0xCCCCCC);
                icons.add(null);
                lines.add("§7" + cardinal(selected, player) + "  " + AdHudLang.get("adhud.inspector.distance")
                        + ": " + (AdHudWaypoints.sameDimension(selected)
                                ? "§f" + formatDistance(distanceTo(player, selected))
                                : "§c" + AdHudLang.get("adhud.waypoint.other_dim")));
                colors.add(0xCCCCCC);
            }
            // At most MAX_CARD_ROWS entries are listed; any more are summarised by a count row.
            int shown = Math.min(list.size(), MAX_CARD_ROWS);
            for (int i = 0; i < shown; i++) {
                AdHudWaypoints.Waypoint w = list.get(i);
                boolean active = w == selected;
                String name = AdHudWaypoints.nameOf(w);
                // Names longer than 16 characters become their first 15 plus an ellipsis, still 16
                // characters.
                if (name.length() > 16) {
                    name = name.substring(0, 15) + "…";
                }
                String info = AdHudWaypoints.sameDimension(w)
                        ? cardinal(w, player) + " " + formatDistance(distanceTo(player, w))
                        : AdHudLang.get("adhud.waypoint.other_dim");
                icons.add(AdHudWaypoints.iconStack(w));
                lines.add((active ? "§a> " : "§8- ") + (active ? "§l" : "§7") + name + "§8 " + info);
                colors.add(active ? 0x55FF55 : 0x999999);
            }
            if (list.size() > shown) {
                icons.add(null);
                lines.add("§8" + AdHudLang.get("adhud.waypoint.count") + ": " + list.size());
                colors.add(0x888888);
            }
        }

        int cardWidth = 0;
        for (int i = 0; i < lines.size(); i++) {
            int w = mc.f_91062_.m_92895_(stripColors(lines.get(i))) + (icons.get(i) != null ? ICON : 0);
            if (w > cardWidth) {
                cardWidth = w;
            }
        }
        // Widest row plus 10 px padding, never under 120 px.
        cardWidth = Math.max(cardWidth + 10, 120);
        // e.g. two rows give 5 * 2 + 2 * 11 + 2 = 34 px.
        int cardHeight = CARD_PAD * 2 + lines.size() * CARD_LINE + 2;
        int x = AdHudConfig.waypointCardX != 0 ? AdHudConfig.waypointCardX : sw - cardWidth - 6;
        int y = AdHudConfig.waypointCardY != 0 ? AdHudConfig.waypointCardY : 6;
        // An empty list switches the accent bar to red.
        int accent = list.isEmpty() ? 0xFFFF5555 : AdHudConfig.getThemeColor();

        g.m_280509_(x + 2, y + 2, x + cardWidth + 2, y + cardHeight + 2, 0x33000000);
        g.m_280509_(x, y, x + cardWidth, y + cardHeight, 0xCC111111);
        g.m_280509_(x, y, x + cardWidth, y + 2, accent);
        g.m_280509_(x, y + cardHeight - 1, x + cardWidth, y + cardHeight, 0xFF333333);

        int py = y + CARD_PAD + 1;
        for (int i = 0; i < lines.size(); i++) {
            int textX = x + CARD_PAD;
            if (icons.get(i) != null) {
                g.m_280480_(icons.get(i), textX - 1, py - 3);
                textX += ICON;
            }
            g.m_280056_(mc.f_91062_, lines.get(i), textX, py, colors.get(i), true);
            py += CARD_LINE;
        }
    }

    private static float yawTo(AdHudWaypoints.Waypoint wp, LocalPlayer player) {
        double dx = wp.x - player.m_20185_();
        double dz = wp.z - player.m_20189_();
        return (float) Math.toDegrees(Math.atan2(-dx, dz));
    }

    private static String cardinal(AdHudWaypoints.Waypoint wp, LocalPlayer player) {
        double dx = wp.x - player.m_20185_();
        double dz = wp.z - player.m_20189_();
        // Directly above or below the player, the direction is undefined and a dash is shown.
        if (Math.abs(dx) < 0.01 && Math.abs(dz) < 0.01) {
            return "-";
        }
        // Rounds the yaw to the nearest 45° step and wraps it into 0..7; e.g. dx = 0, dz = -10
        // gives 180 / 45 = 4, "N", and -180 also maps to 4 through floorMod.
        int index = (int) Math.round(Math.toDegrees(Math.atan2(-dx, dz)) / 45.0);
        return LETTERS[Math.floorMod(index, LETTERS.length)];
    }

    private static double distanceTo(LocalPlayer player, AdHudWaypoints.Waypoint wp) {
        return Math.sqrt(Math.pow(wp.x - player.m_20185_(), 2)
                + Math.pow(wp.y - player.m_20186_(), 2)
                + Math.pow(wp.z - player.m_20189_(), 2));
    }

    /**
     * Maps any angle into [-180, 180); e.g. 270 becomes -90 and -190 becomes 170.
     */
    private static double wrapDegrees(double angle) {
        double a = angle % 360.0;
        if (a >= 180.0) a -= 360.0;
        if (a < -180.0) a += 360.0;
        return a;
    }

    /**
     * e.g. 1234.5 gives "1.2km", 345.6 gives "346", 12.34 gives "12.3"; String.format uses the
     * default locale's decimal separator.
     */
    private static String formatDistance(double blocks) {
        if (blocks >= 1000.0) {
            return String.format("%.1fkm", blocks / 1000.0);
        }
        if (blocks >= 100.0) {
            return String.format("%.0f", blocks);
        }
        return String.format("%.1f", blocks);
    }

    private static String stripColors(String s) {
        // Removes a section sign followed by one colour or style code (0-9, a-f, k-o, r, either
        // case) so that text widths match what is shown.
        return s.replaceAll("§[0-9a-fk-orA-FK-OR]", "");
    }

    private static int clamp(double value, int min, int max) {
        // Rounds first, then bounds; if max is below min on a very narrow screen the result is
        // min.
        return (int) Math.max(min, Math.min(max, Math.round(value)));
    }
}
