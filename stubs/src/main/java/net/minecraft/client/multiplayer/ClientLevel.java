// Stand-in of Minecraft 1.20.1's client level: sees the players online on the server in the local player's dimension.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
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
        Player local = Minecraft.m_91087_().f_91074_;
        return server.m_6846_().m_11314_().stream().filter(player -> local == null || player.m_9236_() == local.m_9236_()).toList();
    }
}
