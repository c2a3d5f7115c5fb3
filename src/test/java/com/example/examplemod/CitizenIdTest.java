/*
 * Checks that a player's citizen ID is non-empty, at most 12 characters, different from another
 * player's and synced to the owner's client. It also checks that the ID survives leaving, a server
 * restart, and death followed by respawn.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ClientCitizenData;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class CitizenIdTest extends GameTest {
    @Test
    void aPlayerKeepsHisCitizenIdAcrossLeavingRestartAndDeath() throws Exception {
        start(NO_RANDOM_BOUNTY);
        String id = citizenId(server.join("Alice"));
        assertFalse(id.isEmpty());
        assertTrue(id.length() <= 12);
        assertEquals(id, onServer(ClientCitizenData::getLocalCitizenId), "synced to Alice's client");
        ServerPlayer bob = server.join("Bob");
        assertNotEquals(id, citizenId(bob));
        // The sync packet carries the player's UUID and ID, as shown in the printed network log.
        assertTrue(printed("[network] to Bob: SyncCitizenIdPacket[playerId=" + bob.m_20148_() + ", citizenId=" + citizenId(bob)));

        server.leave("Alice");
        assertEquals(id, citizenId(server.join("Alice")));
        restart();
        assertEquals(id, citizenId(server.join("Alice")));
        String bobId = citizenId(server.join("Bob"));
        server.kill("Bob", null);
        // Marks the log length so that only sync packets sent after the respawn count.
        int mark = server.printed().size();
        assertEquals(bobId, citizenId(server.respawn("Bob")));
        assertTrue(printedSince(mark, "[network] to Bob: SyncCitizenIdPacket[playerId=" + bob.m_20148_() + ", citizenId=" + bobId));
    }
}
