/*
 * Draws a client-side panel describing the living entity the player is aiming at, and refreshes it
 * on every post-GUI render event. register puts one instance on the Forge event bus. onRenderGui
 * picks a target through findTarget, keeps it for a short grace period in lastTarget and
 * targetTimer, and passes it to renderEntityPanel. renderEntityPanel builds index-aligned lists of
 * text, colour and indent flag, sizes the panel from them, then draws shadow, body, border, health
 * bar and lines in that order. The helper methods map entity class, health percentage, durability
 * and effect duration to labels and colours.
 */
package net.garlario.usefulinterfacefeatures;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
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

@OnlyIn(Dist.CLIENT)
public class AdHudEntityInspector {
    
    /**
     * Vertical step between text rows in pixels; the panel height and the health-bar offset are
     * both computed from it.
     */
    private static final int LINE_HEIGHT = 11;
    private static final int PANEL_PADDING = 6;
    /**
     * Reach in blocks for the entity-hit check and the cone search in findTarget, and the length
     * of the search ray.
     */
    private static final double MAX_DISTANCE = 64.0;
    /**
     * Target that stays on screen after the aim leaves it; only onRenderGui writes it, and it is
     * cleared once targetTimer runs out.
     */
    private LivingEntity lastTarget = null;
    private int targetTimer = 0;
    /**
     * Number of render calls without a fresh target before lastTarget is dropped, so brief aim
     * slips don't make the panel flicker.
     */
    private static final int TARGET_TIMEOUT = 10;
    
    public static void register() {
        MinecraftForge.EVENT_BUS.register(new AdHudEntityInspector());
        System.out.println("[AD HUD] EntityInspector registered!");
    }
    
    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {
        // Both the global HUD switch and the inspector switch must be on; when either is off, the
        // grace timer is not touched.
        if (!AdHudConfig.showHud || !AdHudConfig.showEntityInspector) return;
        
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn when mc.f_91074_ is null or while mc.f_91080_ holds a value.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        
        // A fresh hit resets the grace counter and a miss counts it down, e.g. ten misses in a row
        // after a hit clear lastTarget.
        LivingEntity target = findTarget(mc);
        if (target != null) {
            lastTarget = target;
            targetTimer = TARGET_TIMEOUT;
        } else if (lastTarget != null) {
            targetTimer--;
            if (targetTimer <= 0) {
                lastTarget = null;
            }
        }
        
        if (lastTarget == null) return;
        
        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        
        renderEntityPanel(g, lastTarget, sw, sh, mc);
    }
    
    /**
     * Tries three sources in order and returns the first match: the LivingEntity in mc.f_91076_,
     * then an ENTITY result in mc.f_91077_ within MAX_DISTANCE, then a cone search along the look
     * direction. Returns null when the player is absent or nothing qualifies, and never returns
     * the player itself.
     */
    private LivingEntity findTarget(Minecraft mc) {
        Player player = mc.f_91074_;
        if (player == null) return null;
        
        // This first check has no distance limit, unlike the two that follow.
        if (mc.f_91076_ instanceof LivingEntity l && l != player) {
            return l;
        }
        
        if (mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) mc.f_91077_;
            Entity entity = entityHit.m_82443_();
            if (entity instanceof LivingEntity living && entity != player && player.m_20270_(living) <= MAX_DISTANCE) {
                return living;
            }
        }
        
        // The ray runs from the eye position MAX_DISTANCE along lookVec, and the box around it is
        // passed through m_82400_(2.0) before the query.
        Vec3 eyePos = player.m_20299_(1.0F);
        Vec3 lookVec = player.m_20252_(1.0F);
        Vec3 reachVec = eyePos.m_82520_(lookVec.f_82479_ * MAX_DISTANCE, lookVec.f_82480_ * MAX_DISTANCE, lookVec.f_82481_ * MAX_DISTANCE);
        
        AABB searchBox = new AABB(eyePos, reachVec).m_82400_(2.0);
        
        LivingEntity bestTarget = null;
        double bestAngle = Double.MAX_VALUE;
        
        for (Entity entity : player.m_9236_().m_6249_(player, searchBox,
                e -> e instanceof LivingEntity && e != player && player.m_20270_(e) <= MAX_DISTANCE)) {
            
            LivingEntity living = (LivingEntity) entity;
            // The aim point is the entity position raised by half of m_20206_(); it is used for
            // the angle and as the end of the line-of-sight clip.
            Vec3 entityPos = living.m_20182_().m_82520_(0, living.m_20206_() * 0.5, 0);
            Vec3 toEntity = entityPos.m_82546_(eyePos).m_82541_();
            // Angle in radians from the acos of the dot product of lookVec with the direction to
            // the aim point.
            double angle = Math.acos(lookVec.m_82526_(toEntity));
            
            // Only entities inside a 10-degree cone (about 0.1745 radians) qualify, and each must
            // beat the best angle so far, so the one nearest the crosshair wins.
            if (angle < Math.toRadians(10.0) && angle < bestAngle) {
                BlockHitResult clip = player.m_9236_().m_45547_(new ClipContext(
                        eyePos, entityPos, ClipContext.Block.VISUAL,
                        ClipContext.Fluid.NONE, player));
                
                // Line of sight counts as clear when the block clip misses or stops less than 2
                // blocks from the aim point, so an entity just behind a block edge can still be
                // picked.
                if (clip.m_6662_() == HitResult.Type.MISS || clip.m_82450_().m_82554_(entityPos) < 2.0) {
                    bestTarget = living;
                    bestAngle = angle;
                }
            }
        }
        
        return bestTarget;
    }
    
    /**
     * lines, colors and icons are parallel lists, so every add to one is matched by an add to the
     * other two at the same index. An empty string is a separator row: it is not drawn but still
     * takes up height.
     */
    private void renderEntityPanel(GuiGraphics g, LivingEntity entity, int sw, int sh, Minecraft mc) {
        List<String> lines = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();
        
        // Falls back to the name from m_6095_().m_20676_() when m_5446_() gives an empty string.
        String name = entity.m_5446_().getString();
        if (name.isEmpty()) {
            name = entity.m_6095_().m_20676_().getString();
        }
        
        if (entity.m_6162_()) {
            name += " §e[Baby]";
        }
        
        lines.add(name);
        colors.add(0xFFFFFF);
        icons.add(0);
        
        String typeStr = getEntityTypeString(entity);
        if (!typeStr.isEmpty()) {
            lines.add(typeStr);
            colors.add(getEntityTypeColor(entity));
            icons.add(4);
        }
        
        float health = entity.m_21223_();
        float maxHealth = entity.m_21233_();
        // The percentage is truncated, and a non-positive maximum gives 0; e.g. 7.5 of 20 gives
        // 37, which getHealthColor maps to yellow.
        int healthPercent = maxHealth > 0 ? (int) (health / maxHealth * 100) : 0;
        int healthColor = getHealthColor(healthPercent);
        String healthText = String.format("§c♥ %.1f/%.1f §7(%d%%)", health, maxHealth, healthPercent);
        lines.add(healthText);
        colors.add(healthColor);
        icons.add(1);
        
        float armor = entity.m_21230_();
        double toughnessD = 0;
        // Any exception while reading the attribute leaves toughness at 0, which only drops its
        // part of the armour line.
        try {
            toughnessD = entity.m_21133_(Attributes.f_22285_);
        } catch (Exception e) {
            // Ignore if attribute not available
        }
        float toughness = (float) toughnessD;
        
        // The armour line appears only when either value is positive; the toughness part is
        // appended only when toughness itself is positive.
        if (armor > 0 || toughness > 0) {
            String armorText = String.format("§b🛡 %s: %.0f", AdHudLang.get("adhud.inspector.armor"), armor);
            if (toughness > 0) {
                armorText += String.format(" §7| %s: %.1f", AdHudLang.get("adhud.inspector.toughness"), toughness);
            }
            lines.add(armorText);
            colors.add(0x55AAFF);
            icons.add(2);
        }
        
        if (AdHudConfig.entityInspectorShowArmor) {
            // Only non-empty stacks for which m_41763_() is true get a row. The percentage is
            // remaining over maximum, truncated, e.g. 60 damage of 240 leaves 180, which is 75
            // percent and green.
            for (ItemStack armorPiece : entity.m_6168_()) {
                if (!armorPiece.m_41619_() && armorPiece.m_41763_()) {
                    int maxDmg = armorPiece.m_41776_();
                    int curDmg = armorPiece.m_41773_();
                    int remaining = maxDmg - curDmg;
                    int percent = maxDmg > 0 ? (int) ((float) remaining / maxDmg * 100) : 100;
                    String pieceName = armorPiece.m_41786_().getString();
                    // Names over 18 characters are cut to 16 plus two dots, so the result never
                    // exceeds 18.
                    if (pieceName.length() > 18) {
                        pieceName = pieceName.substring(0, 16) + "..";
                    }
                    String dmgText = String.format("  §7%s: %d%%", pieceName, percent);
                    lines.add(dmgText);
                    colors.add(getDurabilityColor(percent));
                    icons.add(0);
                }
            }
        }
        
        if (AdHudConfig.entityInspectorShowEffects) {
            Collection<MobEffectInstance> effects = entity.m_21220_();
            if (!effects.isEmpty()) {
                lines.add("");
                colors.add(0x000000);
                icons.add(0);
                
                lines.add("§e✦ " + AdHudLang.get("adhud.inspector.effects") + ":");
                colors.add(0xFFFF55);
                icons.add(0);
                
                for (MobEffectInstance effect : effects) {
                    String effectName = effect.m_19544_().m_19482_().getString();
                    // The level is m_19564_() plus one and is printed only above 1, so the first
                    // level shows just the name.
                    int level = effect.m_19564_() + 1;
                    // A negative duration marks an infinite effect
                    int seconds = effect.m_19557_() < 0 ? -1 : effect.m_19557_() / 20;
                    // Dividing ticks by 20 gives seconds, e.g. 2500 ticks give 125, which
                    // formatTime prints as 2m5s.
                    String timeStr = formatTime(seconds);
                    
                    String effectText;
                    if (level > 1) {
                        effectText = String.format("  §7%s %d §8- %s", effectName, level, timeStr);
                    } else {
                        effectText = String.format("  §7%s §8- %s", effectName, timeStr);
                    }
                    
                    // Green when m_19486_() is true, otherwise red for the HARMFUL category and
                    // grey for any other category.
                    int effectColor = effect.m_19544_().m_19486_() ? 0x55FF55 :
                                     (effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL ? 0xFF5555 : 0xAAAAAA);
                    
                    lines.add(effectText);
                    colors.add(effectColor);
                    icons.add(0);
                }
            }
        }
        
        ItemStack mainHand = entity.m_21205_();
        ItemStack offHand = entity.m_21206_();
        
        // The held-items block, with its separator and heading, appears only when at least one
        // hand holds something; only the main hand gets a durability percentage.
        if (!mainHand.m_41619_() || !offHand.m_41619_()) {
            lines.add("");
            colors.add(0x000000);
            icons.add(0);
            
            lines.add("§7⚔ " + AdHudLang.get("adhud.inspector.held_items") + ":");
            colors.add(0xAAAAAA);
            icons.add(3);
            
            if (!mainHand.m_41619_()) {
                String itemName = mainHand.m_41786_().getString();
                if (mainHand.m_41763_()) {
                    int maxDmg = mainHand.m_41776_();
                    int curDmg = mainHand.m_41773_();
                    int remaining = maxDmg - curDmg;
                    int percent = maxDmg > 0 ? (int) ((float) remaining / maxDmg * 100) : 100;
                    itemName += String.format(" §7(%d%%)", percent);
                }
                lines.add("  §f▶ " + itemName);
                colors.add(0xCCCCCC);
                icons.add(0);
            }
            
            if (!offHand.m_41619_()) {
                lines.add("  §f▷ " + offHand.m_41786_().getString());
                colors.add(0xCCCCCC);
                icons.add(0);
            }
        }
        
        if (AdHudConfig.entityInspectorShowDistance && mc.f_91074_ != null) {
            double distance = mc.f_91074_.m_20270_(entity);
            lines.add("");
            colors.add(0x000000);
            icons.add(0);
            
            // Colour bands are: under 5 blocks red, under 16 yellow, otherwise green; e.g. 12.3
            // blocks gives §e.
            String distColor = distance < 5 ? "§c" : (distance < 16 ? "§e" : "§a");
            lines.add(String.format("§7📍 %s: %s%.1f blocks", AdHudLang.get("adhud.inspector.distance"), distColor, distance));
            colors.add(0xCCCCCC);
            icons.add(0);
        }
        
        int panelWidth = 0;
        for (String line : lines) {
            // Width is measured with the two-character § codes removed, then padded by 24 pixels
            // and raised to at least 130.
            String clean = line.replaceAll("§[0-9a-fk-or]", "");
            int w = mc.f_91062_.m_92895_(clean);
            if (w > panelWidth) panelWidth = w;
        }
        panelWidth += PANEL_PADDING * 4;
        panelWidth = Math.max(panelWidth, 130);
        
        // Each row takes 11 pixels, plus 12 of padding and 8 for the health bar; e.g. 4 rows give
        // 64 pixels.
        int panelHeight = lines.size() * LINE_HEIGHT + PANEL_PADDING * 2 + 8;
        
        int panelX, panelY;
        // The configured position is used only when the custom layout is on and X or Y is
        // non-zero, so (0, 0) falls back to the default: centred horizontally, 30 pixels from the
        // top.
        if (AdHudConfig.useCustomLayout && (AdHudConfig.entityInspectorX != 0 || AdHudConfig.entityInspectorY != 0)) {
            panelX = AdHudConfig.entityInspectorX;
            panelY = AdHudConfig.entityInspectorY;
        } else {
            panelX = sw / 2 - panelWidth / 2;
            panelY = 30;
        }
        
        // A translucent copy offset by 2 pixels is filled first, so it shows as a shadow below and
        // to the right of the body.
        g.m_280509_(panelX + 2, panelY + 2, panelX + panelWidth + 2, panelY + panelHeight + 2, 0x44000000);
        g.m_280509_(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xDD111111);
        
        // Player is checked before Monster and Animal. Any other entity gets its health colour,
        // made opaque by OR-ing in a full alpha byte.
        int borderColor = entity instanceof Player ? 0xFF55AAFF :
                         (entity instanceof Monster ? 0xFFFF5555 :
                         (entity instanceof Animal ? 0xFF55FF55 : 0xFF000000 | getHealthColor((int)(entity.m_21223_() / entity.m_21233_() * 100))));
        
        g.m_280509_(panelX, panelY, panelX + panelWidth, panelY + 2, borderColor);
        g.m_280509_(panelX, panelY + panelHeight - 1, panelX + panelWidth, panelY + panelHeight, 0xFF333333);
        g.m_280509_(panelX, panelY, panelX + 1, panelY + panelHeight, borderColor);
        g.m_280509_(panelX + panelWidth - 1, panelY, panelX + panelWidth, panelY + panelHeight, borderColor);
        
        // The bar sits below the name row at panelY + 19 (6 padding, 11 line height, 2 extra) and
        // is 3 pixels tall, inside the 8-pixel gap left after the first row.
        int barY = panelY + PANEL_PADDING + LINE_HEIGHT + 2;
        int barW = panelWidth - PANEL_PADDING * 2;
        int barH = 3;
        // Filled width scales the bar by health over maximum, e.g. a 118-pixel bar at half health
        // fills 59. The grey track is drawn first so the filled part covers it.
        int filled = (int)(barW * (entity.m_21223_() / entity.m_21233_()));
        
        g.m_280509_(panelX + PANEL_PADDING, barY, panelX + PANEL_PADDING + barW, barY + barH, 0xFF333333);
        // getHealthColor gives text colours (no alpha byte); a fill needs it opaque.
        int hpColor = 0xFF000000 | getHealthColor((int)(entity.m_21223_() / entity.m_21233_() * 100));
        g.m_280509_(panelX + PANEL_PADDING, barY, panelX + PANEL_PADDING + filled, barY + barH, hpColor);
        
        int textY = panelY + PANEL_PADDING + 2;
        
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (!line.isEmpty()) {
                int icon = icons.get(i);
                int iconX = panelX + PANEL_PADDING;
                int textX = iconX + 10;
                
                // Only a zero value matters here: any other value moves the text 10 pixels right
                // of the padding.
                if (icon == 0) {
                    textX = iconX;
                }
                
                // The colour argument applies until a § code inside the line changes it, so most
                // rows take their visible colours from their own codes.
                g.m_280056_(mc.f_91062_, line, textX, textY, colors.get(i), true);
            }
            // The lines after the name move down by the 8 pixels kept for the health bar.
            textY += i == 0 ? LINE_HEIGHT + 8 : LINE_HEIGHT;
        }
    }
    
    /**
     * Order matters: TamableAnimal is a kind of Animal, so the tamed check must come before the
     * passive one. An entity that matches no class or listed MobType gets an empty string, which
     * renderEntityPanel treats as no type row.
     */
    private String getEntityTypeString(LivingEntity entity) {
        String key = "adhud.inspector.type.";
        
        if (entity instanceof Player) return "§b" + AdHudLang.get(key + "player");
        if (entity instanceof Monster) return "§c" + AdHudLang.get(key + "hostile");
        if (entity instanceof TamableAnimal tamable && tamable.m_21824_()) return "§a" + AdHudLang.get(key + "tamed");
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
     * Class-only counterpart of getEntityTypeString used as the row colour; entities that match
     * only by MobType get grey here.
     */
    private int getEntityTypeColor(LivingEntity entity) {
        if (entity instanceof Player) return 0x55AAFF;
        if (entity instanceof Monster) return 0xFF5555;
        if (entity instanceof TamableAnimal tamable && tamable.m_21824_()) return 0x00FF55;
        if (entity instanceof Animal) return 0x55FF55;
        if (entity instanceof Villager) return 0xAA55FF;
        return 0xAAAAAA;
    }
    
    /**
     * Thresholds are exclusive: 61 and up is green, 31 to 60 yellow, 16 to 30 orange, and 15 or
     * less red.
     */
    private int getHealthColor(int percent) {
        if (percent > 60) return 0x55FF55;
        if (percent > 30) return 0xFFFF55;
        if (percent > 15) return 0xFFAA00;
        return 0xFF5555;
    }
    
    /**
     * Same upper bands as getHealthColor without the orange step: above 60 green, above 30 yellow,
     * else red.
     */
    private int getDurabilityColor(int percent) {
        if (percent > 60) return 0x55FF55;
        if (percent > 30) return 0xFFFF55;
        return 0xFF5555;
    }
    
    private String formatTime(int seconds) {
        if (seconds < 0) return "∞";
        // Hours appear only above 60 whole minutes and drop the remainder, e.g. 3725 seconds are
        // 62 minutes and print 1h, while 3600 prints 60m0s.
        int minutes = seconds / 60;
        int secs = seconds % 60;
        if (minutes > 60) return (minutes / 60) + "h";
        if (minutes > 0) return minutes + "m" + secs + "s";
        return secs + "s";
    }
}
