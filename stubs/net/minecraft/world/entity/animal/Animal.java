// Stand-in for Minecraft's Animal (no game here): an animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public abstract class Animal extends LivingEntity {
    protected Animal(EntityType<?> type) {
        super(type);
    }
}
