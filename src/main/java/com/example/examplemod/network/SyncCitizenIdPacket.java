/*
 * Carries one player's id and citizen ID from server to client, where ClientCitizenData stores the
 * ID under that player id. The same packet carries a player's own ID and the IDs of players they
 * are tracking.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.ClientCitizenData;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record SyncCitizenIdPacket(UUID playerId, String citizenId) {

    public static void encode(SyncCitizenIdPacket packet, FriendlyByteBuf buf) {
        buf.m_130077_(packet.playerId);
        buf.m_130070_(packet.citizenId);
    }

    public static SyncCitizenIdPacket decode(FriendlyByteBuf buf) {
        UUID playerId = buf.m_130259_();
        String citizenId = buf.m_130277_();
        return new SyncCitizenIdPacket(playerId, citizenId);
    }

    public static void handle(SyncCitizenIdPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // Runs on the main thread once queued, and does nothing if received on the server.
            if (context.getDirection().getReceptionSide().isClient()) {
                ClientCitizenData.setCitizenId(packet.playerId, packet.citizenId);
            }
        });
        context.setPacketHandled(true);
    }

}
