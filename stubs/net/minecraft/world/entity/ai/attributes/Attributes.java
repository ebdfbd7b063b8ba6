// Stand-in for Minecraft's Attributes (no game here): the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22285_ = new Attribute("generic.armor_toughness");
}
