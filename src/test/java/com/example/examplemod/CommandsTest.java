/*
 * Runs the /biotrace scoreboard and bounty commands from the console (a null sender) or from a
 * player. It checks their printed replies, their effect on scores and on the bounty target, the
 * permission level they need, and the errors they report.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.bounty.BountySavedData;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class CommandsTest extends GameTest {
    UUID bountyTarget() {
        return onServer(() -> BountySavedData.get(server).targetId());
    }

    @Test
    void scoreboardCommandsGiveAndReset() throws Exception {
        start(NO_RANDOM_BOUNTY);
        server.join("Alice");
        server.join("Bob");
        server.command(null, "/biotrace scoreboard give Alice 5");
        assertTrue(printed("Gave 5 score to Alice"));
        assertEquals(5, entry("Alice").score());
        // The kill gives Alice score and Bob a death, so the later resets have something to clear.
        server.kill("Bob", "Alice");

        // Resetting one player zeroes only Alice; Bob's death stays until the full reset.
        server.command(null, "/biotrace scoreboard reset Alice");
        assertTrue(printed("Reset the scores of Alice"));
        assertEquals(0, entry("Alice").score());
        assertEquals(1, entry("Bob").deaths());
        server.command(null, "/biotrace scoreboard reset");
        assertTrue(printed("The scoreboard has been reset"));
        assertEquals(0, entry("Bob").deaths());
    }

    @Test
    void bountyCommandsTriggerAndCreate() throws Exception {
        start(NO_RANDOM_BOUNTY);
        server.join("Alice");
        server.join("Bob");
        server.command(null, "/biotrace bounty trigger");
        assertTrue(printed("Random bounty started on"));
        UUID target = bountyTarget();
        assertTrue(target != null && server.m_6846_().m_11259_(target) != null);

        server.command(null, "/biotrace bounty create Bob");
        assertTrue(printed("Bounty created on Bob"));
        assertTrue(printed("[chat] A bounty has been placed on Bob!"));
        assertTrue(printed("[to Bob] You are the bounty target!"));
        assertEquals(server.player("Bob").m_20148_(), bountyTarget());
        // Create with no name still places a bounty, which gives the third placement announcement
        // after trigger and create Bob.
        server.command(null, "/biotrace bounty create");
        assertEquals(3, server.printed().stream().filter(line -> line.contains("A bounty has been placed on")).count());
    }

    @Test
    void commandsNeedPermissionLevelTwo() throws Exception {
        start(NO_RANDOM_BOUNTY);
        server.join("Bob");
        // Bob is not an operator yet, so the command fails with an error and no bounty starts.
        server.command("Bob", "/biotrace bounty trigger");
        assertTrue(printed("[to Bob] [error]"));
        assertNull(bountyTarget());
        // After op the same command runs, and as the only player Bob becomes the random target.
        server.op("Bob");
        server.command("Bob", "/biotrace bounty trigger");
        assertTrue(printed("[to Bob] Random bounty started on Bob"));
    }

    @Test
    void commandErrorsAreReported() throws Exception {
        start(NO_RANDOM_BOUNTY);
        server.command(null, "/biotrace bounty trigger");
        assertTrue(printed("[error] No players are online"));
        server.join("Alice");
        server.command(null, "/biotrace scoreboard give Alice 0");
        // The give amount's minimum of 1 rejects 0 with the argument's own parse error.
        assertTrue(printed("[error] Integer must not be less than 1, found 0"));
        server.command(null, "/biotrace scoreboard reset Alice");
        server.command(null, "/biotrace scoreboard reset Alice");
        assertTrue(printed("[error] That player has no score record"));
        // Killing Alice with no killer leaves her dead, so create rejects her as not alive.
        server.kill("Alice", null);
        server.command(null, "/biotrace bounty create Alice");
        assertTrue(printed("[error] The target is not alive"));
        assertFalse(printed("Bounty created"));
    }
}
