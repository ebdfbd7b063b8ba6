// Stand-in for Minecraft's PickaxeItem (no game here): a tool that digs its mineable blocks faster.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class PickaxeItem extends Item {
    public PickaxeItem(String id, int maxDamage, float speed) {
        super(id, maxDamage);
        this.speed = speed;
        // Keeps no tier, so every block in the tag counts as right for drops; in the game the tier
        // also decides that.
        this.mineable = BlockTags.f_144282_;
    }
}
