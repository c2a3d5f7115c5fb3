// Stand-in of Minecraft 1.20.1's player list: the online players; broadcast system messages are printed as [chat].
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    @Nullable
    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(player -> player.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /**
     * Prints one line, where the game sends the message to each online player.
     */
    public void m_240416_(Component message, boolean overlay) {
        server.print((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void add(ServerPlayer player) {
        players.add(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
    }

    public void replace(ServerPlayer old, ServerPlayer player) {
        players.set(players.indexOf(old), player);
    }
}
