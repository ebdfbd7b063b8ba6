// Stand-in for Minecraft's Items (no game here): the items the mod names, with vanilla ids and durability.
package net.minecraft.world.item;

public class Items {
    /**
     * Apart from armour and pickaxes these are plain Items, while Minecraft gives many of them,
     * such as swords, blocks and the potion, their own Item subclasses.
     */
    public static final Item AIR = new Item("minecraft:air", 0);
    public static final Item f_42747_ = new Item("minecraft:totem_of_undying", 0);
    public static final Item f_42741_ = new Item("minecraft:elytra", 432);
    public static final Item f_42740_ = new Item("minecraft:shield", 336);
    public static final Item f_42472_ = new ArmorItem("minecraft:diamond_helmet", 363);
    public static final Item f_42473_ = new ArmorItem("minecraft:diamond_chestplate", 528);
    public static final Item f_42474_ = new ArmorItem("minecraft:diamond_leggings", 495);
    public static final Item f_42475_ = new ArmorItem("minecraft:diamond_boots", 429);
    public static final Item f_42388_ = new Item("minecraft:diamond_sword", 1561);
    public static final Item f_42589_ = new Item("minecraft:potion", 0);
    public static final Item f_151059_ = new Item("minecraft:spyglass", 0);
    public static final Item f_42385_ = new PickaxeItem("minecraft:iron_pickaxe", 250, 6.0F);
    public static final Item f_42410_ = new Item("minecraft:apple", 0);
    public static final Item f_42522_ = new Item("minecraft:compass", 0);
    public static final Item f_42676_ = new Item("minecraft:map", 0);
    public static final Item f_42276_ = new Item("minecraft:barrier", 0);
    public static final Item f_42451_ = new Item("minecraft:redstone", 0);
    public static final Item f_42727_ = new Item("minecraft:white_banner", 0);
    public static final Item f_42686_ = new Item("minecraft:nether_star", 0);
    public static final Item f_42678_ = new Item("minecraft:skeleton_skull", 0);
    public static final Item f_42009_ = new Item("minecraft:chest", 0);
    public static final Item f_41834_ = new Item("minecraft:iron_ore", 0);
    public static final Item f_42342_ = new Item("minecraft:red_bed", 0);
    public static final Item f_42460_ = new Item("minecraft:brick", 0);
    public static final Item f_42383_ = new Item("minecraft:iron_sword", 250);
    public static final Item f_42677_ = new Item("minecraft:golden_apple", 0);
    public static final Item f_41837_ = new Item("minecraft:oak_sapling", 0);
    public static final Item f_42447_ = new Item("minecraft:water_bucket", 0);
    public static final Item f_42448_ = new Item("minecraft:lava_bucket", 0);
    public static final Item f_41999_ = new Item("minecraft:torch", 0);
    public static final Item f_42390_ = new PickaxeItem("minecraft:diamond_pickaxe", 1561, 8.0F);
    public static final Item f_42065_ = new Item("minecraft:beacon", 0);
}
