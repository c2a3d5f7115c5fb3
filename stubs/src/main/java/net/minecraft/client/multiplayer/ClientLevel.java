// Stand-in of Minecraft 1.20.1's client level: sees the players online on the server.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final MinecraftServer server;

    public ClientLevel(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean m_5776_() {
        return true;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return server.m_6846_().m_11314_();
    }
}
