// Stand-in for Minecraft's ShearsItem (no game here): cuts leaves fast.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class ShearsItem extends Item {
    public ShearsItem(String id, int maxDamage) {
        super(id, maxDamage);
        this.speed = 15.0F;
        // One tag at speed 15; the game's shears also dig wool and vines, at lower speeds.
        this.mineable = BlockTags.f_13035_;
    }
}
