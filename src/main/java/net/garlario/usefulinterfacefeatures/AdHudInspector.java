/*
 * Draws one inspector panel on the HUD after each GUI render: for a living entity the player aims
 * at, else for a dropped item entity, else for the block under the crosshair. onRenderGui picks
 * the target through findEntityTarget or findItemEntityTarget and hands it to the matching render
 * method. Each render method builds parallel lists of text rows and colours, sizes the panel from
 * them and draws it. The instance keeps the last entity and item target with countdown timers, so
 * a panel stays up for a few calls after aim drifts off a target that still passes the distance
 * and m_142582_ checks. Only the first panel that applies is drawn each call.
 */
package net.garlario.usefulinterfacefeatures;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unified target inspector panel - Minecraft style
 * Shows entity or item entity info when targeting,
 * or block info when looking at blocks
 */
@OnlyIn(Dist.CLIENT)
public class AdHudInspector {
    
    /**
     * Row step, in GUI pixels, for the entity panel; PANEL_PADDING is its inner margin above and
     * beside the text.
     */
    private static final int LINE_HEIGHT = 11;
    private static final int PANEL_PADDING = 6;
    /**
     * Reach for every target search and for keeping a sticky target: m_20270_ results are compared
     * against it, and it scales the look vector that bounds the search boxes.
     */
    private static final double MAX_DISTANCE = 5.0;
    /**
     * Half-angle of the item scan cone, in radians, so it can be compared directly with Math.acos
     * results; the entity scan uses its own hard-coded 15 degree limit.
     */
    private static final double ITEM_SEARCH_ANGLE = Math.toRadians(12.0);
    
    /**
     * Sticky entity target kept across render calls; together with entityTargetTimer it lets the
     * panel outlive short gaps in aim.
     */
    private LivingEntity lastEntityTarget = null;
    private int entityTargetTimer = 0;
    /**
     * Counted in calls to onRenderGui, not in ticks: with no fresh match the panel stays for at
     * most 10 more calls.
     */
    private static final int ENTITY_TIMEOUT = 10;
    private ItemEntity lastItemTarget = null;
    private int itemTargetTimer = 0;
    /**
     * Item targets stick for 5 calls, half as long as entities.
     */
    private static final int ITEM_TIMEOUT = 5;
    
    // Block panel dimensions
    private static final int BLOCK_PANEL_W = 140;
    /**
     * Row step and margin shared by the block panel and the item entity panel, which use the same
     * layout.
     */
    private static final int BLOCK_LINE_H = 11;
    private static final int BLOCK_PAD = 6;
    
    /**
     * Creates the single instance whose fields hold the sticky targets and subscribes it to the
     * Forge event bus. Any exception from registration is printed to stderr and swallowed, so
     * startup goes on without the inspector.
     */
    public static void register() {
        try {
            MinecraftForge.EVENT_BUS.register(new AdHudInspector());
            System.out.println("[AD HUD] Unified Inspector registered!");
        } catch (Exception e) {
            System.err.println("[AD HUD] Error registering Inspector: " + e.getMessage());
        }
    }
    
    /**
     * Runs after each GUI render and draws at most one panel, in the order entity, item entity,
     * block; each earlier branch returns once it has drawn.
     */
    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {
        if (!AdHudConfig.showHud) return;
        
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn without a player or while f_91080_ is set.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        
        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        
        // ========== ENTITY INSPECTOR (priority 1) ==========
        if (AdHudConfig.showEntityInspector) {
            // A fresh match resets the countdown. Without one, the old target is kept only while
            // it still passes the m_6084_, MAX_DISTANCE and m_142582_ checks, and it is dropped
            // when the timer reaches zero. Example: aim leaves a mob 3 blocks away; the next 9
            // calls still draw it and the 10th clears it. A target that fails any check is dropped
            // at once.
            LivingEntity entityTarget = findEntityTarget(mc);
            
            if (entityTarget != null) {
                lastEntityTarget = entityTarget;
                entityTargetTimer = ENTITY_TIMEOUT;
            } else if (lastEntityTarget != null) {
                if (lastEntityTarget.m_6084_() && mc.f_91074_.m_20270_(lastEntityTarget) <= MAX_DISTANCE
                    && mc.f_91074_.m_142582_(lastEntityTarget)) {
                    entityTargetTimer--;
                    if (entityTargetTimer <= 0) lastEntityTarget = null;
                } else {
                    lastEntityTarget = null;
                    entityTargetTimer = 0;
                }
            }
            
            if (lastEntityTarget != null) {
                renderEntityPanel(g, lastEntityTarget, sw, sh, mc);
                // Returning here keeps the item and block panels hidden while an entity panel is
                // up, including during its sticky countdown.
                return; // Entity panel only
            }
        }
        
        // ========== 2. ITEM ENTITY INSPECTOR ==========
        if (AdHudConfig.showBlockInspector) {
            // Gated by the block inspector flag, not the entity flag, so turning off block
            // inspection also hides dropped item panels. The sticky logic matches the entity
            // branch but uses ITEM_TIMEOUT.
            ItemEntity itemTarget = findItemEntityTarget(mc);
            
            if (itemTarget != null) {
                lastItemTarget = itemTarget;
                itemTargetTimer = ITEM_TIMEOUT;
            } else if (lastItemTarget != null) {
                if (lastItemTarget.m_6084_() && mc.f_91074_.m_20270_(lastItemTarget) <= MAX_DISTANCE
                    && mc.f_91074_.m_142582_(lastItemTarget)) {
                    itemTargetTimer--;
                    if (itemTargetTimer <= 0) lastItemTarget = null;
                } else {
                    lastItemTarget = null;
                    itemTargetTimer = 0;
                }
            }
            
            if (lastItemTarget != null) {
                renderItemEntityPanel(g, lastItemTarget, sw, sh, mc);
                return;
            }
        }
        
        // ========== 3. BLOCK INSPECTOR ==========
        if (AdHudConfig.showBlockInspector && mc.f_91077_ != null
            && mc.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
            // The cast holds because this branch is entered only when the hit type is BLOCK.
            BlockHitResult blockHit = (BlockHitResult) mc.f_91077_;
            BlockPos pos = blockHit.m_82425_();
            BlockState state = mc.f_91074_.m_9236_().m_8055_(pos);
            Block block = state.m_60734_();
            
            // States for which m_60795_ is true get no panel.
            if (block != null && !state.m_60795_()) {
                renderBlockPanel(g, block, state, pos, sw, sh, mc);
            }
        }
    }
    
    // ================= ENTITY SEARCH =================
    
    private LivingEntity findEntityTarget(Minecraft mc) {
        // Tries three sources in turn and returns the first living entity other than the player
        // that is within MAX_DISTANCE and passes m_142582_: the f_91076_ field, then an ENTITY hit
        // result in f_91077_, then a scan around the look ray. Returns null when all three fail.
        Player player = mc.f_91074_;
        if (player == null) return null;
        
        if (mc.f_91076_ instanceof LivingEntity) {
            LivingEntity e = (LivingEntity) mc.f_91076_;
            if (e != player && player.m_20270_(e) <= MAX_DISTANCE && player.m_142582_(e)) {
                return e;
            }
        }
        
        if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) mc.f_91077_;
            Entity entity = entityHit.m_82443_();
            if (entity instanceof LivingEntity) {
                LivingEntity e = (LivingEntity) entity;
                if (e != player && player.m_20270_(e) <= MAX_DISTANCE && player.m_142582_(e)) {
                    return e;
                }
            }
        }
        
        // The scan box spans from the eye position to the point MAX_DISTANCE along the look
        // vector, then m_82400_(2.0) is applied to it so entities a little off the ray are still
        // found.
        Vec3 eyePos = player.m_20299_(1.0f);
        Vec3 lookVec = player.m_20252_(1.0f);
        Vec3 reachVec = eyePos.m_82520_(lookVec.f_82479_ * MAX_DISTANCE, lookVec.f_82480_ * MAX_DISTANCE, lookVec.f_82481_ * MAX_DISTANCE);
        AABB searchBox = new AABB(eyePos, reachVec).m_82400_(2.0);
        
        LivingEntity bestTarget = null;
        double bestAngle = Double.MAX_VALUE;
        
        // The predicate pre-filters by type, self and distance; m_142582_ is checked inside the
        // loop body.
        for (Entity entity : player.m_9236_().m_6249_(player, searchBox,
                e -> e instanceof LivingEntity && e != player && player.m_20270_(e) <= MAX_DISTANCE)) {
            LivingEntity living = (LivingEntity) entity;
            if (!player.m_142582_(living)) continue;
            
            // Aims at the vertical middle of the entity, its position raised by half of m_20206_.
            // The dot product of two normalised vectors is the cosine of the angle between them,
            // so acos gives that angle in radians.
            Vec3 entityPos = living.m_20182_().m_82520_(0, living.m_20206_() * 0.5, 0);
            Vec3 toEntity = entityPos.m_82546_(eyePos).m_82541_();
            double angle = Math.acos(lookVec.m_82526_(toEntity));
            
            // Keeps the entity nearest the look direction within 15 degrees, whatever its
            // distance. Example: a mob at 4 degrees beats one at 10 degrees even if it is farther
            // away.
            if (angle < Math.toRadians(15.0) && angle < bestAngle) {
                bestAngle = angle;
                bestTarget = living;
            }
        }
        
        return bestTarget;
    }
    
    // ================= ITEM SEARCH =================
    
    private ItemEntity findItemEntityTarget(Minecraft mc) {
        // Follows the same three-step order as findEntityTarget but for ItemEntity, with no self
        // check and a smaller box adjustment of 1.5.
        Player player = mc.f_91074_;
        if (player == null) return null;
        
        if (mc.f_91076_ instanceof ItemEntity) {
            ItemEntity e = (ItemEntity) mc.f_91076_;
            if (player.m_20270_(e) <= MAX_DISTANCE && player.m_142582_(e)) return e;
        }
        
        if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) mc.f_91077_;
            if (entityHit.m_82443_() instanceof ItemEntity) {
                ItemEntity e = (ItemEntity) entityHit.m_82443_();
                if (player.m_20270_(e) <= MAX_DISTANCE && player.m_142582_(e)) return e;
            }
        }
        
        Vec3 eyePos = player.m_20299_(1.0f);
        Vec3 lookVec = player.m_20252_(1.0f);
        Vec3 reachVec = eyePos.m_82520_(lookVec.f_82479_ * MAX_DISTANCE, lookVec.f_82480_ * MAX_DISTANCE, lookVec.f_82481_ * MAX_DISTANCE);
        AABB searchBox = new AABB(eyePos, reachVec).m_82400_(1.5);
        
        ItemEntity best = null;
        double bestDist = Double.MAX_VALUE;
        
        for (ItemEntity entity : player.m_9236_().m_6443_(
                ItemEntity.class, searchBox,
                e -> player.m_20270_(e) <= MAX_DISTANCE && player.m_142582_(e))) {
            
            Vec3 itemPos = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
            Vec3 toItem = itemPos.m_82546_(eyePos).m_82541_();
            // The dot product is clamped to [-1, 1] before acos, because rounding can push it just
            // outside that range, and acos returns NaN there.
            double angle = Math.acos(Math.max(-1, Math.min(1, lookVec.m_82526_(toItem))));
            
            // Unlike the entity scan, the winner among items inside the 12 degree cone is the one
            // nearest the eye, not the one nearest the look direction. Example: an item at 8
            // degrees and 2 blocks beats one at 1 degree and 4 blocks.
            if (angle < ITEM_SEARCH_ANGLE) {
                double dist = eyePos.m_82554_(itemPos);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = entity;
                }
            }
        }
        
        return best;
    }
    
    // ================= RENDER: ENTITY PANEL =================
    
    private void renderEntityPanel(GuiGraphics g, LivingEntity entity, int sw, int sh, Minecraft mc) {
        // lines and colors are parallel lists: every add to one is paired with an add to the
        // other, and the draw loop reads colors.get(i) for lines.get(i). Any new row must add to
        // both or the colours shift.
        List<String> lines = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        
        // 1. Name
        String name = entity.m_5446_().getString();
        // Falls back to the type's name when the display name is empty.
        if (name.isEmpty()) name = entity.m_6095_().m_20676_().getString();
        if (entity.m_6162_()) name += " §e[Baby]";
        lines.add(name);
        colors.add(0xFFFFFF);
        
        // 2. Entity type
        String typeStr = getEntityTypeString(entity);
        // getEntityTypeString returns an empty string for entities matching none of its cases, and
        // then no type row is added.
        if (!typeStr.isEmpty()) {
            lines.add(typeStr);
            colors.add(getEntityTypeColor(entity));
        }
        
        // 3. Health
        float health = entity.m_21223_();
        float maxHealth = entity.m_21233_();
        // The percent is truncated, and it is set to 0 when max health is not positive, which
        // avoids dividing by zero. Example: 10.0 of 20.0 gives 50, which getHealthColor maps to
        // yellow.
        int healthPercent = maxHealth > 0 ? (int)((health / maxHealth) * 100) : 0;
        int healthColor = getHealthColor(healthPercent);
        String healthText = String.format("§c♥ %.1f/%.1f §7(%d%%)", health, maxHealth, healthPercent);
        lines.add(healthText);
        colors.add(healthColor);
        
        // 4. Armor
        if (AdHudConfig.entityInspectorShowArmor) {
            float armor = entity.m_21230_();
            double toughnessD = 0;
            // Any exception while reading the toughness attribute leaves it at 0, so the armor row
            // still works for entities without that attribute.
            try { toughnessD = entity.m_21133_(Attributes.f_22285_); } catch (Exception ignored) {}
            float toughness = (float) toughnessD;
            if (armor > 0 || toughness > 0) {
                String armorText = String.format("§b🛡 %s: %.0f", AdHudLang.get("adhud.inspector.armor"), armor);
                if (toughness > 0) armorText += String.format(" §7| %s: %.1f", AdHudLang.get("adhud.inspector.toughness"), toughness);
                lines.add(armorText);
                colors.add(0x55AAFF);
            }
            
            for (ItemStack armorPiece : entity.m_6168_()) {
                // One row per non-empty piece for which m_41763_ is true. Example: max 200 and
                // damage 100 leave 100, so 50 percent, which getDurabilityColor shows in yellow
                // because only values above 60 are green.
                if (!armorPiece.m_41619_() && armorPiece.m_41763_()) {
                    int maxDmg = armorPiece.m_41776_();
                    int curDmg = armorPiece.m_41773_();
                    int remaining = maxDmg - curDmg;
                    int percent = maxDmg > 0 ? (int)((remaining / (float) maxDmg) * 100) : 100;
                    String pieceName = armorPiece.m_41786_().getString();
                    // Names over 18 characters are cut to 16 plus "..", so the result is 18 long.
                    if (pieceName.length() > 18) pieceName = pieceName.substring(0, 16) + "..";
                    String dmgText = String.format("  §7%s: %d%%", pieceName, percent);
                    lines.add(dmgText);
                    colors.add(getDurabilityColor(percent));
                }
            }
        }
        
        // 5. Effects
        if (AdHudConfig.entityInspectorShowEffects) {
            Collection<MobEffectInstance> effects = entity.m_21220_();
            if (!effects.isEmpty()) {
                lines.add("§e✦ " + AdHudLang.get("adhud.inspector.effects") + ":");
                colors.add(0xFFFF55);
                for (MobEffectInstance effect : effects) {
                    String effectName = effect.m_19544_().m_19482_().getString();
                    int level = effect.m_19564_() + 1;
                    // Durations are divided by 20 to get seconds. A negative duration becomes -1,
                    // which formatTime shows as the infinity sign.
                    int seconds = effect.m_19557_() < 0 ? -1 : effect.m_19557_() / 20;
                    String timeStr = formatTime(seconds);
                    // The shown level is m_19564_ plus one, and the number appears only from level
                    // 2 up.
                    String effectText = level > 1
                        ? String.format("  §7%s %d §8- %s", effectName, level, timeStr)
                        : String.format("  §7%s §8- %s", effectName, timeStr);
                    // Colour is green when m_19486_ is true, otherwise red for the HARMFUL
                    // category, otherwise grey.
                    int effectColor = effect.m_19544_().m_19486_() ? 0x55FF55
                        : effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL ? 0xFF5555 : 0xAAAAAA;
                    lines.add(effectText);
                    colors.add(effectColor);
                }
            }
        }
        
        // 6. Held items
        if (AdHudConfig.entityInspectorShowArmor) {
            // Held items share the armor toggle rather than having one of their own.
            ItemStack mainHand = entity.m_21205_();
            ItemStack offHand = entity.m_21206_();
            if (!mainHand.m_41619_() || !offHand.m_41619_()) {
                lines.add("§7⚔ " + AdHudLang.get("adhud.inspector.held_items") + ":");
                colors.add(0xAAAAAA);
                // Only the main hand gets a durability percent; the off hand shows just its name.
                if (!mainHand.m_41619_()) {
                    String itemName = mainHand.m_41786_().getString();
                    if (mainHand.m_41763_()) {
                        int maxDmg = mainHand.m_41776_();
                        int curDmg = mainHand.m_41773_();
                        int remaining = maxDmg - curDmg;
                        int percent = maxDmg > 0 ? (int)((remaining / (float) maxDmg) * 100) : 100;
                        itemName += String.format(" §7(%d%%)", percent);
                    }
                    lines.add("  §f▶ " + itemName);
                    colors.add(0xCCCCCC);
                }
                if (!offHand.m_41619_()) {
                    lines.add("  §f▷ " + offHand.m_41786_().getString());
                    colors.add(0xCCCCCC);
                }
            }
        }
        
        // 7. Distance
        if (AdHudConfig.entityInspectorShowDistance && mc.f_91074_ != null) {
            double distance = mc.f_91074_.m_20270_(entity);
            // Thresholds apply to the raw distance: under 5 gets §c, under 16 gets §e, anything
            // else §a.
            String distColor = distance < 5 ? "§c" : distance < 16 ? "§e" : "§a";
            lines.add(String.format("§7📍 %s: %s%.1f blocks", AdHudLang.get("adhud.inspector.distance"), distColor, distance));
            colors.add(0xCCCCCC);
        }
        
        // Calculate size (wider for entities)
        int panelWidth = 0;
        for (String line : lines) {
            // Widths are measured after the regex removes each § pair, since those pairs are not
            // drawn as glyphs.
            String clean = line.replaceAll("§[0-9a-fk-or]", "");
            int w = mc.f_91062_.m_92895_(clean);
            if (w > panelWidth) panelWidth = w;
        }
        // Adds 24 pixels because text starts 16 in from the left edge, which leaves 8 on the
        // right; the panel is never narrower than 130.
        panelWidth += 24;
        panelWidth = Math.max(panelWidth, 130);
        // Each row takes LINE_HEIGHT, plus padding above and below and the 8 pixels reserved for
        // the health bar. Example: 5 rows give 5 * 11 + 12 + 8 = 75.
        int panelHeight = lines.size() * LINE_HEIGHT + PANEL_PADDING * 2 + 8;
        
        // Position
        int panelX, panelY;
        // A custom position is used only when the layout flag is on and at least one coordinate is
        // non-zero; otherwise the panel is centred horizontally at y 30.
        if (AdHudConfig.useCustomLayout && (AdHudConfig.entityInspectorX != 0 || AdHudConfig.entityInspectorY != 0)) {
            panelX = AdHudConfig.entityInspectorX;
            panelY = AdHudConfig.entityInspectorY;
        } else {
            panelX = sw / 2 - panelWidth / 2;
            panelY = 30;
        }
        
        // Render
        // Shadow
        g.m_280509_(panelX + 2, panelY + 2, panelX + panelWidth + 2, panelY + panelHeight + 2, 0x44000000);
        // Background
        g.m_280509_(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xDD111111);
        // Border
        int borderColor = entity instanceof Player ? 0xFF55AAFF : entity instanceof Monster ? 0xFFFF5555 :
                         entity instanceof Animal ? 0xFF55FF55 : 0xFF000000 | getHealthColor((int)(entity.m_21223_() / entity.m_21233_() * 100));
        // The top edge is 2 pixels thick in the category colour; the bottom line is always dark
        // grey.
        g.m_280509_(panelX, panelY, panelX + panelWidth, panelY + 2, borderColor);
        g.m_280509_(panelX, panelY + panelHeight - 1, panelX + panelWidth, panelY + panelHeight, 0xFF333333);
        g.m_280509_(panelX, panelY, panelX + 1, panelY + panelHeight, borderColor);
        g.m_280509_(panelX + panelWidth - 1, panelY, panelX + panelWidth, panelY + panelHeight, borderColor);
        
        // Health bar
        int barY = panelY + PANEL_PADDING + LINE_HEIGHT + 2;
        // The bar sits at barY, which is panelY + 19, inside the 8-pixel gap left between the name
        // row and the next row; barW leaves 6 pixels at each side.
        int barW = panelWidth - 12;
        int barH = 3;
        // filled scales barW by the health ratio and truncates. Example: a 130-wide panel gives
        // barW 118, and half health fills 59 pixels.
        int filled = (int) (barW * (entity.m_21223_() / entity.m_21233_()));
        g.m_280509_(panelX + 6, barY, panelX + 6 + barW, barY + barH, 0xFF333333);
        // getHealthColor gives text colours (no alpha byte); a fill needs it opaque.
        int hpColor = 0xFF000000 | getHealthColor((int)(entity.m_21223_() / entity.m_21233_() * 100));
        g.m_280509_(panelX + 6, barY, panelX + 6 + filled, barY + barH, hpColor);
        
        // Text
        int textY = panelY + PANEL_PADDING + 2;
        // Text begins at panelY + 8. Empty rows are skipped when drawing but still take up their
        // row height.
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (!line.isEmpty()) {
                g.m_280056_(mc.f_91062_, line, panelX + PANEL_PADDING + 10, textY, colors.get(i), true);
            }
            // The lines after the name move down by the 8 pixels kept for the health bar.
            textY += i == 0 ? LINE_HEIGHT + 8 : LINE_HEIGHT;
        }
    }
    
    // ================= RENDER: BLOCK PANEL =================
    
    private void renderBlockPanel(GuiGraphics g, Block block, BlockState state, BlockPos pos, int sw, int sh, Minecraft mc) {
        // Builds the block panel: an icon and name header, then rows for id, tool, hardness and
        // the optional break time, light, biome and coordinates, plus a warning when m_60834_
        // holds and the held item is not the right kind.
        Level level = mc.f_91074_.m_9236_();
        // The icon falls back twice when a stack is empty, first to the block's m_5456_ item and
        // then to Items.f_42276_, so the icon calls never get an empty stack.
        ItemStack dropItem = block.getCloneItemStack(state, mc.f_91077_, level, pos, mc.f_91074_);
        if (dropItem.m_41619_()) dropItem = new ItemStack(block.m_5456_());
        if (dropItem.m_41619_()) dropItem = new ItemStack(Items.f_42276_);
        // getToolForBlock returns a language key, which is translated here.
        String tool = AdHudLang.get(getToolForBlock(state));
        float hardness = state.m_60800_(level, pos);
        
        // Collect info lines
        List<String> lines = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        
        lines.add("§7" + shortId(ForgeRegistries.BLOCKS.getKey(block)));
        colors.add(0xAAAAAA);
        lines.add("§7" + AdHudLang.get("adhud.block.tool_label") + ": §f" + tool);
        colors.add(0xCCCCCC);
        // A negative hardness is shown as unbreakable instead of a number.
        if (hardness < 0) {
            lines.add("§7" + AdHudLang.get("adhud.block.hardness") + ": §c" + AdHudLang.get("adhud.block.unbreakable"));
        } else {
            lines.add(String.format("§7%s: §f%.1f", AdHudLang.get("adhud.block.hardness"), hardness));
        }
        colors.add(0xCCCCCC);
        
        if (AdHudConfig.blockInspectorShowBreakTime) {
            lines.add("§7" + AdHudLang.get("adhud.block.break_time") + ": " + getBreakTimeText(state, pos, mc));
            colors.add(0xCCCCCC);
        }
        if (AdHudConfig.blockInspectorShowLight) {
            int sky = level.m_45517_(LightLayer.SKY, pos);
            int blockLight = level.m_45517_(LightLayer.BLOCK, pos);
            // Sky light comes first and block light second, matching the order of the labels in
            // brackets.
            lines.add(String.format("§7%s: §e%d §8/ §a%d §8(%s/§7%s)",
                AdHudLang.get("adhud.block.light"), sky, blockLight,
                AdHudLang.get("adhud.block.light_sky"), AdHudLang.get("adhud.block.light_block")));
            colors.add(0xCCCCCC);
        }
        if (AdHudConfig.blockInspectorShowBiome) {
            lines.add("§7" + AdHudLang.get("adhud.block.biome") + ": §f" + getBiomeName(level, pos));
            colors.add(0xCCCCCC);
        }
        if (AdHudConfig.blockInspectorShowCoords) {
            lines.add(String.format("§7%s: §f%d, %d, %d",
                AdHudLang.get("adhud.block.coords"), pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
            colors.add(0xCCCCCC);
        }
        // This warning uses the same isCorrectToolKind test as the break time row.
        if (state.m_60834_() && !isCorrectToolKind(state, mc.f_91074_.m_21205_())) {
            lines.add("§e" + AdHudLang.get("adhud.block.requires_tool"));
            colors.add(0xFFFF55);
        }
        
        // Calculate panel size
        int panelW = 0;
        for (String line : lines) {
            int w = mc.f_91062_.m_92895_(line.replaceAll("§[0-9a-fk-or]", ""));
            if (w > panelW) panelW = w;
        }
        String displayName = block.m_49954_().getString();
        if (displayName.length() > 18) displayName = displayName.substring(0, 16) + "..";
        // The width must also fit the header: the truncated name width plus 16 for the icon, 10 of
        // spacing and padding on both sides.
        panelW = Math.max(panelW, mc.f_91062_.m_92895_(displayName) + 16 + 10 + BLOCK_PAD * 2);
        panelW = Math.max(panelW, 130);
        // 30 pixels cover the header row and top margin, then one BLOCK_LINE_H per row. Example: 6
        // rows give 30 + 66 + 2 = 98.
        int panelH = 30 + lines.size() * BLOCK_LINE_H + 2;
        
        // Position: use custom layout if set, else bottom-right
        int panelX = AdHudConfig.blockInspectorX;
        int panelY = AdHudConfig.blockInspectorY;
        // Unlike the entity panel, any non-zero coordinate is used here whatever useCustomLayout
        // says. (0, 0) means the default spot at the right edge with its bottom 95 pixels above
        // the screen bottom. Example: on a 480 by 270 GUI a 150 by 98 panel lands at (326, 77).
        if (panelX == 0 && panelY == 0) {
            panelX = sw - panelW - 4;
            panelY = sh - 95 - panelH; // bottom right, avoid hotbar
        }
        
        // Shadow + background
        g.m_280509_(panelX + 2, panelY + 2, panelX + panelW + 2, panelY + panelH + 2, 0x33000000);
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, 0xDD111111);
        // Top accent
        int borderColor = getBlockColor(block);
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + 2, borderColor);
        g.m_280509_(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF333333);
        
        // Item icon
        int y = panelY + BLOCK_PAD + 2;
        int x = panelX + BLOCK_PAD;
        // Draws the item and then its overlay at the same spot; the name sits 20 pixels to the
        // right, level with the icon.
        g.m_280480_(dropItem, x, y);
        g.m_280370_(mc.f_91062_, dropItem, x, y);
        
        // Name
        g.m_280056_(mc.f_91062_, "§f" + displayName, x + 16 + 4, y + 3, 0xFFFFFF, true);
        
        // Lines
        y += 18;
        // Rows start 18 pixels below the header top, one BLOCK_LINE_H apart; unlike the entity
        // panel, empty rows are drawn too.
        for (int i = 0; i < lines.size(); i++) {
            g.m_280056_(mc.f_91062_, lines.get(i), x, y, colors.get(i), true);
            y += BLOCK_LINE_H;
        }
    }
    
    /**
     * The code treats the m_60625_ value as the share of the block broken per tick: it takes 1 /
     * progress ticks, rounded up, at 20 ticks a second. Hardness is checked first so unbreakable
     * blocks never reach the division.
     */
    private String getBreakTimeText(BlockState state, BlockPos pos, Minecraft mc) {
        Level level = mc.f_91074_.m_9236_();
        float hardness = state.m_60800_(level, pos);
        if (hardness < 0) return "§c" + AdHudLang.get("adhud.block.unbreakable");
        float progress = state.m_60625_(mc.f_91074_, level, pos);
        // A progress of 1 or more means a single tick is enough, shown as instant.
        if (progress >= 1.0f) return "§a" + AdHudLang.get("adhud.block.break_instant");
        boolean needsTool = state.m_60834_();
        // Zero progress never finishes. Blocks without m_60834_ show never; others report that a
        // better tool is needed when the held kind is right, else the wrong tool.
        if (progress <= 0.0f) {
            if (!needsTool) return "§e" + AdHudLang.get("adhud.block.break_never");
            return isCorrectToolKind(state, mc.f_91074_.m_21205_())
                ? "§e" + AdHudLang.get("adhud.block.need_better_tool")
                : "§c" + AdHudLang.get("adhud.block.wrong_tool");
        }
        // Example: progress 0.25 gives 4 ticks, 0.2 seconds; progress 1/2048 gives 2048 ticks,
        // 102.4 seconds, shown as 1.7 minutes because 60 seconds and up switch units.
        int ticks = (int) Math.ceil(1.0f / progress);
        double seconds = ticks / 20.0;
        String time;
        if (seconds >= 60.0) {
            time = String.format("§f%.1f§8m", seconds / 60.0);
        } else {
            time = String.format("§f%.1f§8s", seconds);
        }
        // A finite time still gets the wrong-tool note when the block needs a tool and the held
        // kind does not match.
        if (needsTool && !isCorrectToolKind(state, mc.f_91074_.m_21205_()))
            time += " §c(" + AdHudLang.get("adhud.block.wrong_tool") + ")";
        return time;
    }

    /**
     * Checks the block's tags in a fixed order, each paired with one tool class, and lets the
     * first matching tag decide. A block in none of these tags accepts any item, but an empty hand
     * always returns false, even then.
     */
    private boolean isCorrectToolKind(BlockState state, ItemStack stack) {
        if (stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        if (state.m_204336_(BlockTags.f_144282_)) return item instanceof PickaxeItem;
        if (state.m_204336_(BlockTags.f_144280_)) return item instanceof AxeItem;
        if (state.m_204336_(BlockTags.f_144283_)) return item instanceof ShovelItem;
        if (state.m_204336_(BlockTags.f_144281_)) return item instanceof HoeItem;
        if (state.m_204336_(BlockTags.f_13035_)) return item instanceof ShearsItem;
        return true;
    }

    /**
     * Builds a label from the path of the biome's key, or "unknown" when the holder has no key.
     * Underscores become spaces and the first letter is capitalised: "dark_forest" becomes "Dark
     * forest".
     */
    private String getBiomeName(Level level, BlockPos pos) {
        Holder<Biome> holder = level.m_204166_(pos);
        String path = holder.m_203543_()
                .map(key -> key.m_135782_().m_135815_())
                .orElse("unknown");
        String pretty = path.replace('_', ' ');
        // The empty check keeps charAt(0) from throwing on an empty path.
        return pretty.isEmpty() ? path : Character.toUpperCase(pretty.charAt(0)) + pretty.substring(1);
    }
    
    /**
     * Returns "unknown" for a null id, drops a "minecraft:" prefix (10 characters) and cuts
     * anything over 24 characters to 22 plus "..". Example: "minecraft:stone" becomes "stone",
     * while ids from other namespaces keep their prefix.
     */
    private String shortId(ResourceLocation id) {
        if (id == null) return "unknown";
        String path = id.toString();
        if (path.startsWith("minecraft:")) path = path.substring(10);
        if (path.length() > 24) path = path.substring(0, 22) + "..";
        return path;
    }
    
    // ================= RENDER: ITEM ENTITY PANEL =================
    
    private void renderItemEntityPanel(GuiGraphics g, ItemEntity itemEntity, int sw, int sh, Minecraft mc) {
        // Lays out a dropped stack in the same style as the block panel, with a gold accent and
        // rows for id, count, durability and enchantments; an empty stack draws nothing.
        ItemStack stack = itemEntity.m_32055_();
        if (stack.m_41619_()) return;
        
        String itemName = stack.m_41786_().getString();
        String itemId = shortId(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        int count = stack.m_41613_();
        
        List<String> lines = new ArrayList<>();
        List<Integer> lineColors = new ArrayList<>();
        
        lines.add("§7" + itemId);
        lineColors.add(0xAAAAAA);
        
        // The count row appears only for stacks of more than one.
        if (count > 1) {
            lines.add(String.format("§e%s: §f%d", AdHudLang.get("adhud.item.count"), count));
            lineColors.add(0xFFFF55);
        }
        
        // Durability
        if (stack.m_41763_()) {
            int maxDmg = stack.m_41776_();
            int curDmg = stack.m_41773_();
            int remaining = maxDmg - curDmg;
            // Same durability rule as the entity panel: remaining over max as a truncated percent,
            // 100 when max is not positive.
            int percent = maxDmg > 0 ? (int)((remaining / (float) maxDmg) * 100) : 100;
            int color = getDurabilityColor(percent);
            lines.add(String.format("§7%s: %d%% §8[%d/%d]", AdHudLang.get("adhud.item.durability"), percent, remaining, maxDmg));
            lineColors.add(color);
        }
        
        // Enchantments
        Map<Enchantment, Integer> enchants = stack.getAllEnchantments();
        // The heading appears only when the map is not empty; then each enchantment gets one row,
        // with text from m_44700_ at its level.
        if (!enchants.isEmpty()) {
            lines.add("§b" + AdHudLang.get("adhud.item.enchantments") + ":");
            lineColors.add(0x55AAFF);
            for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
                String enchStr = entry.getKey().m_44700_(entry.getValue()).getString();
                lines.add("  §d" + enchStr);
                lineColors.add(0xFF55FF);
            }
        }
        
        // Same Minecraft-style panel as blocks
        int panelW = BLOCK_PANEL_W;
        // The +1 counts the header row. Example: 3 rows give 12 + 44 + 10 = 66 pixels, and a name
        // longer than 16 characters adds 11 more.
        int panelH = BLOCK_PAD * 2 + (lines.size() + 1) * BLOCK_LINE_H + 10;
        if (itemName.length() > 16) panelH += BLOCK_LINE_H;
        // Same default position rule as the block panel: any non-zero coordinate is used as given.
        int panelX = AdHudConfig.blockInspectorX;
        int panelY = AdHudConfig.blockInspectorY;
        if (panelX == 0 && panelY == 0) {
            panelX = sw - panelW - 4;
            panelY = sh - 95 - panelH;
        }
        
        // Background with accent color for items
        g.m_280509_(panelX + 2, panelY + 2, panelX + panelW + 2, panelY + panelH + 2, 0x33000000);
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, 0xDD111111);
        // Top accent - gold for items
        int borderColor = 0xFFFFAA00;
        g.m_280509_(panelX, panelY, panelX + panelW, panelY + 2, borderColor);
        g.m_280509_(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF333333);
        
        int y = panelY + BLOCK_PAD + 2;
        int x = panelX + BLOCK_PAD;
        
        // Real item icon
        g.m_280480_(stack, x, y);
        g.m_280370_(mc.f_91062_, stack, x, y);
        
        // Item name
        String displayName = itemName;
        // Names over 18 characters become 16 plus "..", as in the other panels.
        if (displayName.length() > 18) displayName = displayName.substring(0, 16) + "..";
        g.m_280056_(mc.f_91062_, "§f" + displayName, x + 20, y + 3, 0xFFFFFF, true);
        y += 18;
        
        // Info lines
        for (int i = 0; i < lines.size(); i++) {
            g.m_280056_(mc.f_91062_, lines.get(i), x, y, lineColors.get(i), true);
            y += BLOCK_LINE_H;
        }
    }
    
    // ================= HELPERS =================
    
    private String getEntityTypeString(LivingEntity entity) {
        // Order matters: Player and Monster are checked first, and the tamed case comes before the
        // plain Animal case so tamed animals get their own label. Entities matching no class fall
        // through to the MobType comparisons and then to an empty string, which means no row.
        String key = "adhud.inspector.type.";
        if (entity instanceof Player) return "§b" + AdHudLang.get(key + "player");
        if (entity instanceof Monster) return "§c" + AdHudLang.get(key + "hostile");
        if (entity instanceof TamableAnimal && ((TamableAnimal) entity).m_21824_()) return "§a" + AdHudLang.get(key + "tamed");
        if (entity instanceof Animal) return "§a" + AdHudLang.get(key + "passive");
        if (entity instanceof Villager) return "§e" + AdHudLang.get(key + "villager");
        MobType type = entity.m_6336_();
        if (type == MobType.f_21641_) return "§7" + AdHudLang.get(key + "undead");
        if (type == MobType.f_21642_) return "§7" + AdHudLang.get(key + "arthropod");
        if (type == MobType.f_21643_) return "§c" + AdHudLang.get(key + "illager");
        if (type == MobType.f_21644_) return "§b" + AdHudLang.get(key + "aquatic");
        return "";
    }
    
    /**
     * Mirrors the class checks of getEntityTypeString; entities labelled only through MobType get
     * grey here, though their label text carries its own § code.
     */
    private int getEntityTypeColor(LivingEntity entity) {
        if (entity instanceof Player) return 0x55AAFF;
        if (entity instanceof Monster) return 0xFF5555;
        if (entity instanceof TamableAnimal && ((TamableAnimal) entity).m_21824_()) return 0x00FF55;
        if (entity instanceof Animal) return 0x55FF55;
        if (entity instanceof Villager) return 0xAA55FF;
        return 0xAAAAAA;
    }
    
    /**
     * Bands are exclusive at the lower edge: 61 and up is green, 31 to 60 yellow, 16 to 30 orange,
     * 15 and below red. Returns RGB with no alpha byte, so fills must OR it with 0xFF000000.
     */
    private int getHealthColor(int percent) {
        if (percent > 60) return 0x55FF55;
        if (percent > 30) return 0xFFFF55;
        if (percent > 15) return 0xFFAA00;
        return 0xFF5555;
    }
    
    /**
     * Three bands: above 60 green, above 30 yellow, anything else red.
     */
    private int getDurabilityColor(int percent) {
        if (percent > 60) return 0x55FF55;
        if (percent > 30) return 0xFFFF55;
        return 0xFF5555;
    }
    
    /**
     * Negative input means infinite. Hours appear only above 60 minutes and drop the remainder:
     * 3700 seconds is 61 minutes, shown as "1h", while 3600 seconds shows "60m0s" and 75 seconds
     * shows "1m15s".
     */
    private String formatTime(int seconds) {
        if (seconds < 0) return "∞";
        int minutes = seconds / 60;
        int secs = seconds % 60;
        if (minutes > 60) return (minutes / 60) + "h";
        if (minutes > 0) return minutes + "m" + secs + "s";
        return secs + "s";
    }
    
    /**
     * Returns a language key, not text. It checks the same tags in the same order as
     * isCorrectToolKind but has no case for the last tag checked there, so blocks only in that tag
     * get the hand key.
     */
    private String getToolForBlock(BlockState state) {
        String key = "adhud.block.tool.";
        if (state.m_204336_(BlockTags.f_144282_)) return key + "pickaxe";
        if (state.m_204336_(BlockTags.f_144280_)) return key + "axe";
        if (state.m_204336_(BlockTags.f_144283_)) return key + "shovel";
        if (state.m_204336_(BlockTags.f_144281_)) return key + "hoe";
        return key + "hand";
    }
    
    /**
     * The first group of substrings found in the registry path wins, so order matters:
     * "redstone_block" stops at the redstone group before reaching the stone group, and "iron_ore"
     * is coloured by the ore group. Blocks with no id get the fallback grey.
     */
    private int getBlockColor(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null) return 0xFF888888;
        String path = id.m_135815_();
        if (path.contains("ore") || path.contains("diamond") || path.contains("emerald") || path.contains("gold")) return 0xFF55FF55;
        if (path.contains("iron") || path.contains("copper") || path.contains("redstone")) return 0xFFAAAAAA;
        if (path.contains("lava") || path.contains("fire") || path.contains("magma")) return 0xFFAA4400;
        if (path.contains("water") || path.contains("ice") || path.contains("snow")) return 0xFF4444FF;
        if (path.contains("wood") || path.contains("log") || path.contains("plank")) return 0xFF885522;
        if (path.contains("stone") || path.contains("cobble") || path.contains("deepslate")) return 0xFF666666;
        if (path.contains("dirt") || path.contains("grass") || path.contains("sand")) return 0xFF55AA33;
        if (path.contains("leaves") || path.contains("sapling") || path.contains("flower")) return 0xFF33AA33;
        return 0xFF888888;
    }
}
