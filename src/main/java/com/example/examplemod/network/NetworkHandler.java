/*
 * Sets up the mod's one network channel and registers each packet type with its encode, decode and
 * handle functions. It also offers helpers to send a packet to one player or to the server.
 * Message ids come from a running counter, so both sides must register the types in the same
 * order.
 */
package com.example.examplemod.network;

import com.example.examplemod.PlayerID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {

    /**
     * A client and a server accept each other only when both report exactly this protocol string.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(PlayerID.MOD_ID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    /**
     * The counter goes up with each registration, so the seven types below get ids 0 through 6 in
     * the order listed.
     */
    private static int packetId = 0;

    private NetworkHandler() {
    }

    public static void register() {
        CHANNEL.registerMessage(packetId++, SyncCitizenIdPacket.class,
                SyncCitizenIdPacket::encode, SyncCitizenIdPacket::decode, SyncCitizenIdPacket::handle);
        CHANNEL.registerMessage(packetId++, RequestCitizenIdSyncPacket.class,
                RequestCitizenIdSyncPacket::encode, RequestCitizenIdSyncPacket::decode, RequestCitizenIdSyncPacket::handle);
        CHANNEL.registerMessage(packetId++, ShowCitizenIdPacket.class,
                ShowCitizenIdPacket::encode, ShowCitizenIdPacket::decode, ShowCitizenIdPacket::handle);
        CHANNEL.registerMessage(packetId++, DisplayCitizenIdCardPacket.class,
                DisplayCitizenIdCardPacket::encode, DisplayCitizenIdCardPacket::decode, DisplayCitizenIdCardPacket::handle);
        CHANNEL.registerMessage(packetId++, RequestScoreboardPacket.class,
                RequestScoreboardPacket::encode, RequestScoreboardPacket::decode, RequestScoreboardPacket::handle);
        CHANNEL.registerMessage(packetId++, DisplayScoreboardPacket.class,
                DisplayScoreboardPacket::encode, DisplayScoreboardPacket::decode, DisplayScoreboardPacket::handle);
        CHANNEL.registerMessage(packetId++, SyncBountyPacket.class,
                SyncBountyPacket::encode, SyncBountyPacket::decode, SyncBountyPacket::handle);
    }

    public static void sendToPlayer(Object packet, ServerPlayer player) {
        // The PLAYER target sends the packet to this one player's connection only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }

}
