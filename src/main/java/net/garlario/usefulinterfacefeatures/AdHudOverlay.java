/*
 * Draws a client HUD overlay that lists the player's durable armor and held items with their
 * remaining durability, a count of Items.f_42747_ across the inventory, the optional status bars,
 * and the active mob effects. Each frame, render reads the AdHudConfig flags and sends control to
 * one layout method, which places rows through renderArmorSlot, renderWeapon and renderTotem. Each
 * of these helpers reports whether it drew, so a layout advances its cursor only past drawn rows
 * and empty slots leave no gaps. Layout sizes pass through scale, getPadding and getHotbarOffset,
 * which follow the current integer GUI scale. Effect rows use fixed pixel sizes instead.
 */
package net.garlario.usefulinterfacefeatures;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

@OnlyIn(Dist.CLIENT)
public class AdHudOverlay implements IGuiOverlay {

    /**
     * Vertical step between item rows before scale is applied; at GUI scale 3 it becomes (int)(18
     * * 0.90) = 16.
     */
    private static final int ROW_HEIGHT = 18;
    private static final int TEXT_OFFSET_X = 18;
    private static final int EFFECT_ICON_SIZE = 18;
    /**
     * Effect rows are 22 pixels apart, enough for the 18-pixel icon with room around it; effect
     * sizes are never passed through scale.
     */
    private static final int EFFECT_ROW_HEIGHT = 22;
    private static final int PADDING = 2;


    /**
     * The cast truncates, so any fractional GUI scale falls into the integer cases below.
     */
    private int getGuiScale() {
        return (int) Minecraft.m_91087_().m_91268_().m_85449_();
    }

    /**
     * Shrinks sizes at GUI scales 3 and 4 and enlarges them at 1, truncating the result: scale(85)
     * gives 76 at 3, 72 at 4, 97 at 1 and 85 otherwise.
     */
    private int scale(int value) {
        int guiScale = getGuiScale();
        switch (guiScale) {
            case 3: return (int)(value * 0.90);
            case 4: return (int)(value * 0.85);
            case 1: return (int)(value * 1.15);
            default: return value;
        }
    }

    /**
     * Gap from the left screen edge: 4 at scale 1, 1 at scale 4 or above, otherwise 2.
     */
    private int getPadding() {
        int guiScale = getGuiScale();
        if (guiScale >= 4) return 1;
        if (guiScale == 1) return 4;
        return 2;
    }

    /**
     * Distance from the screen bottom to the base row of most layouts; scales outside 1, 3 and 4
     * use 55.
     */
    private int getHotbarOffset() {
        int guiScale = getGuiScale();
        switch (guiScale) {
            case 3: return 50;
            case 4: return 48;
            case 1: return 60;
            default: return 55;
        }
    }

    /**
     * Draws in order: items, then status bars, then effects, so effect text is drawn last, on top
     * of anything that overlaps it.
     */
    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        if (!AdHudConfig.showHud) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        Player player = mc.f_91074_;

        // The custom layout takes priority over layoutMode. A layoutMode that matches no case
        // draws no item rows, but the status bars and effects below still draw.
        if (AdHudConfig.useCustomLayout) {
            renderCustom(gui, graphics, player, screenWidth, screenHeight);
        } else {
            switch (AdHudConfig.layoutMode) {
                case AdHudConfig.MODE_SPLIT -> renderSplit(gui, graphics, player, screenWidth, screenHeight);
                case AdHudConfig.MODE_LEFT -> renderLeft(gui, graphics, player, screenWidth, screenHeight);
                case AdHudConfig.MODE_RIGHT -> renderRight(gui, graphics, player, screenWidth, screenHeight);
                case AdHudConfig.MODE_BOTTOM -> renderBottom(gui, graphics, player, screenWidth, screenHeight);
                case AdHudConfig.MODE_CORNERS -> renderCorners(gui, graphics, player, screenWidth, screenHeight);
                case AdHudConfig.MODE_SPLIT_WEAPON -> renderSplitWeapon(gui, graphics, player, screenWidth, screenHeight);
            }
        }

        if (AdHudConfig.showStatusBars) {
            AdHudStatusBars.render(graphics, screenWidth, screenHeight);
        }

        if (AdHudConfig.showEffects) {
            renderEffects(gui, graphics, player);
        }
    }

    /**
     * Splits items into two columns at the screen edges. The left column holds slots 3 and 2 and
     * the m_21205_ stack. The right column holds slots 1 and 0, the m_21206_ stack and then the
     * totem row.
     */
    private void renderSplit(ForgeGui gui, GuiGraphics graphics, Player player, int screenWidth, int screenHeight) {
        int baseY = screenHeight - getHotbarOffset();
        int leftX = getPadding();
        int rightX = screenWidth - scale(85);

        int sRow = scale(ROW_HEIGHT);

        // Swapping only exchanges the two x positions, so each group of slots keeps its own column
        // but moves to the other side.
        if (AdHudConfig.swapSides) {
            int swap = leftX;
            leftX = rightX;
            rightX = swap;
        }

        // Both columns begin two rows above baseY, so a full left column of three rows ends on
        // baseY.
        int ly = baseY - sRow * 2;
        if (renderArmorSlot(gui, graphics, player, 3, leftX, ly)) ly += sRow;
        if (renderArmorSlot(gui, graphics, player, 2, leftX, ly)) ly += sRow;
        // The result is ignored because nothing follows it in the left column.
        renderWeapon(gui, graphics, player.m_21205_(), leftX, ly);

        int ry = baseY - sRow * 2;
        if (renderArmorSlot(gui, graphics, player, 1, rightX, ry)) ry += sRow;
        if (renderArmorSlot(gui, graphics, player, 0, rightX, ry)) ry += sRow;
        if (renderWeapon(gui, graphics, player.m_21206_(), rightX, ry)) ry += sRow;

        if (AdHudConfig.showTotem) {
            renderTotem(gui, graphics, player, rightX, ry);
        }
    }

    /**
     * Stacks up to six rows in one column at the left padding, starting six rows above the hotbar
     * offset. With all six drawn, the cursor reaches baseY and the totem sits there.
     */
    private void renderLeft(ForgeGui gui, GuiGraphics graphics, Player player, int screenWidth, int screenHeight) {
        int x = getPadding();
        int sRow = scale(ROW_HEIGHT);
        int y = screenHeight - getHotbarOffset() - sRow * 6;
        for (int i = 3; i >= 0; i--) {
            if (renderArmorSlot(gui, graphics, player, i, x, y)) y += sRow;
        }
        if (renderWeapon(gui, graphics, player.m_21205_(), x, y)) y += sRow;
        if (renderWeapon(gui, graphics, player.m_21206_(), x, y)) y += sRow;
        if (AdHudConfig.showTotem) renderTotem(gui, graphics, player, x, y);
    }

    /**
     * Same stacking as renderLeft, but the column starts scale(85) from the right edge so an
     * 85-wide row fits on screen.
     */
    private void renderRight(ForgeGui gui, GuiGraphics graphics, Player player, int screenWidth, int screenHeight) {
        int x = screenWidth - scale(85);
        int sRow = scale(ROW_HEIGHT);
        int y = screenHeight - getHotbarOffset() - sRow * 6;
        for (int i = 3; i >= 0; i--) {
            if (renderArmorSlot(gui, graphics, player, i, x, y)) y += sRow;
        }
        if (renderWeapon(gui, graphics, player.m_21205_(), x, y)) y += sRow;
        if (renderWeapon(gui, graphics, player.m_21206_(), x, y)) y += sRow;
        if (AdHudConfig.showTotem) renderTotem(gui, graphics, player, x, y);
    }

    /**
     * Lays the items out side by side, centred above the hotbar. The rows are first counted so
     * that the whole strip can be centred.
     */
    private void renderBottom(ForgeGui gui, GuiGraphics graphics, Player player, int screenWidth, int screenHeight) {
        int y = screenHeight - getHotbarOffset();
        int centerX = screenWidth / 2;
        int sRow = scale(ROW_HEIGHT);

        // Counting uses the same tests as renderArmorSlot, renderWeapon (through isWeapon) and
        // renderTotem. If these tests differed, the strip would be off-centre.
        int itemCount = 0;
        for (int i = 3; i >= 0; i--) {
            ItemStack armor = player.m_150109_().m_36052_(i);
            if (!armor.m_41619_() && armor.m_41763_()) itemCount++;
        }
        if (isWeapon(player.m_21205_())) itemCount++;
        if (isWeapon(player.m_21206_())) itemCount++;
        if (AdHudConfig.showTotem && countItems(player, Items.f_42747_) > 0) itemCount++;

        int slotWidth = scale(85);
        int totalWidth = itemCount * slotWidth;
        // Example at GUI scale 2 with a 427-wide screen and three items: slotWidth 85, totalWidth
        // 255, startX = 213 - 127 = 86.
        int startX = centerX - totalWidth / 2;

        int x = startX;
        for (int i = 3; i >= 0; i--) {
            if (renderArmorSlot(gui, graphics, player, i, x, y)) x += slotWidth;
        }
        if (renderWeapon(gui, graphics, player.m_21205_(), x, y)) x += slotWidth;
        if (renderWeapon(gui, graphics, player.m_21206_(), x, y)) x += slotWidth;
        if (AdHudConfig.showTotem) renderTotem(gui, graphics, player, x, y);
    }

    /**
     * Puts the slot 3 and 2 armor in the lower-left corner and the slot 1 and 0 armor in the
     * lower-right. The two held stacks sit on a fixed row one step above baseY, and the totem is
     * at baseY on the right.
     */
    private void renderCorners(ForgeGui gui, GuiGraphics graphics, Player player, int screenWidth, int screenHeight) {
        int baseY = screenHeight - getHotbarOffset();
        int leftX = getPadding();
        int rightX = screenWidth - scale(85);
        int sRow = scale(ROW_HEIGHT);

        // Starting three rows up means that two drawn armor rows end at baseY - sRow, which is the
        // weapon row.
        int ly = baseY - sRow * 3;
        if (renderArmorSlot(gui, graphics, player, 3, leftX, ly)) ly += sRow;
        if (renderArmorSlot(gui, graphics, player, 2, leftX, ly)) ly += sRow;

        int ry = baseY - sRow * 3;
        if (renderArmorSlot(gui, graphics, player, 1, rightX, ry)) ry += sRow;
        if (renderArmorSlot(gui, graphics, player, 0, rightX, ry)) ry += sRow;

        int weaponY = baseY - sRow;
        renderWeapon(gui, graphics, player.m_21205_(), leftX, weaponY);
        renderWeapon(gui, graphics, player.m_21206_(), rightX, weaponY);
        if (AdHudConfig.showTotem) renderTotem(gui, graphics, player, rightX, baseY);
    }

    /**
     * Flanks the hotbar. Each held stack sits at baseY, which is pushed down by scale(8), and its
     * two armor rows stack upward above it.
     */
    private void renderSplitWeapon(ForgeGui gui, GuiGraphics graphics, Player player, int screenWidth, int screenHeight) {
        int baseY = screenHeight - getHotbarOffset() + scale(8);
        int sRow = scale(ROW_HEIGHT);
        int hotbarCenter = screenWidth / 2;
        int hotbarHalfWidth = scale(91);

        // The left column is offset by an 85-wide row from the hotbar's left edge (centre -
        // scale(91)). The right column starts scale(5) past the right edge.
        int leftX = hotbarCenter - hotbarHalfWidth - scale(85);
        int rightX = hotbarCenter + hotbarHalfWidth + scale(5);

        if (AdHudConfig.swapSides) {
            int swap = leftX;
            leftX = rightX;
            rightX = swap;
        }

        renderWeapon(gui, graphics, player.m_21205_(), leftX, baseY);
        int ly = baseY - sRow;
        // Rows grow upward here (ly -= sRow), so slot 2 sits directly above the held stack and
        // slot 3 above that.
        if (renderArmorSlot(gui, graphics, player, 2, leftX, ly)) ly -= sRow;
        if (renderArmorSlot(gui, graphics, player, 3, leftX, ly)) ly -= sRow;

        renderWeapon(gui, graphics, player.m_21206_(), rightX, baseY);
        int ry = baseY - sRow;
        if (renderArmorSlot(gui, graphics, player, 0, rightX, ry)) ry -= sRow;
        if (renderArmorSlot(gui, graphics, player, 1, rightX, ry)) ry -= sRow;

        if (AdHudConfig.showTotem) {
            // The totem goes one row below the right-hand held stack rather than above the armor.
            renderTotem(gui, graphics, player, rightX, baseY + sRow);
        }
    }

    /**
     * Places each element at the absolute coordinates stored in AdHudConfig, so positions ignore
     * screen size and GUI scale. Slot 3 uses the helmet coordinates, 2 the chest, 1 the legs and 0
     * the boots.
     */
    private void renderCustom(ForgeGui gui, GuiGraphics graphics, Player player, int screenWidth, int screenHeight) {
        renderArmorSlotAt(gui, graphics, player, 3, AdHudConfig.helmetX, AdHudConfig.helmetY);
        renderArmorSlotAt(gui, graphics, player, 2, AdHudConfig.chestX, AdHudConfig.chestY);
        renderArmorSlotAt(gui, graphics, player, 1, AdHudConfig.legsX, AdHudConfig.legsY);
        renderArmorSlotAt(gui, graphics, player, 0, AdHudConfig.bootsX, AdHudConfig.bootsY);
        renderWeaponAt(gui, graphics, player.m_21205_(), AdHudConfig.mainhandX, AdHudConfig.mainhandY);
        renderWeaponAt(gui, graphics, player.m_21206_(), AdHudConfig.offhandX, AdHudConfig.offhandY);
        if (AdHudConfig.showTotem) {
            renderTotemAt(gui, graphics, player, AdHudConfig.totemX, AdHudConfig.totemY);
        }
    }


    /**
     * Returns true only when a row was drawn, so that stacking layouts advance their cursor only
     * past real rows.
     */
    private boolean renderArmorSlot(ForgeGui gui, GuiGraphics graphics, Player player, int slot, int x, int y) {
        ItemStack armor = player.m_150109_().m_36052_(slot);
        if (!armor.m_41619_() && armor.m_41763_()) {
            renderItemRow(gui, graphics, armor, x, y, true);
            return true;
        }
        return false;
    }

    /**
     * Same test as renderArmorSlot but without a result, for fixed positions where there is no
     * cursor to move.
     */
    private void renderArmorSlotAt(ForgeGui gui, GuiGraphics graphics, Player player, int slot, int x, int y) {
        ItemStack armor = player.m_150109_().m_36052_(slot);
        if (!armor.m_41619_() && armor.m_41763_()) {
            renderItemRow(gui, graphics, armor, x, y, true);
        }
    }

    /**
     * A held stack is shown only if it passes the same tests as armor and is not armor itself.
     */
    private boolean renderWeapon(ForgeGui gui, GuiGraphics graphics, ItemStack stack, int x, int y) {
        if (!stack.m_41619_() && stack.m_41763_() && !isArmor(stack)) {
            renderItemRow(gui, graphics, stack, x, y, true);
            return true;
        }
        return false;
    }

    private void renderWeaponAt(ForgeGui gui, GuiGraphics graphics, ItemStack stack, int x, int y) {
        if (!stack.m_41619_() && stack.m_41763_() && !isArmor(stack)) {
            renderItemRow(gui, graphics, stack, x, y, true);
        }
    }

    /**
     * Draws a single Items.f_42747_ icon with the total count from the whole inventory, and draws
     * nothing when the count is zero.
     */
    private void renderTotem(ForgeGui gui, GuiGraphics graphics, Player player, int x, int y) {
        int count = countItems(player, Items.f_42747_);
        if (count > 0) {
            ItemStack totem = new ItemStack(Items.f_42747_);
            graphics.m_280480_(totem, x, y);
            graphics.m_280370_(gui.m_93082_(), totem, x, y);
            // Green when more than one is carried, yellow when exactly one is carried.
            int color = count > 1 ? 0x00FF00 : 0xFFFF00;
            graphics.m_280056_(gui.m_93082_(), "x" + count, x + scale(TEXT_OFFSET_X), y + 4, color, true);
        }
    }

    private void renderTotemAt(ForgeGui gui, GuiGraphics graphics, Player player, int x, int y) {
        int count = countItems(player, Items.f_42747_);
        if (count > 0) {
            ItemStack totem = new ItemStack(Items.f_42747_);
            graphics.m_280480_(totem, x, y);
            graphics.m_280370_(gui.m_93082_(), totem, x, y);
            int color = count > 1 ? 0x00FF00 : 0xFFFF00;
            graphics.m_280056_(gui.m_93082_(), "x" + count, x + scale(TEXT_OFFSET_X), y + 4, color, true);
        }
    }


    /**
     * Any ArmorItem counts as armor, and so does Items.f_42741_, which therefore never appears as
     * a held-item row.
     */
    private boolean isArmor(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem || stack.m_150930_(Items.f_42741_);
    }

    /**
     * Mirrors the condition in renderWeapon so that renderBottom's count matches what is drawn.
     */
    private boolean isWeapon(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41763_() && !isArmor(stack);
    }

    /**
     * Sums stack sizes over every container slot, so several partial stacks add up: stacks of 1
     * and 2 give 3.
     */
    private int countItems(Player player, Item item) {
        int count = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(item)) count += stack.m_41613_();
        }
        return count;
    }

    /**
     * Lists active effects from AdHudConfig.effectsX/Y downward. Each row shows an icon, the name
     * with its level, and the remaining time. Rows past the limit are only counted.
     */
    private void renderEffects(ForgeGui gui, GuiGraphics graphics, Player player) {
        Collection<MobEffectInstance> effects = player.m_21220_();
        if (effects.isEmpty()) return;

        // The effects are sorted in a new list, so the collection returned by m_21220_ is not
        // reordered.
        List<MobEffectInstance> sorted = new ArrayList<>(effects);
        sorted = sortEffects(sorted);

        int x = AdHudConfig.effectsX;
        int y = AdHudConfig.effectsY;
        int maxRows = AdHudConfig.effectsMaxRows;
        int drawn = 0;
        int hidden = 0;

        for (MobEffectInstance effect : sorted) {
            // A maxRows of zero or less means no limit. Otherwise, effects beyond the limit only
            // add to hidden.
            if (maxRows > 0 && drawn >= maxRows) {
                hidden++;
                continue;
            }

            MobEffect mobEffect = effect.m_19544_();
            TextureAtlasSprite sprite = Minecraft.m_91087_().m_91306_().m_118732_(mobEffect);
            // If there is no sprite, the icon is skipped but the text is still drawn at the same
            // offset.
            if (sprite != null) {
                graphics.m_280159_(x, y, 0, EFFECT_ICON_SIZE, EFFECT_ICON_SIZE, sprite);
            }

            String name = mobEffect.m_19482_().getString();
            // The level shown is m_19564_ + 1 and is appended only above zero, so a value of 1
            // shows as "Name 2".
            if (effect.m_19564_() > 0) {
                name += " " + (effect.m_19564_() + 1);
            }

            String timeStr;
            int timeColor;
            if (effect.m_267577_()) {
                timeStr = AdHudLang.get("adhud.effects.infinite");
                timeColor = 0x55AAFF;
            } else {
                // Example: 1250 / 20 = 62 seconds, which formats as "1:02" in green. The time is
                // green above 30, yellow from 11 to 30, and red at 10 or below.
                int seconds = effect.m_19557_() / 20;
                timeStr = formatTime(seconds);
                timeColor = seconds > 30 ? 0x00FF00 : (seconds > 10 ? 0xFFFF00 : 0xFF0000);
            }

            int nameColor = isHarmful(effect) ? 0xFF8080 : 0xFFFFFF;
            graphics.m_280056_(gui.m_93082_(), name, x + EFFECT_ICON_SIZE + PADDING * 2, y + PADDING, nameColor, true);
            graphics.m_280056_(gui.m_93082_(), timeStr, x + EFFECT_ICON_SIZE + PADDING * 2, y + PADDING + 10, timeColor, true);

            y += EFFECT_ROW_HEIGHT;
            drawn++;
        }

        // The "+N" marker sits in the row just after the last drawn effect, because y has already
        // advanced past it.
        if (hidden > 0) {
            graphics.m_280056_(gui.m_93082_(), "+" + hidden, x + EFFECT_ICON_SIZE + PADDING * 2, y + PADDING, 0xAAAAAA, true);
        }
    }

    /**
     * Sorts in place and returns the same list. Any other sort setting keeps the order of
     * m_21220_.
     */
    private List<MobEffectInstance> sortEffects(List<MobEffectInstance> effects) {
        switch (AdHudConfig.effectsSort) {
            // Shortest m_19557_ comes first. Entries for which m_267577_ is true map to
            // Integer.MAX_VALUE, so they go last.
            case AdHudConfig.SORT_REMAINING -> effects.sort(Comparator.comparingInt(e -> e.m_267577_() ? Integer.MAX_VALUE : e.m_19557_()));
            // Boolean false sorts before true, so harmful effects (!isHarmful false) come first.
            // Within each group, the remaining-time order applies.
            case AdHudConfig.SORT_HARMFUL -> effects.sort(Comparator.comparing((MobEffectInstance e) -> !isHarmful(e)).thenComparingInt(e -> e.m_267577_() ? Integer.MAX_VALUE : e.m_19557_()));
        }
        return effects;
    }

    private static boolean isHarmful(MobEffectInstance effect) {
        return effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL;
    }


    /**
     * Draws the item icon and its decorations, then the durability label to the right. The label
     * is a percentage or remaining/max.
     */
    private void renderItemRow(ForgeGui gui, GuiGraphics graphics, ItemStack stack, int x, int y, boolean showText) {
        graphics.m_280480_(stack, x, y);
        graphics.m_280370_(gui.m_93082_(), stack, x, y);

        if (!showText) return;

        int maxDamage = stack.m_41776_();
        int currentDamage = stack.m_41773_();
        int remaining = maxDamage - currentDamage;
        // Example: maxDamage 250 and currentDamage 200 give remaining 50 and percent 20, which is
        // red. A maxDamage of 0 gives 0 and avoids division by zero.
        int percent = maxDamage > 0 ? (int) ((float) remaining / maxDamage * 100) : 0;

        int color = getDurabilityColor(percent);
        // At or below the threshold, the colour turns white on every other 250 ms phase of
        // isBlinkOn, so the label flashes.
        if (AdHudConfig.durabilityBlink && percent <= AdHudConfig.durabilityThreshold && isBlinkOn()) {
            color = 0xFFFFFF;
        }

        String text = AdHudConfig.showPercent ? percent + "%" : remaining + "/" + maxDamage;
        graphics.m_280056_(gui.m_93082_(), text, x + scale(TEXT_OFFSET_X), y + 4, color, true);
    }

    /**
     * The result flips every 250 ms of wall-clock time, regardless of frame rate.
     */
    public static boolean isBlinkOn() {
        return (System.currentTimeMillis() / 250) % 2 == 0;
    }

    /**
     * Seconds below 60 print as "45s". Otherwise the format is m:ss with a zero-padded seconds
     * part, so 62 gives "1:02".
     */
    private String formatTime(int seconds) {
        int minutes = seconds / 60;
        int secs = seconds % 60;
        if (minutes > 0) {
            return minutes + ":" + (secs < 10 ? "0" : "") + secs;
        }
        return secs + "s";
    }

    /**
     * Above 60 percent is green, 31 to 60 is yellow, and 30 or below is red.
     */
    private int getDurabilityColor(int percent) {
        if (percent > 60) return 0x00FF00;
        if (percent > 30) return 0xFFFF00;
        return 0xFF0000;
    }
}
