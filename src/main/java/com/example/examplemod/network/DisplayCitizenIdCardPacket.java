/*
 * Carries a snapshot of a player's card from server to client: identity, citizen ID, health,
 * armor, food and active effects. On the client it is passed to CitizenIdCardManager for display.
 * The server builds it from PlayerCardData. Encode and decode handle the same fields in the same
 * order, and handle rebuilds a PlayerCardData on the client's main thread.
 */
package com.example.examplemod.network;

import com.example.examplemod.card.PlayerCardData;
import com.example.examplemod.client.CitizenIdCardManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record DisplayCitizenIdCardPacket(UUID playerId, String playerName, String citizenId,
                                         float health, float maxHealth, int armor, int food,
                                         List<EffectSnapshot> effects) {

    public static DisplayCitizenIdCardPacket from(PlayerCardData data) {
        return new DisplayCitizenIdCardPacket(data.playerId(), data.playerName(), data.citizenId(),
                data.health(), data.maxHealth(), data.armor(), data.food(), data.effects());
    }

    /**
     * Field order here must match decode exactly. The effect list is written as a count followed
     * by an id and amplifier pair for each effect.
     */
    public static void encode(DisplayCitizenIdCardPacket packet, FriendlyByteBuf buf) {
        buf.m_130077_(packet.playerId);
        buf.m_130070_(packet.playerName);
        buf.m_130070_(packet.citizenId);
        buf.writeFloat(packet.health);
        buf.writeFloat(packet.maxHealth);
        buf.m_130130_(packet.armor);
        buf.m_130130_(packet.food);
        buf.m_130130_(packet.effects.size());
        for (EffectSnapshot effect : packet.effects) {
            buf.m_130070_(effect.id());
            buf.m_130130_(effect.amplifier());
        }
    }

    public static DisplayCitizenIdCardPacket decode(FriendlyByteBuf buf) {
        UUID playerId = buf.m_130259_();
        String name = buf.m_130277_();
        String citizenId = buf.m_130277_();
        float health = buf.readFloat();
        float maxHealth = buf.readFloat();
        int armor = buf.m_130242_();
        int food = buf.m_130242_();
        int count = buf.m_130242_();
        // The count read from the buffer presizes the list. A count of zero produces an empty list
        // and no loop passes.
        List<EffectSnapshot> effects = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            effects.add(new EffectSnapshot(buf.m_130277_(), buf.m_130242_()));
        }
        return new DisplayCitizenIdCardPacket(playerId, name, citizenId, health, maxHealth, armor, food, effects);
    }

    public static void handle(DisplayCitizenIdCardPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork moves the display onto the main thread. The reception-side check means a
        // copy that arrives on the server is accepted but does nothing.
        context.enqueueWork(() -> {
            if (context.getDirection().getReceptionSide().isClient()) {
                CitizenIdCardManager.show(new PlayerCardData(packet.playerId, packet.playerName, packet.citizenId,
                        packet.health, packet.maxHealth, packet.armor, packet.food, packet.effects));
            }
        });
        // The packet is marked handled at once, even though the display happens later in the
        // queued task.
        context.setPacketHandled(true);
    }

}
