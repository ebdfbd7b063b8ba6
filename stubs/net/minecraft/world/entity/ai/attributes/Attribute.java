// Stand-in for Minecraft's Attribute (no game here): a named creature statistic.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id) {
}
