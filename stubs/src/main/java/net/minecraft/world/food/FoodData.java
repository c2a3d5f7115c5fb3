// Stand-in of Minecraft 1.20.1's hunger: the food level, 0 to 20.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int m_38702_() {
        return foodLevel;
    }

    public void m_38705_(int foodLevel) {
        // Clamped to 0..20 here; the game stores the value as given.
        this.foodLevel = Math.max(0, Math.min(20, foodLevel));
    }
}
