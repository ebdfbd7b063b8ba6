// Stand-in for Minecraft's FoodData (no game here).
package net.minecraft.world.food;

public class FoodData {
    /** Host side. */
    public int foodLevel = 20;

    public int m_38702_() {
        return foodLevel;
    }
}
