// Stand-in for Minecraft's TextureAtlasSprite (no renderer here): an image by name.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(String name) {
}
