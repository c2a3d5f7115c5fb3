/*
 * Checks the heart-rate sample at rest, after damage and once the hurt animation ends, and checks
 * that the width of the bounty heart row follows max health.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.BountyHeartRenderer;
import com.example.examplemod.util.BiometricSampler;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class HelpersTest extends GameTest {
    @Test
    void theHeartRateRisesWhenThePlayerIsHurt() throws Exception {
        start(NO_RANDOM_BOUNTY);
        ServerPlayer alice = server.join("Alice");
        int resting = onServer(() -> BiometricSampler.sampleHeartRate(alice));
        // A resting sample falls between 68 and 75.
        assertTrue(resting >= 68 && resting < 76);
        server.set("Alice", "health", 15);
        assertTrue(onServer(() -> BiometricSampler.sampleHeartRate(alice)) >= resting + 28);
        pause(0.7);
        assertEquals(resting, onServer(() -> BiometricSampler.sampleHeartRate(alice)), "calm again once the hurt animation ends");
    }

    @Test
    void theHeartRowFollowsMaxHealth() throws Exception {
        start(NO_RANDOM_BOUNTY);
        ServerPlayer alice = server.join("Alice");
        // Default max health 20 gives ten hearts: 10 * 8 * 0.78 = 62.4, rounded to 62. Max health
        // 10 gives five hearts: 31.2, rounded to 31.
        assertEquals(Math.round(10 * 8 * 0.78F), onServer(() -> BountyHeartRenderer.width(alice)));
        server.set("Alice", "maxhealth", 10);
        assertEquals(Math.round(5 * 8 * 0.78F), onServer(() -> BountyHeartRenderer.width(alice)));
    }
}
