/*
 * Drives the bounty feature end to end through the GameTest harness. It covers random starts gated
 * by online count and cooldown, expiry, claiming by killing the target, the HUD, a target who
 * leaves, and a bounty loaded from a saved world. Most checks read BountySavedData on the server
 * thread or match printed chat lines.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.bounty.BountySavedData;
import com.example.examplemod.client.BountyHudManager;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

import org.junit.jupiter.api.Test;

class BountyTest extends GameTest {
    /**
     * 30 * 60 000 ms is thirty minutes; checks compare against it less 60 000 so time spent in the
     * test cannot fail them.
     */
    static final long COOLDOWN_MS = 30 * 60_000L;

    UUID target() {
        return onServer(() -> BountySavedData.get(server).targetId());
    }

    long cooldownLeftMs() {
        // Negative once the cooldown has passed, and it shrinks as the wall clock runs.
        return onServer(() -> BountySavedData.get(server).cooldownEndsAtMs() - System.currentTimeMillis());
    }

    int hudBarPixel() {
        // One pixel of a freshly rendered frame, where the expanded HUD draws the target's health
        // bar in 0xFF32CD32.
        return client.renderFrame().getRGB(200, 486);
    }

    @Test
    void aRandomBountyStartsWithEnoughPlayersOnlineAndExpires() throws Exception {
        start();
        server.join("Alice");
        pause(0.2);
        assertNull(target(), "one player is fewer than bountyMinOnlinePlayers");
        server.join("Bob");
        pause(0.2);
        assertNotNull(target());
        assertTrue(printed("[chat] A bounty has been placed on"));

        server.run(() -> {
            BountySavedData bounty = BountySavedData.get(server);
            // Restarting the bounty on the same target with an end one millisecond in the past
            // makes it expire on the next check.
            bounty.startBounty(bounty.targetId(), bounty.targetName(), System.currentTimeMillis() - 1);
        });
        pause(0.2);
        assertTrue(printed(" has expired."));
        assertNull(target());
        assertTrue(cooldownLeftMs() > COOLDOWN_MS - 60_000L);
        pause(0.2);
        assertNull(target(), "no bounty starts while the cooldown runs");
    }

    @Test
    void killingTheTargetClaimsTheBountyAndKillingAnotherDoesNot() throws Exception {
        start(NO_RANDOM_BOUNTY);
        server.join("Alice");
        server.join("Bob");
        server.join("Carol");
        server.command(null, "/biotrace bounty create Bob");
        assertNotNull(onServer(BountyHudManager::getActive));
        // Carol is not the target, so Alice's kill claims nothing and the bounty on Bob stays.
        server.kill("Carol", "Alice");
        assertEquals(0, entry("Alice").bountyKills());
        assertEquals(server.player("Bob").m_20148_(), target());

        server.kill("Bob", "Alice");
        assertTrue(printed("[chat] Alice claimed the bounty on Bob!"));
        assertEquals(1, entry("Alice").bountyKills());
        // Two kills worth 3 each at level 0, plus 6 more with the claim, gives 12.
        assertEquals(2 * 3 + 6, entry("Alice").score());
        assertNull(target());
        assertTrue(cooldownLeftMs() > 0);
        assertNull(onServer(BountyHudManager::getActive), "the inactive sync clears Alice's HUD");
    }

    @Test
    void theHudShowsTheBountyAndItsChevronCollapsesIt() throws Exception {
        start(NO_RANDOM_BOUNTY);
        server.join("Alice");
        server.join("Bob");
        assertNotEquals(0xFF32CD32, hudBarPixel());
        server.command(null, "/biotrace bounty create Bob");
        assertEquals(0xFF32CD32, hudBarPixel(), "the target's health bar");
        // Clicks the HUD's chevron, so the bar pixel no longer shows the green.
        client.click(195, 238);
        assertFalse(onServer(BountyHudManager::isExpanded));
        assertNotEquals(0xFF32CD32, hudBarPixel());
    }

    @Test
    void aTargetWhoLeavesEndsTheBounty() throws Exception {
        start(NO_RANDOM_BOUNTY);
        server.join("Alice");
        server.join("Bob");
        server.command(null, "/biotrace bounty create Bob");
        server.leave("Bob");
        pause(0.2);
        assertTrue(printed("[chat] The bounty on Bob has expired."));
        assertNull(target());
    }

    /** A world saved with a bounty on an offline player whose time ran out while the server was down. */
    void startWithStoredBounty(long cooldownEndsAtMs) throws Exception {
        // Stops the running server so the data file written below is what the next start loads.
        stop();
        BountySavedData stored = new BountySavedData();
        stored.startBounty(UUID.randomUUID(), "Ghost", System.currentTimeMillis() - 1);
        // The bounty is serialised, then its CooldownEndsAt is overwritten so each caller decides
        // whether a cooldown is already running.
        CompoundTag data = stored.m_7176_(new CompoundTag());
        data.m_128356_("CooldownEndsAt", cooldownEndsAtMs);
        CompoundTag file = new CompoundTag();
        file.m_128365_("data", data);
        NbtIo.writeCompressed(file, folder.resolve(Path.of("world", "data", "biotracesmartid_bounty.dat")));
        start(NO_RANDOM_BOUNTY);
        pause(0.2);
        // The bounty's end time has passed, so it is cleared at start.
        assertNull(target());
    }

    @Test
    void aStoredBountyFoundOverIsClearedWithTheCooldownAppliedOrKept() throws Exception {
        // A cooldown end of 0 is long past, so loading applies a fresh full cooldown without
        // announcing expiry in chat.
        startWithStoredBounty(0L);
        assertTrue(cooldownLeftMs() > COOLDOWN_MS - 60_000L);
        assertFalse(printed("has expired"));
        // A cooldown a minute ahead is still running and must be kept unchanged.
        long running = System.currentTimeMillis() + 60_000L;
        startWithStoredBounty(running);
        assertEquals(running, onServer(() -> BountySavedData.get(server).cooldownEndsAtMs()));
    }
}
