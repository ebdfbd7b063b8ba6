// Stand-in for Minecraft's Biome (no game here): only its key is read.
package net.minecraft.world.level.biome;

public class Biome {
}
