// Stand-in for Minecraft's Monster (no game here): a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public abstract class Monster extends LivingEntity {
    protected Monster(EntityType<?> type) {
        super(type);
    }
}
