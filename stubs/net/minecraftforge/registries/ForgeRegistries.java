// Stand-in for Forge's ForgeRegistries (no Forge here): blocks and items carry their own ids.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = block -> block.id;
    public static final IForgeRegistry<Item> ITEMS = item -> item.id;
}
