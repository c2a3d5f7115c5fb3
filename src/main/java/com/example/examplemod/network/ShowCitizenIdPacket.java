/*
 * Client-to-server request to show the sender's citizen ID card. The server builds a
 * PlayerCardData from the player and their ID. It refreshes the sender's own ID with a
 * SyncCitizenIdPacket, then sends them the card. The same card packet goes to every other player
 * in the same level who is within the configured share range.
 */
package com.example.examplemod.network;

import com.example.examplemod.capability.ModCapabilities;
import com.example.examplemod.card.PlayerCardData;
import com.example.examplemod.config.ModConfig;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ShowCitizenIdPacket() {

    public static void encode(ShowCitizenIdPacket packet, FriendlyByteBuf buf) {
    }

    public static ShowCitizenIdPacket decode(FriendlyByteBuf buf) {
        return new ShowCitizenIdPacket();
    }

    public static void handle(ShowCitizenIdPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            player.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(data -> {
                // A player with no ID yet gets no card, and no one nearby sees one.
                if (!data.hasCitizenId()) {
                    return;
                }
                PlayerCardData card = PlayerCardData.from(player, data.getCitizenId());
                DisplayCitizenIdCardPacket cardPacket = DisplayCitizenIdCardPacket.from(card);
                NetworkHandler.sendToPlayer(new SyncCitizenIdPacket(player.m_20148_(), data.getCitizenId()), player);
                NetworkHandler.sendToPlayer(cardPacket, player);

                // Also show the card to other players within the configured share range
                ServerLevel level = player.m_284548_();
                // The range is read from config on each request, so a change applies from the next
                // request. It is compared with the m_20270_ value for the sender and each
                // candidate. The sender is excluded because they already received the card.
                double range = ModConfig.idShareRangeBlocks;
                for (ServerPlayer other : level.m_8795_(p -> p != player && player.m_20270_(p) <= range)) {
                    NetworkHandler.sendToPlayer(cardPacket, other);
                }
            });
        });
        context.setPacketHandled(true);
    }

}
