package com.example.examplemod.client;

import com.example.examplemod.config.ModConfig;

import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Client-side state for the single bounty currently being displayed. The HUD
 * shows one bounty at a time — this manager only ever holds the most recent one
 * received.
 */
public final class BountyHudManager {
    /**
     * @param spinStartMs client wall-clock instant this target's bounty was first
     *                    shown; kept across updates for the same target.
     */
    public record ActiveBounty(UUID targetId, String targetName, long expiresAtMs, long spinStartMs) {
        /** Remaining time in ms, recomputed from {@link System#currentTimeMillis()} at render time. */
        public long remainingMs() {
            // Clamped at 0, so a past expiry never yields negative time.
            return Math.max(0L, expiresAtMs() - System.currentTimeMillis());
        }

        /**
         * Wall-clock instant the bounty started being shown for this target. Falls
         * back to {@code expiresAtMs - bountyDurationMs} when {@code spinStartMs} is
         * not set.
         */
        public long activeSinceMs() {
            // A spinStartMs of 0 or less counts as unset. The fallback assumes the bounty ran the
            // full configured duration, clamped to 0.
            if (spinStartMs > 0L) return spinStartMs;
            return Math.max(0L, expiresAtMs() - ModConfig.bountyDurationMs());
        }
    }

    @Nullable private static ActiveBounty activeBounty = null;

    /**
     * Expanded/collapsed state of the HUD panel. Reset to expanded whenever the
     * bounty target changes or the bounty is cleared.
     */
    private static boolean expanded = true;

    private BountyHudManager() {}

    /**
     * Replace / set the single active bounty with a freshly synced payload.
     */
    public static void update(UUID targetId, String targetName, long expiresAtMs) {
        long now = System.currentTimeMillis();
        long spinStartMs;

        // The same target keeps its original spin start and expanded state. A new target restarts
        // the spin and re-expands. expiresAtMs is always replaced, so a resync can lengthen or
        // shorten the bounty.
        if (activeBounty != null && activeBounty.targetId().equals(targetId)) {
            spinStartMs = activeBounty.spinStartMs();
        } else {
            spinStartMs = now;
            expanded = true;
        }

        activeBounty = new ActiveBounty(targetId, targetName, expiresAtMs, spinStartMs);
    }

    public static void clear() {
        activeBounty = null;
        expanded = true;
    }

    public static boolean isExpanded() {
        return expanded;
    }

    /** Toggle the expanded flag. Called by the HUD's chevron click handler. */
    public static void toggleExpanded() {
        expanded = !expanded;
    }

    /**
     * Returns the single active bounty, or {@code null} when no bounty is being
     * tracked or its timer has elapsed client-side; an elapsed bounty is cleared.
     */
    @Nullable
    public static ActiveBounty getActive() {
        if (activeBounty == null) return null;
        // Reading clears an elapsed bounty and re-expands. The >= test matches remainingMs
        // reaching 0.
        if (System.currentTimeMillis() >= activeBounty.expiresAtMs()) {
            activeBounty = null;
            expanded = true;
            return null;
        }
        return activeBounty;
    }

    /** True if the given player is the target of the active bounty. */
    public static boolean isBountyTarget(UUID playerId) {
        // This goes through getActive, so an elapsed bounty also returns false and is cleared.
        ActiveBounty bounty = getActive();
        return bounty != null && bounty.targetId().equals(playerId);
    }
}
