// Stand-in for Minecraft's BlockTags (no game here): the tags the mod tests blocks for.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_144282_ = new TagKey<>("minecraft:mineable/pickaxe");
    public static final TagKey<Block> f_144280_ = new TagKey<>("minecraft:mineable/axe");
    public static final TagKey<Block> f_144283_ = new TagKey<>("minecraft:mineable/shovel");
    public static final TagKey<Block> f_144281_ = new TagKey<>("minecraft:mineable/hoe");
    public static final TagKey<Block> f_13035_ = new TagKey<>("minecraft:leaves");
}
