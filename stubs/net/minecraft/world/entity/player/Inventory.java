// Stand-in for Minecraft's Inventory (no game here): 36 main slots (0-8 hotbar), armour 36-39 (boots to helmet), off hand 40.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /** Host side: plain state. */
    public final ItemStack[] items = new ItemStack[41];
    public int f_35977_;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int m_6643_() {
        return items.length;
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public ItemStack m_36052_(int slot) {
        return items[36 + slot];
    }
}
