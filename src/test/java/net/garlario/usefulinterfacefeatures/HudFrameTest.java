/*
 * Renders frames through mc.render and checks the recorded draws of the mod's HUD: equipment rows
 * with durability texts, the effects list, the status bars and the cancelling of vanilla overlays.
 * baseline resets the shared player, its inventory, effects and health and most AdHudConfig fields
 * before each test, since the game and its statics stay booted for the whole class. Small helpers
 * turn the draw list into comparable strings: rows gives "name x,y" per draw of a kind, text finds
 * one draw, drawn splits mod draws from vanilla overlay ids, and fillEnd reads how far a bar is
 * filled.
 */
package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.StandInLauncher;

class HudFrameTest extends GameTest {

    static LocalPlayer player;

    @BeforeAll
    static void afterBoot() throws Exception {
        player = mc.f_91074_;
    }

    @BeforeEach
    void baseline() {
        // Restores the player after the test that sets f_91074_ to null.
        mc.f_91074_ = player;
        // Two tests below set it true, so it is put back for the rest.
        mc.f_91066_.f_92062_ = false;
        Arrays.fill(player.inventory.items, ItemStack.EMPTY);
        player.effects.clear();
        player.health = 20;
        player.absorption = 0;
        AdHudConfig.showHud = true;
        AdHudConfig.useCustomLayout = AdHudConfig.swapSides = AdHudConfig.showPercent = AdHudConfig.showEffects = false;
        AdHudConfig.showStatusBars = AdHudConfig.showStatusFood = AdHudConfig.showStatusAir = false;
        AdHudConfig.statusBarValues = AdHudConfig.statusBarSmooth = false;
        // One chained assignment zeroes the layout mode, effects sort, effects row limit and
        // status position; a status position of 0,0 keeps the bars at their default centred place.
        AdHudConfig.layoutMode = AdHudConfig.effectsSort = AdHudConfig.effectsMaxRows = AdHudConfig.statusX = AdHudConfig.statusY = 0;
    }

    // Helmet 82%, other armour whole, pickaxe 40%, shield 10% (the default threshold), totems in two stacks.
    static void wearKit() {
        // Each damage is set against the item's maximum: the helmet's 63 leaves 300/363, about
        // 82%; the pickaxe's 150 leaves 100/250, 40%; the shield's 300 leaves 36/336, about 10.7%.
        ItemStack[] slots = player.inventory.items;
        slots[39] = damaged(Items.f_42472_, 63);
        slots[38] = damaged(Items.f_42473_, 0);
        slots[37] = damaged(Items.f_42474_, 0);
        slots[36] = damaged(Items.f_42475_, 0);
        slots[0] = damaged(Items.f_42385_, 150);
        slots[40] = damaged(Items.f_42740_, 300);
        // The one stack object fills both slots, and the totem row still reads x2.
        slots[5] = slots[7] = new ItemStack(Items.f_42747_);
    }

    static ItemStack damaged(Item item, int damage) {
        ItemStack stack = new ItemStack(item);
        stack.damage = damage;
        return stack;
    }

    // Each draw of the kind as "name x,y", items by the last word of their id.
    static String rows(GuiGraphics g, String op) {
        // The regex keeps only what follows the last ':' or '_', so an id ending in "_helmet"
        // becomes "helmet"; texts such as "10/20" pass unchanged.
        return g.draws.stream().filter(d -> d.op().equals(op))
                .map(d -> d.text().replaceAll(".*[:_]", "") + " " + d.x() + "," + d.y()).collect(Collectors.joining(" "));
    }

    static Draw text(GuiGraphics g, String text) {
        // orElseThrow fails the test when no text draw matches exactly.
        return g.draws.stream().filter(d -> text.equals(d.text()) && d.op().equals("text")).findFirst().orElseThrow();
    }

    // The mod's draws, or the ids of the vanilla overlays drawn.
    static List<String> drawn(GuiGraphics g, boolean vanilla) {
        // Vanilla overlays are the draws with op "overlay", listed by their text; every other draw
        // counts as the mod's and is compared whole through toString.
        return g.draws.stream().filter(d -> d.op().equals("overlay") == vanilla).map(d -> vanilla ? d.text() : d.toString()).toList();
    }

    // The right end of the top band of a bar's fill: how full the bar is.
    static int fillEnd(GuiGraphics g, int y, int color) {
        // Only a fill starting at x 181 whose band runs from y+1 to y+3 in the given colour
        // matches; its x2 is the filled end, 300 for a full 120 px bar that starts at 180.
        return g.draws.stream().filter(d -> d.op().equals("fill") && d.x() == 181 && d.y() == y + 1 && d.y2() == y + 3 && d.color() == color)
                .findFirst().orElseThrow().x2();
    }

    @Test
    void equipmentOverlayDrawsARowPerItemWithDurability() {
        wearKit();
        GuiGraphics g = mc.render(0, 0);
        // Split: head, chest and main hand left; legs, boots, off hand and totem right, above the hotbar.
        assertEquals("helmet 2,179 chestplate 2,197 pickaxe 2,215 leggings 395,179 boots 395,197 shield 395,215 undying 395,233", rows(g, "item"));
        // Durability text sits 18 px right of and 4 px below its item, from 2,179 to 20,183, and
        // is green at 82%.
        assertEquals(new Draw("text", "300/363", 20, 183, 62, 191, 0x00FF00), text(g, "300/363"));
        // 40% left draws yellow.
        assertEquals(0xFFFF00, text(g, "100/250").color());
        assertEquals(new Draw("text", "x2", 413, 237, 425, 245, 0x00FF00), text(g, "x2"));
        AdHudConfig.showPercent = true;
        // With showPercent the same place shows 300/363 floored to 82% instead of the count.
        assertEquals(new Draw("text", "82%", 20, 183, 38, 191, 0x00FF00), text(mc.render(0, 0), "82%"));
    }

    @Test
    void everyLayoutModeSwapAndCustomPlaceTheRows() {
        wearKit();
        // Index 0 is a blank so that each list index equals the layout mode.
        List<String> layouts = List.of("",
                "helmet 2,107 chestplate 2,125 leggings 2,143 boots 2,161 pickaxe 2,179 shield 2,197 undying 2,215",
                "helmet 395,107 chestplate 395,125 leggings 395,143 boots 395,161 pickaxe 395,179 shield 395,197 undying 395,215",
                "helmet -57,215 chestplate 28,215 leggings 113,215 boots 198,215 pickaxe 283,215 shield 368,215 undying 453,215",
                "helmet 2,161 chestplate 2,179 leggings 395,161 boots 395,179 pickaxe 2,197 shield 395,197 undying 395,215",
                "pickaxe 64,223 chestplate 64,205 helmet 64,187 shield 336,223 boots 336,205 leggings 336,187 undying 336,241");
        // The loop drives the config field itself, which ends at 6, so it is set back to 0 below.
        for (AdHudConfig.layoutMode = 1; AdHudConfig.layoutMode <= 5; AdHudConfig.layoutMode++) {
            assertEquals(layouts.get(AdHudConfig.layoutMode), rows(mc.render(0, 0), "item"), "layout " + AdHudConfig.layoutMode);
        }
        AdHudConfig.layoutMode = 0;
        AdHudConfig.swapSides = true;
        // swapSides mirrors the split: the left group moves to x 395 and the right group to x 2.
        assertEquals("helmet 395,179 chestplate 395,197 pickaxe 395,215 leggings 2,179 boots 2,197 shield 2,215 undying 2,233", rows(mc.render(0, 0), "item"));
        AdHudConfig.useCustomLayout = true;
        AdHudConfig.helmetY = 10;
        AdHudConfig.totemX = 300;
        // With useCustomLayout each item takes its own x and y fields, so only the two changed
        // here are pinned and the rest come from the helmetX and totemY values in effect.
        assertTrue(rows(mc.render(0, 0), "item").matches("helmet " + AdHudConfig.helmetX + ",10 .* undying 300," + AdHudConfig.totemY));
    }

    @Test
    void armourInHandIsNoWeaponAndEmptySlotsLeaveNoGap() {
        wearKit();
        // Without a chestplate the main hand moves up into its row.
        player.inventory.items[38] = ItemStack.EMPTY;
        assertTrue(rows(mc.render(0, 0), "item").startsWith("helmet 2,179 pickaxe 2,197 "));
        // A chestplate and an elytra in the hands are no weapon rows, nor counted to centre the bottom row.
        player.inventory.items[0] = new ItemStack(Items.f_42473_);
        player.inventory.items[40] = new ItemStack(Items.f_42741_);
        AdHudConfig.layoutMode = 3;
        // The four remaining rows, 85 px apart, start at 70 so the row stays centred on 240.
        assertEquals("helmet 70,215 leggings 155,215 boots 240,215 undying 325,215", rows(mc.render(0, 0), "item"));
    }

    @Test
    void itemsAtTheThresholdBlinkWhileOthersKeepTheirColour() throws Exception {
        wearKit();
        // 11% left, just above the threshold: red, never white.
        player.inventory.items[0] = damaged(Items.f_42385_, 222);
        Set<Integer> shieldColours = new HashSet<>();
        // The blink flips every 250 ms.
        for (long until = System.currentTimeMillis() + 2000; shieldColours.size() < 2 && System.currentTimeMillis() < until; Thread.sleep(20)) {
            GuiGraphics g = mc.render(0, 0);
            shieldColours.add(text(g, "36/336").color());
            assertEquals(0xFF0000, text(g, "28/250").color());
        }
        assertEquals(Set.of(0xFF0000, 0xFFFFFF), shieldColours);
    }

    static void addEffects() {
        // Durations are in ticks: 900 shows 45s, 1250 shows 1:02 and 2400 shows 2:00, while -1
        // shows Infinite; amplifier 1 adds " 2" to the name.
        player.effects.add(new MobEffectInstance(new MobEffect("Night Vision", MobEffectCategory.BENEFICIAL), -1, 0));
        player.effects.add(new MobEffectInstance(new MobEffect("Speed", MobEffectCategory.BENEFICIAL), 1250, 1));
        player.effects.add(new MobEffectInstance(new MobEffect("Weakness", MobEffectCategory.HARMFUL), 2400, 0));
        player.effects.add(new MobEffectInstance(new MobEffect("Poison", MobEffectCategory.HARMFUL), 900, 0));
        AdHudConfig.showEffects = true;
    }

    @Test
    void effectsListShowsNameLevelAndTimeSoonestFirst() {
        addEffects();
        GuiGraphics g = mc.render(0, 0);
        // Each effect gives a name text then a time text; by default they run by remaining time,
        // soonest first, with the unending one last.
        assertEquals(List.of("Poison", "45s", "Speed 2", "1:02", "Weakness", "2:00", "Night Vision", "Infinite"), g.texts());
        // Rows of 22 px from effectsX/effectsY, right of the icon; harmful names red.
        assertEquals(new Draw("text", "Poison", 32, 12, 68, 20, 0xFF8080), text(g, "Poison"));
        assertEquals(new Draw("text", "1:02", 32, 44, 56, 52, 0x00FF00), text(g, "1:02"));
    }

    @Test
    void effectsSortModesAndRowLimit() {
        addEffects();
        AdHudConfig.effectsSort = 1;
        // Sort 1 gives the order in which the effects were added.
        assertEquals(List.of("Night Vision", "Infinite", "Speed 2", "1:02", "Weakness", "2:00", "Poison", "45s"), mc.render(0, 0).texts());
        AdHudConfig.effectsSort = 2;
        // Sort 2 puts the harmful effects first and, here, keeps soonest first within each group.
        assertEquals(List.of("Poison", "45s", "Weakness", "2:00", "Speed 2", "1:02", "Night Vision", "Infinite"), mc.render(0, 0).texts());
        AdHudConfig.effectsMaxRows = 3;
        GuiGraphics g = mc.render(0, 0);
        // A limit of 3 shows three rows and a grey "+1" for the rest, in the fourth row at y 78 =
        // 12 + 3 × 22.
        assertEquals(List.of("Poison", "45s", "Weakness", "2:00", "Speed 2", "1:02", "+1"), g.texts());
        assertEquals(new Draw("text", "+1", 32, 78, 44, 86, 0xAAAAAA), text(g, "+1"));
    }

    @Test
    void f1TogglesStatusBarsDrawnAtTheDefaultPlace() throws Exception {
        player.f_36080_ = 0.5F;
        // showStatusBars starts false from baseline, so the F1 key turns the bars on and reports
        // it on the action bar.
        StandInLauncher.act(mc, "key F1");
        assertEquals("action bar: §aStatus bars: ON", mc.output.get(mc.output.size() - 1));
        GuiGraphics g = mc.render(0, 0);
        // Centred (x 180 to 300), 54 above the bottom: full health, then XP half full a row below.
        assertEquals(300, fillEnd(g, 216, 0xFFE03A3A));
        // The 0.5 set above gives the 240 end: 180 + 0.5 × 120.
        assertEquals(240, fillEnd(g, 228, 0xFF62D962));
    }

    @Test
    void statusBarRowsValuesAndPosition() {
        // statusBarValues adds a value text to each bar's row, 5 px past its end at x 305.
        AdHudConfig.showStatusBars = AdHudConfig.showStatusFood = AdHudConfig.showStatusAir = AdHudConfig.statusBarValues = true;
        player.health = 10;
        player.absorption = 4;
        player.armorValue = 8;
        player.f_36078_ = 7;
        player.foodData.foodLevel = 15;
        player.airSupply = 150;
        GuiGraphics g = mc.render(0, 0);
        // Rows step 12 px from 217 in the order health, armour, the f_36078_ value, food and air.
        assertEquals("10/20 305,217 8 305,229 7 305,241 15 305,253 150 305,265", rows(g, "text"));
        // Absorption is a strip above the health bar, 4 of 20 filled.
        assertTrue(g.draws.stream().anyMatch(d -> d.x() == 180 && d.y() == 213 && d.x2() == 204 && d.y2() == 215));
        // No armour and full air take no row.
        player.armorValue = 0;
        player.airSupply = 300;
        // The remaining rows move up to close the gaps.
        assertEquals("10/20 305,217 7 305,229 15 305,241", rows(mc.render(0, 0), "text"));
        AdHudConfig.statusX = 20;
        AdHudConfig.statusY = 30;
        // With a position set, the bar starts at 20,30, and its value text lands 5 px past the 120
        // px bar at x 145, y 31.
        assertEquals(new Draw("text", "10/20", 145, 31, 175, 39, 0xFFE03A3A), text(mc.render(0, 0), "10/20"));
    }

    @Test
    void statusBarsSlideTowardANewValueWhenSmooth() {
        AdHudConfig.showStatusBars = AdHudConfig.statusBarSmooth = true;
        // Sixty frames let the bar settle at full health first, so the next step starts from a
        // known value.
        for (int i = 0; i < 60; i++) mc.render(0, 0);
        player.health = 10;
        // Each frame closes 28% of the gap: from full toward half, 0.86 of 120 px, then it settles.
        assertEquals(181 + 102, fillEnd(mc.render(0, 0), 216, 0xFFE03A3A));
        for (int i = 0; i < 60; i++) mc.render(0, 0);
        assertEquals(240, fillEnd(mc.render(0, 0), 216, 0xFFE03A3A));
    }

    /**
     * Suffixes of the hideVanilla fields, in the order the vanilla overlays are drawn.
     */
    static final List<String> FLAGS = List.of("Hotbar", "Health", "Armor", "Food", "Air", "Xp", "Crosshair", "ItemName", "Effects");

    static void hide(String flag) throws Exception {
        // Through reflection, sets the named flag true and all others false; hide(null) clears all
        // nine, since no suffix equals null.
        for (String each : FLAGS) AdHudConfig.class.getField("hideVanilla" + each).setBoolean(null, each.equals(flag));
    }

    static NamedGuiOverlay overlay(String id) {
        // Looks an overlay up by its id string in mc.overlays; an id that is not there throws.
        return mc.overlays.stream().filter(o -> o.id().toString().equals(id)).findFirst().orElseThrow();
    }

    @Test
    void vanillaHiderCancelsEachFlaggedOverlayOnly() throws Exception {
        hide(null);
        // The nine vanilla overlays, in the order of the flags.
        List<String> all = drawn(mc.render(0, 0), true);
        // With no flag set all nine overlays draw, and their list order fixes which overlay each
        // flag is expected to hide.
        assertEquals(9, all.size());
        // Status bars on give the mod a draw to look for in each frame.
        AdHudConfig.showStatusBars = true;
        for (int i = 0; i < FLAGS.size(); i++) {
            hide(FLAGS.get(i));
            GuiGraphics g = mc.render(0, 0);
            String hidden = all.get(i);
            assertEquals(all.stream().filter(id -> !id.equals(hidden)).toList(), drawn(g, true), FLAGS.get(i));
            // The mod's own overlay is never cancelled.
            assertFalse(drawn(g, false).isEmpty());
        }
        // While the game hides its HUD (F1), nothing is cancelled.
        hide("Health");
        mc.f_91066_.f_92062_ = true;
        // post returns true only when a listener cancelled the event, so false here means the
        // health overlay goes through.
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay("minecraft:player_health"))));
    }

    @Test
    void olderEffectHiderCancelsPotionIconsOnceRegistered() throws Exception {
        // With the game's HUD hidden the current hider stays out, so only the older one can cancel.
        mc.f_91066_.f_92062_ = true;
        hide("Effects");
        NamedGuiOverlay potions = overlay("minecraft:potion_icons");
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(potions)));
        // From here on the older hider cancels potion icons while hideVanillaEffects is set, and
        // it leaves the hotbar drawn.
        VanillaEffectHider.register();
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(potions)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(overlay("minecraft:hotbar"))));
        hide(null);
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(potions)));
    }

    @Test
    void nothingOfTheModIsDrawnWhileHudIsOffOrWithoutPlayer() throws Exception {
        wearKit();
        addEffects();
        // Equipment, effects and status bars are all on, so an empty list of mod draws can only
        // come from the HUD being off.
        AdHudConfig.showStatusBars = true;
        StandInLauncher.act(mc, "/adhud toggle");
        assertEquals("chat: HUD: OFF", mc.output.get(mc.output.size() - 1));
        assertEquals(List.of(), drawn(mc.render(0, 0), false));
        // The second toggle brings showHud back, so the check below tests only the missing player.
        StandInLauncher.act(mc, "/adhud toggle");
        assertFalse(drawn(mc.render(0, 0), false).isEmpty());
        // Without f_91074_ nothing of the mod is drawn; baseline puts the player back for the next
        // test.
        mc.f_91074_ = null;
        assertEquals(List.of(), drawn(mc.render(0, 0), false));
    }
}
