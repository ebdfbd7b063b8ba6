// Stand-in for Minecraft's ItemStack (no game here): an item with its count, damage and enchantments.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** Host side: plain state. */
    public final Item item;
    public int count;
    public int damage;
    public String customName;
    public final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0 || item.id.m_135815_().equals("air");
    }

    /**
     * No Unbreakable tag check here, unlike Minecraft, where that tag makes this false.
     */
    public boolean m_41763_() {
        return !m_41619_() && item.maxDamage > 0;
    }

    public int m_41776_() {
        return m_41619_() ? 0 : item.maxDamage;
    }

    public int m_41773_() {
        return damage;
    }

    public Component m_41786_() {
        return Component.m_237113_(customName != null ? customName : m_41619_() ? "Air" : item.name());
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public Map<Enchantment, Integer> getAllEnchantments() {
        return enchantments;
    }
}
