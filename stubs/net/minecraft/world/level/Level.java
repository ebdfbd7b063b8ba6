// Stand-in for Minecraft's Level (no game here): blocks by position (air elsewhere), entities, light and biomes.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter {
    /** Host side: the world's plain state, set by tests and the launcher. */
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final Map<BlockPos, Integer> skyLight = new HashMap<>();
    public final Map<BlockPos, Integer> blockLight = new HashMap<>();
    public final Map<BlockPos, String> biomes = new HashMap<>();
    public ResourceKey<Level> dimension;

    protected Level(String dimension) {
        this.dimension = new ResourceKey<>(new ResourceLocation("minecraft", dimension));
    }

    /** Host side. */
    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, block.m_49966_());
    }

    /** Host side. */
    public <T extends Entity> T addEntity(T entity) {
        entity.level = this;
        entities.add(entity);
        return entity;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.AIR.m_49966_());
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** The first non-air block on the ray, or a miss at its end. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 d = ctx.to.m_82546_(ctx.from);
        // Samples the ray every 0.05 blocks, treats any non-air block as a full cube and reports
        // the first sample inside it as the hit point; Minecraft traces each block's shape and
        // reports the exact face point.
        int steps = (int) Math.ceil(Math.sqrt(d.m_82526_(d)) / 0.05);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            Vec3 p = ctx.from.m_82520_(d.f_82479_ * t, d.f_82480_ * t, d.f_82481_ * t);
            BlockPos pos = BlockPos.containing(p.f_82479_, p.f_82480_, p.f_82481_);
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(p, pos, false);
        }
        return new BlockHitResult(ctx.to, BlockPos.containing(ctx.to.f_82479_, ctx.to.f_82480_, ctx.to.f_82481_), true);
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /**
     * Unset positions give sky 15 and block 0 here; Minecraft reads its computed light.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? skyLight.getOrDefault(pos, 15) : blockLight.getOrDefault(pos, 0);
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        String[] id = biomes.getOrDefault(pos, "minecraft:plains").split(":", 2);
        return () -> Optional.of(new ResourceKey<>(new ResourceLocation(id[0], id[1])));
    }
}
