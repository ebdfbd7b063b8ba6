// Stand-in for Minecraft's ItemEntity (no game here): a dropped stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(ItemStack stack) {
        super(new EntityType<>("Item"));
        this.stack = stack;
        this.width = 0.25F;
        this.height = 0.25F;
    }

    public ItemStack m_32055_() {
        return stack;
    }
}
