/*
 * Derives display readings from player state: latency, a heart rate and an oxygen percentage. Each
 * reading is recomputed on every call, with nothing stored between calls.
 */
package com.example.examplemod.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class BiometricSampler {
    private BiometricSampler() {
    }

    /**
     * Returns -1 for any player that is not a ServerPlayer.
     */
    public static int sampleLatency(Player player) {
        if (player instanceof ServerPlayer sp) {
            return sp.f_8943_;
        }
        return -1;
    }

    /**
     * The resting rate falls in 68 to 75. Even when Math.abs returns a negative value, that value
     * is a multiple of 8, so the remainder is 0.
     */
    public static int sampleHeartRate(Player player) {
        // Stable per-player resting rate derived from the UUID
        int resting = 68 + Math.abs(player.m_20148_().hashCode()) % 8;

        if (!isAdrenalineActive(player)) {
            return resting;
        }

        // With f_20916_ at 5 and m_20142_() true, the bonus is 28 + 5 + 18 = 51, so a resting rate
        // of 70 reads 121.
        int bonus = 0;

        if (player.f_20916_ > 0) {
            bonus += 28 + Math.min(10, player.f_20916_);
        }

        if (player.m_20142_()) {
            bonus += 18;
        }

        if (player.m_21223_() < player.m_21233_() * 0.5F) {
            bonus += 12;
        }

        return Math.min(168, resting + bonus);
    }

    public static int sampleOxygenPercent(Player player) {
        if (!player.m_5842_()) {
            return 100;
        }

        // A non-positive maximum returns 100, which avoids a division by zero. For example, 150 of
        // 300 rounds to 50.
        int maxAir = player.m_6062_();

        if (maxAir <= 0) {
            return 100;
        }

        return Math.round(player.m_20146_() * 100.0F / maxAir);
    }

    /**
     * Checks the same three conditions that add bonus in sampleHeartRate.
     */
    private static boolean isAdrenalineActive(Player player) {
        return player.f_20916_ > 0
            || player.m_20142_()
            || player.m_21223_() < player.m_21233_() * 0.5F;
    }
}
