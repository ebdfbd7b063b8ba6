// Stand-in for Minecraft's LightLayer (no game here): sky or block light.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
