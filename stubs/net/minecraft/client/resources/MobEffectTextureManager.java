// Stand-in for Minecraft's MobEffectTextureManager (no renderer here): each effect's icon.
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
    public TextureAtlasSprite m_118732_(MobEffect effect) {
        // Named from the effect's display name; the real manager looks the sprite up by registry
        // id.
        return new TextureAtlasSprite("mob_effect/" + effect.m_19482_().getString());
    }
}
