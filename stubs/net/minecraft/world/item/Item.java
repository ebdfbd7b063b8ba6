// Stand-in for Minecraft's Item (no game here): an item kind with its id, durability and dig speed.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Item {
    /** Host side: plain state. */
    public final ResourceLocation id;
    public final int maxDamage;
    public float speed = 1.0F;
    public TagKey<Block> mineable;

    public Item(String id, int maxDamage) {
        String[] parts = id.split(":", 2);
        this.id = new ResourceLocation(parts[0], parts[1]);
        this.maxDamage = maxDamage;
    }

    /** Host side: the English name, e.g. "Diamond Sword" for minecraft:diamond_sword. */
    public String name() {
        StringBuilder name = new StringBuilder();
        for (String word : id.m_135815_().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
