// Stand-in for Minecraft's MobEffect (no game here): an effect kind with its name and category.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final String name;
    private final MobEffectCategory category;

    public MobEffect(String name, MobEffectCategory category) {
        this.name = name;
        this.category = category;
    }

    public Component m_19482_() {
        // A literal name here; the real effect gives a translatable component.
        return Component.m_237113_(name);
    }

    public MobEffectCategory m_19483_() {
        return category;
    }

    public boolean m_19486_() {
        return category == MobEffectCategory.BENEFICIAL;
    }
}
