// Stand-in for Minecraft's BlockState (no game here): a block's one state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block == Block.AIR;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.hardness;
    }

    public boolean m_60834_() {
        return block.requiresTool;
    }

    /** Share of the block broken per tick, as the game computes it: tool speed / hardness / 30 (100 without the right tool). */
    public float m_60625_(Player player, BlockGetter level, BlockPos pos) {
        if (block.hardness < 0) return 0.0F;
        Item held = player.m_21205_().m_41720_();
        boolean rightTool = held.mineable != null && m_204336_(held.mineable);
        // Ignores efficiency, haste, fatigue, water and airborne slowdowns and tool tier, which
        // the game applies.
        float speed = rightTool ? held.speed : 1.0F;
        boolean drops = !block.requiresTool || rightTool;
        if (block.hardness == 0) return 1.0F;
        return speed / block.hardness / (drops ? 30 : 100);
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }
}
