// Stand-in for Minecraft's ShovelItem (no game here): a tool that digs its mineable blocks faster.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class ShovelItem extends Item {
    public ShovelItem(String id, int maxDamage, float speed) {
        super(id, maxDamage);
        this.speed = speed;
        // Keeps no tier, so every block in the tag counts as right for drops, unlike the game.
        this.mineable = BlockTags.f_144283_;
    }
}
