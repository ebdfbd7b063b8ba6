/*
 * Client-tick watcher that warns the player about worn damageable items and a missing totem. At
 * the END phase of each tick it clears per-slot state when the level object changes. Every
 * durabilityCheckInterval ticks, while showHud and durabilityNotifications are on, it runs
 * checkSlot on each watched slot, gathers stacks newly at or below durabilityThreshold percent
 * into one message, then runs checkTotems. warnedSlots and lastNotifyTime, keyed by inventory
 * index, give a slot one warning per drop below the threshold, a cooldown, and a repaired notice
 * once it climbs more than HYSTERESIS points above the threshold.
 */
package net.garlario.usefulinterfacefeatures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class AdHudDurabilityNotifier {

    /**
     * Indices 36 to 39 and 40 are the slots watched together with inventory.f_35977_ when
     * full-inventory scanning is off.
     */
    private static final int ARMOR_SLOT_START = 36;
    private static final int OFFHAND_SLOT = 40;
    private static final int MAX_ITEMS_IN_MESSAGE = 3;
    /**
     * With a threshold of 20, a warned slot stays warned until it is above 25 percent.
     */
    private static final int HYSTERESIS = 5; // percent above warning threshold to fully reset

    /**
     * Both maps are static and shared by every registered instance, and resetState clears them.
     * warnedSlots only ever stores true, so a key's presence is what matters.
     */
    private static final Map<Integer, Boolean> warnedSlots = new HashMap<>();
    private static final Map<Integer, Long> lastNotifyTime = new HashMap<>();

    private static int tickCounter = 0;
    /**
     * A value of 0 means no totem warning is pending; checkTotems sets it to the send time and
     * back to 0 once a totem is found.
     */
    private static long lastTotemWarn = 0;
    private static ClientLevel lastLevel = null;

    public static void register() {
        MinecraftForge.EVENT_BUS.register(new AdHudDurabilityNotifier());
        System.out.println("[AD HUD] DurabilityNotifier registered!");
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // A new or null level object counts as a change, so each change of level clears all
        // warnings, cooldowns and the tick counter.
        if (lastLevel != mc.f_91073_) {
            resetState();
            lastLevel = mc.f_91073_;
        }

        if (!AdHudConfig.showHud || !AdHudConfig.durabilityNotifications) return;

        // The counter advances only while notifications are on. With an interval of 20, a scan
        // runs on every 20th such tick, and an interval of 1 or less scans every tick.
        tickCounter++;
        if (tickCounter < AdHudConfig.durabilityCheckInterval) return;
        tickCounter = 0;

        long now = System.currentTimeMillis();
        int cooldownMs = AdHudConfig.durabilityCooldown * 1000;
        int threshold = AdHudConfig.durabilityThreshold;

        List<ItemStack> toWarn = new ArrayList<>();
        boolean critical = false;

        for (int slot : watchedSlots(player)) {
            ItemStack stack = checkSlot(player, slot, now, cooldownMs, threshold);
            if (stack != null) {
                toWarn.add(stack);
                // critical uses the same 5 percent cut as buildLine's most urgent band and only
                // changes the sound pitch.
                if (getPercent(stack) <= 5) critical = true;
            }
        }

        if (!toWarn.isEmpty()) {
            sendWarning(toWarn, critical);
        }

        // The totem check runs on each scan tick, whether or not durability warnings were sent.
        checkTotems(player, now);
    }

    private ItemStack checkSlot(Player player, int slotId, long now, int cooldownMs, int threshold) {
        ItemStack stack = player.m_150109_().m_8020_(slotId);

        // Empty or non-damageable slots drop their state, so a new item placed there starts fresh.
        if (stack.m_41619_() || !stack.m_41763_()) {
            warnedSlots.remove(slotId);
            lastNotifyTime.remove(slotId);
            return null;
        }

        int maxDmg = stack.m_41776_();
        int remaining = maxDmg - stack.m_41773_();
        // The percent truncates: 99 left out of 250 gives 39.6, stored as 39.
        int percent = maxDmg > 0 ? (int) ((float) remaining / maxDmg * 100) : 100;

        // No durability left: clear the slot state, with a sound if it had been warned about
        if (remaining <= 0) {
            if (warnedSlots.remove(slotId) != null && AdHudConfig.durabilityUseSound) {
                playSound(player, SoundEvents.f_12018_, 0.7f, 1.0f);
            }
            lastNotifyTime.remove(slotId);
            return null;
        }

        // Example with a threshold of 20: at 26 percent or more the warned flag is cleared, with a
        // repaired message if it was set; at 21 to 25 the method returns without touching the
        // flag.
        if (percent > threshold + HYSTERESIS) {
            if (warnedSlots.remove(slotId) != null) {
                sendRepaired(stack);
            }
            return null;
        }

        // Item is within hysteresis range (threshold+1 .. threshold+HYSTERESIS)
        // Keep the warned state so small fluctuations don't trigger a new warning
        if (percent > threshold) return null;

        // A slot stays warned while below the threshold, so it is reported once per drop rather
        // than on every scan.
        if (Boolean.TRUE.equals(warnedSlots.get(slotId))) return null;

        Long lastNotify = lastNotifyTime.get(slotId);
        // lastNotifyTime survives a repair, so a slot warned 10 s ago under a 30 s cooldown is
        // held back even if it drops again.
        if (lastNotify != null && now - lastNotify < cooldownMs) return null;

        warnedSlots.put(slotId, true);
        lastNotifyTime.put(slotId, now);
        return stack;
    }

    private void sendWarning(List<ItemStack> stacks, boolean critical) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // At most three lines are listed; with five stacks, the message ends with a line reading
        // +2.
        int shown = Math.min(stacks.size(), MAX_ITEMS_IN_MESSAGE);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < shown; i++) {
            sb.append(buildLine(stacks.get(i)));
            if (i < shown - 1) sb.append("\n");
        }

        if (stacks.size() > shown) {
            sb.append("\n\u00A78+").append(stacks.size() - shown);
        }

        Component message = Component.m_237113_(sb.toString());
        send(mc.f_91074_, message);

        if (AdHudConfig.durabilityUseSound) {
            playSound(mc.f_91074_, SoundEvents.f_144243_, 0.6f, critical ? 1.6f : 1.2f);
        }
    }

    private String buildLine(ItemStack stack) {
        int percent = getPercent(stack);
        int remaining = stack.m_41776_() - stack.m_41773_();

        String color;
        String urgency;

        // Bands: 5 percent or less, 6 to 10, and above 10, each with its own color code and label.
        if (percent <= 5) {
            color = "\u00A7c";
            urgency = AdHudLang.get("adhud.notify.critical");
        } else if (percent <= 10) {
            color = "\u00A7e";
            urgency = AdHudLang.get("adhud.notify.low");
        } else {
            color = "\u00A76";
            urgency = AdHudLang.get("adhud.notify.durability");
        }

        return String.format("%s\u26A0 %s: %s%s %d%% \u00A78[%d/%d]",
            color, stack.m_41786_().getString(), color, urgency, percent, remaining, stack.m_41776_());
    }

    private void sendRepaired(ItemStack stack) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        send(mc.f_91074_, Component.m_237113_(String.format(
            "\u00A7a\u2714 %s \u00A78- %s", stack.m_41786_().getString(), AdHudLang.get("adhud.notify.repaired"))));
    }

    private void checkTotems(Player player, long now) {
        if (!AdHudConfig.durabilityWarnTotem) return;

        Inventory inventory = player.m_150109_();
        int count = 0;
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack s = inventory.m_8020_(i);
            // Totems are counted in every index below m_6643_(), so any stack of them anywhere in
            // the inventory counts.
            if (s.m_150930_(Items.f_42747_)) count += s.m_41613_();
        }

        // Holding any totem clears lastTotemWarn, so losing the last one warns on the next scan
        // without waiting for the cooldown.
        if (count > 0) { lastTotemWarn = 0; return; }

        long cooldown = AdHudConfig.totemWarnCooldown * 1000L;
        if (lastTotemWarn != 0 && now - lastTotemWarn < cooldown) return;

        lastTotemWarn = now;
        send(player, Component.m_237113_("\u00A7c\u26A0 " + AdHudLang.get("adhud.notify.no_totem")));
    }

    private void send(Player player, Component message) {
        // A mode matching none of the three constants sends nothing.
        int mode = AdHudConfig.durabilityNotifyMode;
        if (mode == AdHudConfig.NOTIFY_ACTION_BAR || mode == AdHudConfig.NOTIFY_BOTH) {
            player.m_5661_(message, true);
        }
        if (mode == AdHudConfig.NOTIFY_CHAT || mode == AdHudConfig.NOTIFY_BOTH) {
            player.m_213846_(message);
        }
    }

    private void playSound(Player player, SoundEvent sound, float vol, float pitch) {
        player.m_5496_(sound, vol, pitch);
    }

    private int[] watchedSlots(Player player) {
        Inventory inventory = player.m_150109_();
        // Full scanning walks each index from 0 to m_6643_() - 1 in order.
        if (AdHudConfig.durabilityScanInventory) {
            int total = inventory.m_6643_();
            int[] slots = new int[total];
            for (int i = 0; i < total; i++) slots[i] = i;
            return slots;
        }
        return new int[]{
            ARMOR_SLOT_START,
            ARMOR_SLOT_START + 1,
            ARMOR_SLOT_START + 2,
            ARMOR_SLOT_START + 3,
            OFFHAND_SLOT,
            inventory.f_35977_
        };
    }

    private int getPercent(ItemStack stack) {
        int maxDmg = stack.m_41776_();
        // A non-positive max damage reports 100, so such a stack never counts as low.
        if (maxDmg <= 0) return 100;
        int remaining = maxDmg - stack.m_41773_();
        return (int) ((float) remaining / maxDmg * 100);
    }

    private static void resetState() {
        // The counter is cleared too, so the first scan after a level change waits a full
        // interval.
        warnedSlots.clear();
        lastNotifyTime.clear();
        lastTotemWarn = 0;
        tickCounter = 0;
    }
}
