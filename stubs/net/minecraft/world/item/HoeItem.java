// Stand-in for Minecraft's HoeItem (no game here): a tool that digs its mineable blocks faster.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class HoeItem extends Item {
    public HoeItem(String id, int maxDamage, float speed) {
        super(id, maxDamage);
        this.speed = speed;
        this.mineable = BlockTags.f_144281_;
    }
}
