// Stand-in of Minecraft 1.20.1's level: its side, its level data and its players.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelData;

public abstract class Level {
    /**
     * Level data here is always non-hardcore, unlike the game's world settings.
     */
    private final LevelData levelData = new LevelData(false);

    public abstract boolean m_5776_();

    public LevelData m_6106_() {
        return levelData;
    }

    public abstract List<? extends Player> m_6907_();

    @Nullable
    public Player m_46003_(UUID id) {
        return m_6907_().stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }
}
