// Stand-in for Minecraft's TagKey (no game here): the id of a block tag.
package net.minecraft.tags;

public record TagKey<T>(String id) {
}
