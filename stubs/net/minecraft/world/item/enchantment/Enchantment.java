// Stand-in for Minecraft's Enchantment (no game here): a name with levels shown in Roman numerals.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public class Enchantment {
    private static final String[] NUMERALS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
    private final String name;
    private final int maxLevel;

    public Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
    }

    public Component m_44700_(int level) {
        if (level == 1 && maxLevel == 1) return Component.m_237113_(name);
        // Literal numerals here; the game appends translatable level names and colours curses red.
        return Component.m_237113_(name + " " + (level >= 1 && level <= 10 ? NUMERALS[level - 1] : String.valueOf(level)));
    }
}
