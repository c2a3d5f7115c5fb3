package com.example.examplemod.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;

/**
 * Client-side store of citizen ID values synced from the server.
 */
public final class ClientCitizenData {

    /**
     * A concurrent map lets readers and writers on different threads share it without locking. It
     * rejects null keys, so every lookup needs a non-null UUID.
     */
    private static final Map<UUID, String> CITIZEN_IDS = new ConcurrentHashMap<>();

    private ClientCitizenData() {}

    public static void setCitizenId(UUID playerId, String citizenId) {
        // A null or empty ID removes the entry instead of storing a blank value. Lookups then fall
        // back to "".
        if (citizenId == null || citizenId.isEmpty()) {
            CITIZEN_IDS.remove(playerId);
        } else {
            CITIZEN_IDS.put(playerId, citizenId);
        }
    }

    /**
     * @return the citizen ID for the local player, or empty string.
     */
    public static String getLocalCitizenId() {
        Minecraft mc = Minecraft.m_91087_();
        // Before a player exists, for example on the title screen, this returns "".
        if (mc.f_91074_ == null) return "";
        return CITIZEN_IDS.getOrDefault(mc.f_91074_.m_20148_(), "");
    }

    /**
     * @return the citizen ID for another player, or empty string.
     */
    public static String getCitizenId(UUID playerId) {
        return CITIZEN_IDS.getOrDefault(playerId, "");
    }

    public static void clear() {
        CITIZEN_IDS.clear();
    }
}
