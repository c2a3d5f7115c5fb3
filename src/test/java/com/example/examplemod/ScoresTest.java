/*
 * Checks how kills and deaths change scoreboard entries: weights set in the config, the default
 * kill worth 3 plus 2 per killer level, the default death penalty of 1, and deaths by oneself or
 * with no killer.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.examplemod.scoreboard.ScoreboardEntry;

import org.junit.jupiter.api.Test;

class ScoresTest extends GameTest {
    @Test
    void theCommonConfigFileSetsTheWeights() throws Exception {
        start(NO_RANDOM_BOUNTY, "scorePerKill = 10", "scorePerDeath = 500000");
        server.join("Alice");
        server.join("Bob");
        server.kill("Bob", "Alice");
        assertEquals(10, entry("Alice").score());
        // 500000 is out of range for scorePerDeath, so the default death weight gives -1.
        assertEquals(-1, entry("Bob").score(), "an out-of-range value falls back to its default");
    }

    @Test
    void aKillCountsForTheKillerAndADeathForTheVictim() throws Exception {
        start(NO_RANDOM_BOUNTY);
        server.join("Alice");
        server.join("Bob");
        server.set("Alice", "level", 4);
        server.kill("Bob", "Alice");
        ScoreboardEntry alice = entry("Alice");
        assertEquals(1, alice.kills());
        // Level 4 gives 3 + 4 * 2 = 11.
        assertEquals(3 + 4 * 2, alice.score());
        ScoreboardEntry bob = entry("Bob");
        assertEquals(1, bob.deaths());
        assertEquals(-1, bob.score());
    }

    @Test
    void aDeathByOneselfOrByNoPlayerCountsOnlyTheDeath() throws Exception {
        start(NO_RANDOM_BOUNTY);
        server.join("Alice");
        // Alice killing herself counts only the death; she respawns before the second death.
        server.kill("Alice", "Alice");
        server.respawn("Alice");
        server.kill("Alice", null);
        ScoreboardEntry alice = entry("Alice");
        assertEquals(0, alice.kills());
        assertEquals(2, alice.deaths());
    }
}
