// Stand-in for Forge's VanillaGuiOverlay (no Forge here): the vanilla HUD layers, in drawing order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    /**
     * A subset of Forge's layers, which also include the vignette and boss bar.
     */
    HOTBAR("hotbar"), PLAYER_HEALTH("player_health"), ARMOR_LEVEL("armor_level"), FOOD_LEVEL("food_level"),
    AIR_LEVEL("air_level"), EXPERIENCE_BAR("experience_bar"), CROSSHAIR("crosshair"), ITEM_NAME("item_name"),
    POTION_ICONS("potion_icons");

    private final ResourceLocation id;

    VanillaGuiOverlay(String path) {
        this.id = new ResourceLocation("minecraft", path);
    }

    public ResourceLocation id() {
        return id;
    }
}
