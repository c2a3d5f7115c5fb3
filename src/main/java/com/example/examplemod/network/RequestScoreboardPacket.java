/*
 * A client request with no payload, which the server answers by sending the requesting player a
 * DisplayScoreboardPacket built from the saved ranked scores. The reply is built inside
 * enqueueWork, on the main thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.stats.PlayerScoreSavedData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RequestScoreboardPacket() {

    public static void encode(RequestScoreboardPacket packet, FriendlyByteBuf buf) {
    }

    public static RequestScoreboardPacket decode(FriendlyByteBuf buf) {
        return new RequestScoreboardPacket();
    }

    public static void handle(RequestScoreboardPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender gives null when no player sent the packet, and then nothing is sent.
            if (player == null) {
                return;
            }
            NetworkHandler.sendToPlayer(DisplayScoreboardPacket.from(
                    PlayerScoreSavedData.get(player.f_8924_).buildRankedEntries(player.f_8924_)), player);
        });
        context.setPacketHandled(true);
    }

}
