/*
 * Empty client-to-server request asking the server to resend the sender's own citizen ID. It
 * carries no data, so encode writes nothing and decode just creates a new instance.
 */
package com.example.examplemod.network;

import com.example.examplemod.capability.ModCapabilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RequestCitizenIdSyncPacket() {

    public static void encode(RequestCitizenIdSyncPacket packet, FriendlyByteBuf buf) {
    }

    public static RequestCitizenIdSyncPacket decode(FriendlyByteBuf buf) {
        return new RequestCitizenIdSyncPacket();
    }

    public static void handle(RequestCitizenIdSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The sender is null when the packet is received on the client, so only a server
            // reception replies.
            if (player == null) {
                return;
            }
            player.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(data -> {
                // A player who has no ID yet gets no reply rather than an empty one.
                if (data.hasCitizenId()) {
                    NetworkHandler.sendToPlayer(new SyncCitizenIdPacket(player.m_20148_(), data.getCitizenId()), player);
                }
            });
        });
        context.setPacketHandled(true);
    }

}
