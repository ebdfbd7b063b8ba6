// Stand-in for Minecraft's MobEffectCategory (no game here).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
