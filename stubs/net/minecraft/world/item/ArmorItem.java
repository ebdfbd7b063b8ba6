// Stand-in for Minecraft's ArmorItem (no game here): a worn piece.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(String id, int maxDamage) {
        super(id, maxDamage);
    }
}
