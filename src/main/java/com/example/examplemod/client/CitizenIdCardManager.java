/*
 * Holds the single ID card on screen, built from PlayerCardData, and derives its fade and scale
 * from the wall clock. show replaces any current card with one that expires after the configured
 * display time. getActiveCard drops an expired card and returns null, so callers must re-fetch the
 * card on each frame.
 */
package com.example.examplemod.client;

import com.example.examplemod.card.PlayerCardData;
import com.example.examplemod.config.ModClientConfig;

import javax.annotation.Nullable;

public final class CitizenIdCardManager {
    private static final long FADE_IN_MS = 250L;

    @Nullable
    private static CitizenIdCard activeCard;

    private CitizenIdCardManager() {
    }

    public static void show(PlayerCardData data) {
        long now = System.currentTimeMillis();
        activeCard = new CitizenIdCard(data, now, now + ModClientConfig.idCardDisplayMs());
    }

    @Nullable
    public static CitizenIdCard getActiveCard() {
        if (activeCard == null) {
            return null;
        }

        if (System.currentTimeMillis() >= activeCard.expiresAtMs()) {
            activeCard = null;
            return null;
        }

        return activeCard;
    }

    public record CitizenIdCard(PlayerCardData data, long shownAtMs, long expiresAtMs) {
        /** Fade in first FADE_IN_MS, then stay solid, then fade out the last 500ms. */
        public float fadeAlpha() {
            long now = System.currentTimeMillis();
            long remaining = expiresAtMs - now;
            // With 250 ms left, the fade-out alpha is 0.5, and a past expiry clamps it to 0.
            float outAlpha = remaining > 500L ? 1.0F : Math.max(0.0F, remaining / 500.0F);
            // Taking the minimum means that when the two fades overlap, the dimmer one wins.
            float inAlpha = now - shownAtMs < FADE_IN_MS ? (now - shownAtMs) / (float) FADE_IN_MS : 1.0F;
            return Math.min(inAlpha, outAlpha);
        }

        /** Fast subtle scale-in for the first FADE_IN_MS, then neutral size. */
        public float scale() {
            long elapsed = System.currentTimeMillis() - shownAtMs;
            if (elapsed >= FADE_IN_MS) {
                return 1.0F;
            }

            // The card grows linearly from 0.92 to 1.0, for example 0.96 at 125 ms.
            return 0.92F + 0.08F * (elapsed / (float) FADE_IN_MS);
        }
    }
}
