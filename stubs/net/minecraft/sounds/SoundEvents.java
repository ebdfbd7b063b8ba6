// Stand-in for Minecraft's SoundEvents (no game here): the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12018_ = new SoundEvent("minecraft:entity.item.break");
    public static final SoundEvent f_144243_ = new SoundEvent("minecraft:block.amethyst_block.chime");
}
