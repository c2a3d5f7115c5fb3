// Stand-in of Minecraft 1.20.1's level data (an interface in the game): whether the world is hardcore.
package net.minecraft.world.level.storage;

public class LevelData {
    private final boolean hardcore;

    public LevelData(boolean hardcore) {
        this.hardcore = hardcore;
    }

    public boolean m_5466_() {
        return hardcore;
    }
}
