/*
 * Draws a small HUD panel describing one living entity near the player's view, once per overlay
 * render call, and keeps no state between calls. render returns early unless the AdHudConfig flags
 * allow it, the client has a player and a second client field is null. It then asks findTarget for
 * an entity and hands it to renderCompactPanel. The panel's height is worked out first, from which
 * optional lines will be shown. Then the panel is drawn top-down, with a running y advanced line
 * by line.
 */
package net.garlario.usefulinterfacefeatures;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

@OnlyIn(Dist.CLIENT)
public class AdHudEntityOverlay implements IGuiOverlay {
    
    private static final int LINE_H = 10;
    private static final int PAD = 4;
    
    @Override
    public void render(ForgeGui gui, GuiGraphics g, float partialTick, int sw, int sh) {
        if (!AdHudConfig.showHud || !AdHudConfig.showEntityInspector) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        
        LivingEntity target = findTarget(mc);
        if (target == null) return;
        
        renderCompactPanel(g, target, sw, sh, mc);
    }
    
    private LivingEntity findTarget(Minecraft mc) {
        Player player = mc.f_91074_;
        if (player == null) return null;
        
        // An entity already held in this client field is used as it is when it is living and not
        // the player, so the ray march below is skipped.
        if (mc.f_91076_ instanceof LivingEntity l && l != player) return l;
        
        Vec3 eye = player.m_20299_(1.0f);
        Vec3 look = player.m_20252_(1.0f);
        
        // Step along the view ray and take the first living entity found near it
        for (double d = 0.5; d <= 24.0; d += 0.5) {
            Vec3 check = eye.m_82520_(look.f_82479_ * d, look.f_82480_ * d, look.f_82481_ * d);
            AABB box = new AABB(check.f_82479_ - 0.3, check.f_82480_ - 0.3, check.f_82481_ - 0.3,
                check.f_82479_ + 0.3, check.f_82480_ + 0.3, check.f_82481_ + 0.3);
            for (Entity ent : player.m_9236_().m_6249_(player, box, en -> en instanceof LivingEntity && en != player)) {
                return (LivingEntity) ent;
            }
        }
        return null;
    }
    
    private void renderCompactPanel(GuiGraphics g, LivingEntity entity, int sw, int sh, Minecraft mc) {
        int px = AdHudConfig.entityInspectorX;
        int py = AdHudConfig.entityInspectorY;
        // Both coordinates at zero without a custom layout mean the default position: the 110-wide
        // panel is centred, so a 320-wide screen gives px 105, with py 5.
        if (px == 0 && py == 0 && !AdHudConfig.useCustomLayout) {
            px = sw / 2 - 55; py = 5;
        }
        
        String name = entity.m_5446_().getString();
        if (name.isEmpty()) name = entity.m_6095_().m_20676_().getString();
        float hp = entity.m_21223_();
        float maxHp = entity.m_21233_();
        // Truncated to a whole percent, with zero max health giving 0 instead of a division by
        // zero; 7 of 20 gives 35.
        int hpPct = maxHp > 0 ? (int)(hp / maxHp * 100) : 0;
        // getHpColor has no alpha byte, and the colour is used for fills only.
        int hpColor = 0xFF000000 | getHpColor(hpPct);
        int armor = entity.m_21230_();
        double dist = mc.f_91074_.m_20270_(entity);
        Collection<MobEffectInstance> effects = entity.m_21220_();
        int effectCount = effects.size();
        
        // The base height is 4 * 2 + 18 = 26, for the name and the bar. Each optional line drawn
        // adds 10: two effects are listed one a line, more as one count line.
        int w = 110, h = PAD*2 + 18;
        boolean showArmor = armor > 0 && AdHudConfig.entityInspectorShowArmor;
        boolean showEffects = effectCount > 0 && AdHudConfig.entityInspectorShowEffects;
        boolean showDist = AdHudConfig.entityInspectorShowDistance;
        if (showArmor) h += LINE_H;
        if (showEffects) h += effectCount == 2 ? LINE_H * 2 : LINE_H;
        if (showDist) h += LINE_H;
        
        // The shadow, offset by one pixel, is drawn first so the main fill covers all of it but
        // its right and bottom edges.
        g.m_280509_(px+1, py+1, px+w+1, py+h+1, 0x33000000);
        g.m_280509_(px, py, px+w, py+h, 0xDD111111);
        g.m_280509_(px, py, px+w, py+1, hpColor);
        
        int y = py + PAD;
        // Long names keep 13 characters plus "..", so any name over 14 characters becomes 15.
        if (name.length() > 14) name = name.substring(0, 13) + "..";
        g.m_280056_(mc.f_91062_, "§f" + name, px + PAD, y, 0xFFFFFF, true);
        y += LINE_H;
        
        int barW = w - PAD*2;
        // The bar is 102 wide, so 35% fills (int)(102 * 0.35) = 35 pixels.
        int filled = (int)(barW * (hpPct / 100.0f));
        g.m_280509_(px + PAD, y, px + PAD + barW, y + 4, 0xFF333333);
        g.m_280509_(px + PAD, y, px + PAD + filled, y + 4, hpColor);
        String hpText = (int)hp + "/" + (int)maxHp;
        // The text sits over the bar one pixel higher, and the casts drop fractions, so 7.5 health
        // shows as 7.
        g.m_280056_(mc.f_91062_, hpText, px + PAD + 2, y - 1, 0xFFFFFF, true);
        // After the name and bar, y is py + 4 + 10 + 12 = py + 26, the base height, so each
        // optional line fills the 10 pixels added for it.
        y += LINE_H + 2;
        
        if (showArmor) {
            g.m_280056_(mc.f_91062_, "§7🛡 " + armor, px + PAD, y, 0xAAAAAA, true);
            y += LINE_H;
        }
        
        if (showEffects) {
            int fxColor = 0xFFFF55;
            if (effectCount <= 2) {
                int i = 0;
                for (MobEffectInstance fx : effects) {
                    if (i++ > 1) break;
                    String fxName = fx.m_19544_().m_19482_().getString();
                    // Effect names longer than 10 characters are cut to 9.
                    if (fxName.length() > 10) fxName = fxName.substring(0, 9);
                    // Ticks are divided by 20. 1300 ticks gives 65s, shown as "1m", since minutes
                    // are truncated; an infinite effect (negative ticks) shows the infinity sign.
                    int sec = fx.m_19557_() / 20;
                    String time = fx.m_19557_() < 0 ? "∞" : sec < 60 ? sec + "s" : (sec/60) + "m";
                    String txt = fxName + " " + time;
                    // A positive value here is shown plus one, so 1 prints " 2".
                    if (fx.m_19564_() > 0) txt += " " + (fx.m_19564_() + 1);
                    g.m_280056_(mc.f_91062_, "§e" + txt, px + PAD, y, fxColor, true);
                    y += LINE_H;
                }
            } else {
                g.m_280056_(mc.f_91062_, "§e" + effectCount + " effects", px + PAD, y, fxColor, true);
                y += LINE_H;
            }
        }
        
        if (showDist) {
            // Under 5 blocks is red, under 12 yellow, else white, with one decimal, so 7.46 prints
            // "7.5m".
            String distColor = dist < 5.0 ? "§c" : dist < 12.0 ? "§e" : "§f";
            g.m_280056_(mc.f_91062_, distColor + String.format("%.1f", dist) + "m", px + PAD, y, 0xCCCCCC, true);
        }
    }
    
    /**
     * Thresholds are strict: 61 and up is green, 31 to 60 yellow, 16 to 30 orange, 15 and below
     * red.
     */
    private int getHpColor(int pct) {
        if (pct > 60) return 0x55FF55;
        if (pct > 30) return 0xFFFF55;
        if (pct > 15) return 0xFFAA00;
        return 0xFF5555;
    }
}
