/*
 * Tells a client the current bounty state: whether a bounty is active, the target's id and name,
 * and the expiry time in milliseconds. On the client it either updates BountyHudManager with the
 * target and expiry or clears it.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.BountyHudManager;

import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record SyncBountyPacket(boolean active, @Nullable UUID targetId, String targetName, long expiresAtMs) {

    // Placeholder target id sent when there is no active bounty
    private static final UUID INACTIVE_ID = new UUID(0L, 0L);

    public static SyncBountyPacket inactive() {
        // Fills every field with a fixed value, so encode never meets a null field on the inactive
        // path.
        return new SyncBountyPacket(false, INACTIVE_ID, "", 0L);
    }

    public static SyncBountyPacket active(UUID targetId, String targetName, long expiresAtMs) {
        return new SyncBountyPacket(true, targetId, targetName, expiresAtMs);
    }

    public static void encode(SyncBountyPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.active);
        // A null target id is written as INACTIVE_ID, which keeps the fixed field layout that
        // decode expects.
        buf.m_130077_(packet.targetId == null ? INACTIVE_ID : packet.targetId);
        buf.m_130070_(packet.targetName);
        buf.writeLong(packet.expiresAtMs);
    }

    public static SyncBountyPacket decode(FriendlyByteBuf buf) {
        boolean active = buf.readBoolean();
        UUID targetId = buf.m_130259_();
        String targetName = buf.m_130277_();
        long expiresAtMs = buf.readLong();
        // Any packet with the flag false or an id equal to INACTIVE_ID becomes the standard
        // inactive packet, and the received name and expiry are dropped. For example, active(null,
        // "Bob", 5000) is encoded with INACTIVE_ID and arrives as inactive.
        if (!active || INACTIVE_ID.equals(targetId)) {
            return inactive();
        }
        return new SyncBountyPacket(true, targetId, targetName, expiresAtMs);
    }

    public static void handle(SyncBountyPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            if (context.getDirection().getReceptionSide().isClient()) {
                if (packet.active) {
                    BountyHudManager.update(packet.targetId, packet.targetName, packet.expiresAtMs);
                } else {
                    BountyHudManager.clear();
                }
            }
        });
        context.setPacketHandled(true);
    }

}
