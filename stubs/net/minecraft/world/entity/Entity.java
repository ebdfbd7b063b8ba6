// Stand-in for Minecraft's Entity (no game here): position, rotation, size and the level it is in.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    /** Host side: plain state, set by tests and the launcher. */
    public double x, y, z;
    public float yRot, xRot;
    public float width = 0.6F, height = 1.8F;
    public Level level;
    public boolean removed;
    public String customName;
    public int airSupply = 300;
    private final EntityType<?> type;

    protected Entity(EntityType<?> type) {
        this.type = type;
    }

    /** Host side. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Host side. */
    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public float m_20206_() {
        return height;
    }

    public float m_20192_() {
        return height * 0.85F;
    }

    /**
     * partialTick is ignored; Minecraft interpolates between the previous and current tick's
     * position.
     */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(x, y + m_20192_(), z);
    }

    /**
     * partialTick is ignored; Minecraft interpolates the rotation between ticks.
     */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20270_(Entity other) {
        return (float) m_20182_().m_82554_(other.m_20182_());
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public Component m_5446_() {
        return customName != null ? Component.m_237113_(customName) : type.m_20676_();
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    /**
     * hitFluids is ignored, so fluids are never hit; Minecraft hits them when it is true.
     */
    public HitResult m_19907_(double distance, float partialTick, boolean hitFluids) {
        Vec3 eye = m_20299_(partialTick);
        Vec3 look = m_20252_(partialTick);
        Vec3 end = eye.m_82520_(look.f_82479_ * distance, look.f_82480_ * distance, look.f_82481_ * distance);
        return level.m_45547_(new ClipContext(eye, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, this));
    }

    public int m_20146_() {
        return airSupply;
    }

    public int m_6062_() {
        return 300;
    }
}
