// Stand-in for Minecraft's TamableAnimal (no game here): an animal a player can tame.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;

public abstract class TamableAnimal extends Animal {
    /** Host side. */
    public boolean tame;

    protected TamableAnimal(EntityType<?> type) {
        super(type);
    }

    public boolean m_21824_() {
        return tame;
    }
}
