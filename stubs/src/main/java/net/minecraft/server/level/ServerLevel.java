// Stand-in of Minecraft 1.20.1's server level: one dimension, its players and its data storage.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final String dimension;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, String dimension, Path dataFolder) {
        this.server = server;
        this.dimension = dimension;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return m_8795_(player -> true);
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        return server.m_6846_().m_11314_().stream().filter(player -> player.m_9236_() == this).filter(filter).toList();
    }

    /**
     * Gives the bare dimension string, while the game's ServerLevel prints ServerLevel[ followed
     * by the world's name and ].
     */
    @Override
    public String toString() {
        return dimension;
    }
}
