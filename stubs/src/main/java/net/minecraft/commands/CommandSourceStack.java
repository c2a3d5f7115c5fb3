// Stand-in of Minecraft 1.20.1's command source: the console or a player, with a permission level; feedback is printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // The broadcast flag is ignored, so other operators are never told, as the game does when
        // the flag is set.
        send(message.get().getString());
    }

    public void m_81352_(Component message) {
        send("[error] " + message.getString());
    }

    private void send(String text) {
        if (player != null) {
            player.m_213846_(Component.m_237113_(text));
        } else {
            server.print(text);
        }
    }
}
