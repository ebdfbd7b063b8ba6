// Stand-in for Minecraft's Block (no game here): a block kind with its id, hardness, tool needs and tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

public class Block {
    public static final Block AIR = new Block("minecraft:air", 0.0F, false);

    /** Host side: plain state. */
    public final ResourceLocation id;
    public final float hardness;
    public final boolean requiresTool;
    public final Set<TagKey<Block>> tags;
    private final Item item;
    private final BlockState state = new BlockState(this);

    @SafeVarargs
    public Block(String id, float hardness, boolean requiresTool, TagKey<Block>... tags) {
        this.item = new Item(id, 0);
        this.id = item.id;
        this.hardness = hardness;
        this.requiresTool = requiresTool;
        this.tags = Set.of(tags);
    }

    /** Host side: defaultBlockState(). */
    public BlockState m_49966_() {
        return state;
    }

    /**
     * The game's block name is a translatable component built from the block's description id,
     * whereas here it is built from the item's own name.
     */
    public MutableComponent m_49954_() {
        return Component.m_237113_(item.name());
    }

    public Item m_5456_() {
        return item;
    }

    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter level, BlockPos pos, Player player) {
        return new ItemStack(item);
    }
}
