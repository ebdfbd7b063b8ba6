// Stand-in for Minecraft's LivingEntity (no game here): health, armour, effects and held items.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;

public abstract class LivingEntity extends Entity {
    /** Host side: plain state, set by tests and the launcher. */
    public float health = 20.0F, maxHealth = 20.0F, absorption;
    public int armorValue;
    public boolean baby;
    public MobType mobType = MobType.f_21640_;
    public final Map<Attribute, Double> attributes = new HashMap<>();
    public final List<MobEffectInstance> effects = new ArrayList<>();
    /** Boots, leggings, chestplate, helmet. */
    public final ItemStack[] armor = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    public ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;

    protected LivingEntity(EntityType<?> type) {
        super(type);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }

    public float m_6103_() {
        return absorption;
    }

    /**
     * A plain field here; Minecraft floors the armor attribute, so worn armour counts there.
     */
    public int m_21230_() {
        return armorValue;
    }

    public double m_21133_(Attribute attribute) {
        Double value = attributes.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute.id());
        return value;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return effects;
    }

    public Iterable<ItemStack> m_6168_() {
        return Arrays.asList(armor);
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack m_21206_() {
        return offHand;
    }

    public boolean m_6162_() {
        return baby;
    }

    public MobType m_6336_() {
        return mobType;
    }

    /**
     * Unlike Minecraft, an entity in another level is not refused first; only non-air blocks on
     * the eye-to-eye ray decide.
     */
    public boolean m_142582_(Entity other) {
        ClipContext ray = new ClipContext(m_20299_(1.0F), other.m_20299_(1.0F), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, this);
        return level.m_45547_(ray).m_6662_() == HitResult.Type.MISS;
    }
}
