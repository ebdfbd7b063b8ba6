/*
 * Drives the mod's inspector panels through a scripted world and checks the text lines and draw
 * positions that each render produces. Each test spawns entities or places blocks around the
 * player, renders, and looks for an expected run of lines. A reset before each test empties the
 * world and turns every panel option back on. Several tests count render calls as frames to check
 * how long a panel stays after its target leaves the crosshair. The tests run in a fixed order
 * because the last one adds listeners that stay for the rest of the run.
 */
package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.fml.loading.StandInLauncher;

/**
 * Order matters for the last test: it registers the older inspectors and an overlay, and those
 * listeners cannot be removed, so any test after it would see their extra lines.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InspectorTest extends GameTest {
    /**
     * The cell the crosshair meets with yaw and pitch both at zero, as the first and fifth tests
     * rely on; its position line reads 0, 65, 2.
     */
    static final BlockPos AHEAD = new BlockPos(0, 65, 2);

    /**
     * Runs before each test so that spawns, blocks, rotations, held items and flags from one test
     * cannot leak into the next. The custom entity position is left as the third test set it,
     * which has no effect here because the custom layout is switched off.
     */
    @BeforeEach
    void emptyWorldWithAllPanelLinesOn() {
        // Loops over a copy because despawn removes from this same list, and removing during a
        // direct loop would break the iteration. The player stays, since the panels are measured
        // from it.
        for (Entity e : List.copyOf(mc.f_91073_.entities)) if (e != mc.f_91074_) despawn(e);
        mc.f_91073_.blocks.clear();
        // A screen left open would hide every panel; the third test leaves one this way through
        // its pause step.
        if (mc.f_91080_ != null) mc.m_91152_(null);
        mc.f_91074_.yRot = mc.f_91074_.xRot = 0;
        mc.f_91074_.inventory.items[0] = ItemStack.EMPTY;
        AdHudConfig.showHud = AdHudConfig.showEntityInspector = AdHudConfig.showBlockInspector = true;
        AdHudConfig.entityInspectorShowArmor = AdHudConfig.entityInspectorShowEffects = true;
        AdHudConfig.entityInspectorShowDistance = AdHudConfig.blockInspectorShowBreakTime = true;
        AdHudConfig.blockInspectorShowLight = AdHudConfig.blockInspectorShowBiome = true;
        AdHudConfig.blockInspectorShowCoords = true;
        AdHudConfig.useCustomLayout = false;
        AdHudConfig.blockInspectorX = AdHudConfig.blockInspectorY = 0;
    }

    /**
     * The linger tests count each call as one frame.
     */
    static List<String> frame() {
        return mc.render(0, 0).texts();
    }

    static <T extends Entity> T spawn(T entity, double x, double y, double z) {
        mc.f_91073_.addEntity(entity).setPos(x, y, z);
        return entity;
    }

    /** Leaves the world as a killed mob or a picked-up item does: no longer alive, no longer listed. */
    static void despawn(Entity entity) {
        entity.removed = true;
        mc.f_91073_.entities.remove(entity);
    }

    /**
     * When a name is given it becomes the panel's first line, as "Bob" shows in the second test;
     * null leaves the type name "Zombie".
     */
    static Monster zombie(String name, double x, double y, double z) {
        Monster mob = spawn(new Monster(new EntityType<>("Zombie")) {}, x, y, z);
        mob.customName = name;
        return mob;
    }

    /** A hostile mob 3 blocks ahead, hurt, armoured, under an effect and with a worn weapon. */
    static Monster armedZombie() {
        Monster mob = zombie(null, 0.5, 64, 3.5);
        // 15 of the panel's 20 maximum gives the "15.0/20.0 (75%)" line.
        mob.health = 15;
        mob.armorValue = 4;
        mob.attributes.put(Attributes.f_22285_, 2.0);
        mob.armor[3] = new ItemStack(Items.f_42472_);
        mob.armor[3].damage = 63;
        mob.mainHand = new ItemStack(Items.f_42383_);
        mob.mainHand.damage = 50;
        // Duration 1200 and amplifier 1 read as "Speed 2 - 1m0s": the level shows one above the
        // amplifier, and 1200 ticks at 20 per second are 60 seconds.
        mob.effects.add(new MobEffectInstance(new MobEffect("Speed", MobEffectCategory.BENEFICIAL), 1200, 1));
        return mob;
    }

    /**
     * The full panel expected for armedZombie, in order. The third test reuses its first three
     * lines, which are name, type and health.
     */
    static final List<String> ZOMBIE_PANEL = List.of("Zombie", "§cHostile", "§c♥ 15.0/20.0 §7(75%)",
            "§b🛡 Armor: 4 §7| Toughness: 2.0", "  §7Diamond Helmet: 82%", "§e✦ Effects:", "  §7Speed 2 §8- 1m0s",
            "§7⚔ Held items:", "  §f▶ Iron Sword §7(80%)", "§7📍 Distance: §c3.0 blocks");

    static LivingEntity creature(MobType kind) {
        LivingEntity creature = new LivingEntity(new EntityType<>("Creature")) {};
        creature.mobType = kind;
        return creature;
    }

    static Block stone() {
        return new Block("minecraft:stone", 1.5F, true, BlockTags.f_144282_);
    }

    /**
     * True only if a single draw has exactly this text at exactly this point, so a panel shifted
     * by one pixel fails.
     */
    static boolean drawnAt(GuiGraphics g, String text, int x, int y) {
        return g.draws.stream().anyMatch(d -> text.equals(d.text()) && d.x() == x && d.y() == y);
    }

    /**
     * indexOfSubList requires the lines to appear consecutively and in this order, not just
     * somewhere in the frame. The failure message prints the whole frame.
     */
    static void assertLines(List<String> texts, String... lines) {
        assertTrue(Collections.indexOfSubList(texts, List.of(lines)) >= 0, List.of(lines) + " in " + texts);
    }

    @Test
    @Order(1)
    void hostileMobThenDroppedSwordThenStoneBlockEachShowTheirPanel() {
        Monster mob = armedZombie();
        GuiGraphics panel = mc.render(0, 0);
        assertLines(panel.texts(), ZOMBIE_PANEL.toArray(String[]::new));
        assertFillsShow(panel);

        // The mob dies; the player looks down at an enchanted sword lying 2 blocks ahead.
        despawn(mob);
        ItemStack sword = new ItemStack(Items.f_42388_);
        // 100 damage on a sword with 1561 uses leaves 1461, and 1461/1561 is about 93.6%, which
        // the panel shows as "93%".
        sword.damage = 100;
        sword.enchantments.put(new Enchantment("Sharpness", 5), 5);
        sword.enchantments.put(new Enchantment("Unbreaking", 3), 3);
        ItemEntity dropped = spawn(new ItemEntity(sword), 0.5, 64, 2.5);
        // Tilting the view down by 35 brings the sword on the ground 2 blocks ahead under the
        // crosshair. With the mob gone, nothing ranks above the item.
        mc.f_91074_.xRot = 35;
        assertLines(frame(), "§fDiamond Sword", "§7diamond_sword", "§7Durability: 93% §8[1461/1561]",
                "§bEnchantments:", "  §dSharpness V", "  §dUnbreaking III");

        // The sword is picked up; a stone block stands at the crosshair, to be mined by hand.
        despawn(dropped);
        mc.f_91074_.xRot = 0;
        mc.f_91073_.setBlock(AHEAD, stone());
        // Stone mined by a bare hand: its hardness of 1.5 times 5 gives the expected 7.5 second
        // wrong-tool time.
        assertLines(frame(), "§fStone", "§7stone", "§7Tool: §fPickaxe", "§7Hardness: §f1.5",
                "§7Break time: §f7.5§8s §c(Wrong tool)", "§7Light: §e15 §8/ §a0 §8(sky/§7block)",
                "§7Biome: §fPlains", "§7Position: §f0, 65, 2", "§eNeeds the right tool");
    }

    @Test
    @Order(2)
    void entityPanelLingersTenFramesWhileAliveAndTheConePrefersTheSmallestAngle() {
        Monster mob = zombie("Bob", 0.5, 64, 3.5);
        assertTrue(frame().contains("Bob"));
        // Turned 45 degrees away, the mob is out of the crosshair and the 15 degree cone.
        mc.f_91074_.yRot = 45;
        // This is the first frame after the crosshair leaves. The eight calls below are frames two
        // to nine, so the next assertion checks the tenth.
        assertTrue(frame().contains("Bob"), "kept on the first frame after the crosshair leaves");
        for (int i = 0; i < 8; i++) frame();
        assertFalse(frame().contains("Bob"), "dropped on the tenth");
        // Looking back at the mob starts a fresh linger for the death check below.
        mc.f_91074_.yRot = 0;
        assertTrue(frame().contains("Bob"));
        mc.f_91074_.yRot = 45;
        mob.health = 0;
        // A mob at health 0 must vanish on this frame instead of after ten.
        assertFalse(frame().contains("Bob"), "a mob that dies in the grace period is dropped at once");
        despawn(mob);

        // Beyond the crosshair's 3 blocks: "Centre" dead ahead, "Near" nearer but 11 degrees aside.
        mc.f_91074_.yRot = 0;
        zombie("Near", 1.0, 64.63, 3.0);
        zombie("Centre", 0.5, 64.63, 5.0);
        // Both mobs lie beyond the crosshair's reach, so the pick comes from the cone. The smaller
        // angle wins over the shorter distance.
        List<String> texts = frame();
        assertTrue(texts.contains("Centre") && !texts.contains("Near"), texts.toString());
    }

    @Test
    @Order(3)
    void entityPanelTypesFlagsPositionAndPriority() throws Exception {
        TamableAnimal pet = new TamableAnimal(new EntityType<>("Wolf")) {};
        pet.tame = true;
        TamableAnimal pup = new TamableAnimal(new EntityType<>("Pup")) {};
        pup.baby = true;
        // kinds and types pair up by index, one expected type line per kind. The last four differ
        // only in the MobType passed to creature.
        LivingEntity[] kinds = {new Player() {}, pet, pup, new Villager(), creature(MobType.f_21641_),
            creature(MobType.f_21642_), creature(MobType.f_21643_), creature(MobType.f_21644_)};
        String[] types = {"§bPlayer", "§aTamed", "§aPassive", "§eVillager", "§7Undead", "§7Arthropod", "§cIllager", "§bAquatic"};
        for (int i = 0; i < kinds.length; i++) {
            spawn(kinds[i], 0.5, 64, 3.5);
            // Only the pup's name line carries the baby tag. Every other kind is expected to show
            // its own display name unchanged.
            assertLines(frame(), kinds[i] == pup ? "Pup §e[Baby]" : kinds[i].m_5446_().getString(), types[i]);
            despawn(kinds[i]);
        }

        // With the armour, effects and distance flags off, only name, type and health remain.
        Monster mob = armedZombie();
        AdHudConfig.entityInspectorShowArmor = AdHudConfig.entityInspectorShowEffects = false;
        AdHudConfig.entityInspectorShowDistance = false;
        GuiGraphics g = mc.render(0, 0);
        assertLines(g.texts(), ZOMBIE_PANEL.subList(0, 3).toArray(String[]::new));
        // The pattern also rejects the section headers, so a header left behind with its items
        // hidden still fails.
        assertFalse(g.texts().stream().anyMatch(t -> t.matches(".*(Armor|Effects|Held|Distance).*")), g.texts().toString());
        // Top centre, 130 wide at least; text sits 16 in and 8 down.
        assertTrue(drawnAt(g, "Zombie", 240 - 65 + 16, 38), g.draws.toString());
        // A custom place counts only with the custom layout on.
        AdHudConfig.useCustomLayout = true;
        // With the custom layout on, the panel's corner is 100, 50, and the same 16 and 8 insets
        // give 116, 58. The default check above centres a 130 wide panel on 240 (half of 480): 240
        // - 65 + 16 = 191.
        AdHudConfig.entityInspectorX = 100;
        AdHudConfig.entityInspectorY = 50;
        assertTrue(drawnAt(mc.render(0, 0), "Zombie", 116, 58));

        // The entity panel wins over an item, the item over a block; none over a screen or with the HUD off.
        ItemEntity apple = spawn(new ItemEntity(new ItemStack(Items.f_42410_)), 0.5, 65.4, 2.0);
        // The stone sits behind the zombie at z 5, and the apple floats 2 ahead, so all three
        // targets are present at once.
        mc.f_91073_.setBlock(new BlockPos(0, 65, 5), stone());
        List<String> texts = frame();
        assertTrue(texts.contains("Zombie") && !texts.contains("§fApple") && !texts.contains("§fStone"), texts.toString());
        // No panel may show under the pause screen. The screen is then closed before the HUD
        // toggle.
        StandInLauncher.act(mc, "pause");
        assertFalse(frame().contains("Zombie"));
        mc.m_91152_(null);
        // Two toggles leave the HUD on again for the checks that follow.
        StandInLauncher.act(mc, "/adhud toggle");
        assertFalse(frame().contains("Zombie"));
        StandInLauncher.act(mc, "/adhud toggle");
        // Removing the zombie and then the apple walks down the priority order: the item panel
        // appears next, then the block panel.
        despawn(mob);
        texts = frame();
        assertTrue(texts.contains("§fApple") && !texts.contains("§fStone"), texts.toString());
        despawn(apple);
        assertTrue(frame().contains("§fStone"));
    }

    @Test
    @Order(4)
    void itemPanelTakesTheNearestItemInTheConeAndLingersFiveFrames() {
        // At eye level: a sword dead ahead, and three apples nearer but 8 degrees aside.
        spawn(new ItemEntity(new ItemStack(Items.f_42388_)), 0.5, 65.405, 3.5);
        spawn(new ItemEntity(new ItemStack(Items.f_42410_, 3)), 0.71, 65.405, 2.0);
        mc.f_91073_.setBlock(new BlockPos(-2, 65, 2), stone());
        // The apples win although they are off-centre, because the item panel takes the nearest
        // item in its cone.
        List<String> texts = frame();
        assertLines(texts, "§fApple", "§7apple", "§eCount: §f3");
        assertFalse(texts.contains("§fDiamond Sword"), texts.toString());
        // Turned 45 degrees to the stone, both items leave the 12 degree cone.
        mc.f_91074_.yRot = 45;
        assertTrue(frame().contains("§fApple"));
        // The turned frame counts as the first and these are frames two to four. On the fifth the
        // panel falls back to the stone at -2, 65, 2, which the turn brings into view.
        for (int i = 0; i < 3; i++) frame();
        texts = frame();
        assertTrue(texts.contains("§fStone") && !texts.contains("§fApple"), "block panel on the fifth frame: " + texts);
    }

    @Test
    @Order(5)
    void blockPanelBreakTimesToolKindsFlagsAndPosition() {
        Block obsidian = new Block("minecraft:obsidian", 50F, true, BlockTags.f_144282_);
        // A pickaxe that makes no progress, as one of too low a tier would.
        Item weakPickaxe = new PickaxeItem("minecraft:wooden_pickaxe", 59, 0F);
        // Each row holds a block, a held item or null for an empty hand, and one line the frame
        // must contain. For example, obsidian by hand takes 50 × 5 = 250 seconds, about 4.2
        // minutes.
        Object[][] cases = {
            {stone(), Items.f_42385_, "§7Break time: §f0.4§8s"},
            {obsidian, null, "§7Break time: §f4.2§8m §c(Wrong tool)"},
            {obsidian, weakPickaxe, "§7Break time: §eNeeds a better tool"},
            {new Block("minecraft:ice", 0.5F, false, BlockTags.f_144282_), weakPickaxe, "§7Break time: §eNever"},
            {new Block("minecraft:torch", 0F, false), null, "§7Break time: §aInstant"},
            {new Block("minecraft:oak_log", 2F, false, BlockTags.f_144280_), null, "§7Tool: §fAxe"},
            {new Block("minecraft:dirt", 0.5F, false, BlockTags.f_144283_), null, "§7Tool: §fShovel"},
            {new Block("minecraft:hay_block", 0.5F, false, BlockTags.f_144281_), null, "§7Tool: §fHoe"},
            {new Block("minecraft:bedrock", -1F, false), null, "§7Break time: §cUnbreakable"}};
        for (Object[] c : cases) {
            mc.f_91073_.setBlock(AHEAD, (Block) c[0]);
            mc.f_91074_.inventory.items[0] = c[1] == null ? ItemStack.EMPTY : new ItemStack((Item) c[1]);
            List<String> texts = frame();
            assertTrue(texts.contains(c[2]), c[2] + " in " + texts);
            // The hint shows only while a block that needs a tool is mined with the wrong kind.
            assertEquals(c[0] == obsidian && c[1] == null, texts.contains("§eNeeds the right tool"), texts.toString());
        }

        // The loop ends on the bedrock row with an empty hand, so the checks below see bedrock;
        // reordering the cases would change that.
        AdHudConfig.blockInspectorShowBreakTime = AdHudConfig.blockInspectorShowLight = false;
        AdHudConfig.blockInspectorShowBiome = AdHudConfig.blockInspectorShowCoords = false;
        GuiGraphics g = mc.render(0, 0);
        List<String> texts = g.texts();
        assertLines(texts, "§fBedrock", "§7bedrock", "§7Tool: §fHand", "§7Hardness: §cUnbreakable");
        assertFalse(texts.stream().anyMatch(t -> t.matches(".*(Break time|Light|Biome|Position).*")), texts.toString());
        // Bottom right: 130 wide, 30 + 3 lines * 11 + 2 high, 95 above the bottom; name 26 in, 11 down.
        assertTrue(drawnAt(g, "§fBedrock", 480 - 4 - 130 + 26, 270 - 95 - 65 + 11), g.draws.toString());
        // Default place: x = 480 - 4 - 130 + 26 = 372, and a height of 30 + 33 + 2 = 65 gives y =
        // 270 - 95 - 65 + 11 = 121. The corner 10, 20 moves the panel even with the layout flag
        // left off, and with the 26 and 11 insets gives 36, 31.
        AdHudConfig.blockInspectorX = 10;
        AdHudConfig.blockInspectorY = 20;
        assertTrue(drawnAt(mc.render(0, 0), "§fBedrock", 36, 31));
    }

    @Test
    @Order(6)
    void olderInspectorsDrawOnceRegisteredAndTheEntityOverlayOnceRenderedAsAnOverlay() {
        // Runs last: listeners cannot be removed, and these draw beside the unified inspector.
        AdHudEntityInspector.register();
        AdHudBlockInspector.register();
        new RegisterGuiOverlaysEvent(mc.overlays).registerAbove(VanillaGuiOverlay.HOTBAR.id(), "entity_overlay",
                new AdHudEntityOverlay());

        Monster mob = armedZombie();
        GuiGraphics g = mc.render(0, 0);
        assertFillsShow(g);
        List<String> texts = g.texts();
        // The compact overlay: name, health over its bar, armour, effect and level, distance.
        assertLines(texts, "§fZombie", "15/20", "§7🛡 4", "§eSpeed 1m 2", "§c3.0m");
        // The unified panel and then the older inspector's same lines (its spacer lines stay blank).
        int first = Collections.indexOfSubList(texts, ZOMBIE_PANEL);
        // A last index beyond the first shows the panel's lines appear twice, once from each
        // inspector.
        assertTrue(first >= 0 && Collections.lastIndexOfSubList(texts, ZOMBIE_PANEL) > first, texts.toString());

        despawn(mob);
        // With the mob gone, the stone at AHEAD brings out both block panels; the older one's hint
        // is expected with no colour prefix.
        mc.f_91073_.setBlock(AHEAD, stone());
        // The older block panel: name, id, tool, hardness and its hint (drawn without a colour code).
        assertLines(frame(), "§fStone", "§7stone", "§7Tool: §fPickaxe", "§7Hardness: §f1.5", "Needs the right tool");
    }
}
