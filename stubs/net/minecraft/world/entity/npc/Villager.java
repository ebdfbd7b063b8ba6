// Stand-in for Minecraft's Villager (no game here).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class Villager extends LivingEntity {
    public Villager() {
        super(new EntityType<>("Villager"));
    }
}
