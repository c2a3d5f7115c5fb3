/*
 * Sends a ranked scoreboard list to a client, which passes it to ScoreboardManager. The entry
 * count comes first. Each entry is then written as rank, player id, name, kills, bounty kills,
 * deaths, level, score and online flag, and decode reads them back in that same sequence.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.ScoreboardManager;
import com.example.examplemod.scoreboard.ScoreboardEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record DisplayScoreboardPacket(List<ScoreboardEntry> entries) {

    public static DisplayScoreboardPacket from(List<ScoreboardEntry> entries) {
        return new DisplayScoreboardPacket(entries);
    }

    public static void encode(DisplayScoreboardPacket packet, FriendlyByteBuf buf) {
        // This count tells decode how many entries follow. An empty list is sent as this zero
        // alone.
        buf.m_130130_(packet.entries.size());
        for (ScoreboardEntry entry : packet.entries) {
            buf.m_130130_(entry.rank());
            buf.m_130077_(entry.playerId());
            buf.m_130070_(entry.playerName());
            buf.m_130130_(entry.kills());
            buf.m_130130_(entry.bountyKills());
            buf.m_130130_(entry.deaths());
            buf.m_130130_(entry.level());
            buf.m_130130_(entry.score());
            buf.writeBoolean(entry.online());
        }
    }

    public static DisplayScoreboardPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<ScoreboardEntry> entries = new ArrayList<>(size);
        // Reads mirror encode field for field. Reordering either side shifts every later field and
        // corrupts the entry.
        for (int i = 0; i < size; i++) {
            int rank = buf.m_130242_();
            UUID playerId = buf.m_130259_();
            String name = buf.m_130277_();
            int kills = buf.m_130242_();
            int bountyKills = buf.m_130242_();
            int deaths = buf.m_130242_();
            int level = buf.m_130242_();
            int score = buf.m_130242_();
            boolean online = buf.readBoolean();
            entries.add(new ScoreboardEntry(rank, playerId, name, kills, bountyKills, deaths, level, score, online));
        }
        return new DisplayScoreboardPacket(entries);
    }

    public static void handle(DisplayScoreboardPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Acts only on the client. If the packet is received on the server, it is marked handled
        // and dropped.
        context.enqueueWork(() -> {
            if (context.getDirection().getReceptionSide().isClient()) {
                ScoreboardManager.show(packet.entries);
            }
        });
        context.setPacketHandled(true);
    }

}
