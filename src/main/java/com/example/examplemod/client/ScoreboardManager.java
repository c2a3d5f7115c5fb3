/*
 * Holds the single scoreboard the client is showing, as an immutable ActiveScoreboard record in a
 * static field. show replaces it with a new one at scroll 0 stamped with the current time, close
 * clears it, and each scroll call builds a new record with a clamped offset. Callers read it
 * through getActive, which returns null when closed, and the record derives fade and scale from
 * shownAtMs so the animation needs no ticking.
 */
package com.example.examplemod.client;

import com.example.examplemod.scoreboard.ScoreboardEntry;

import java.util.List;

import javax.annotation.Nullable;

public final class ScoreboardManager {
    /**
     * Rows shown at once, also used as the page step.
     */
    public static final int VISIBLE_ROWS = 14;
    private static final long FADE_IN_MS = 250L;
    /**
     * null means no scoreboard is open.
     */
    private static ActiveScoreboard activeScoreboard;

    private ScoreboardManager() {
    }

    public static void show(List<ScoreboardEntry> entries) {
        activeScoreboard = new ActiveScoreboard(entries, System.currentTimeMillis(), 0);
    }

    public static void close() {
        activeScoreboard = null;
    }

    public static boolean isOpen() {
        return activeScoreboard != null;
    }

    @Nullable
    public static ActiveScoreboard getActive() {
        return activeScoreboard;
    }

    public static void scrollUp() {
        scroll(-1);
    }

    public static void scrollDown() {
        scroll(1);
    }

    public static void scrollPageUp() {
        scroll(-VISIBLE_ROWS);
    }

    public static void scrollPageDown() {
        scroll(VISIBLE_ROWS);
    }

    public static void setScrollOffset(int offset) {
        if (activeScoreboard == null) {
            return;
        }
        // 20 entries give a maximum offset of 6; 10 entries give 0.
        int maxOffset = Math.max(0, activeScoreboard.entries().size() - VISIBLE_ROWS);
        int next = Math.max(0, Math.min(maxOffset, offset));
        activeScoreboard = activeScoreboard.withScroll(next);
    }

    /**
     * Clamping is left to setScrollOffset, so paging past either end stops at the limit.
     */
    private static void scroll(int delta) {
        if (activeScoreboard == null) {
            return;
        }
        setScrollOffset(activeScoreboard.scrollOffset() + delta);
    }

    public record ActiveScoreboard(List<ScoreboardEntry> entries, long shownAtMs, int scrollOffset) {
        /**
         * Keeps entries and shownAtMs so scrolling does not restart the fade.
         */
        public ActiveScoreboard withScroll(int scrollOffset) {
            return new ActiveScoreboard(this.entries, this.shownAtMs, scrollOffset);
        }

        /**
         * Rises linearly over FADE_IN_MS: 125 ms after show it is 0.5.
         */
        public float fadeAlpha() {
            long elapsed = System.currentTimeMillis() - this.shownAtMs;
            if (elapsed >= FADE_IN_MS) {
                return 1.0F;
            }
            return elapsed / (float) FADE_IN_MS;
        }

        /**
         * Grows from 0.92 to 1.0 over the fade: 125 ms after show it is 0.96.
         */
        public float scale() {
            long elapsed = System.currentTimeMillis() - this.shownAtMs;
            if (elapsed >= FADE_IN_MS) {
                return 1.0F;
            }
            return 0.92F + 0.08F * (elapsed / (float) FADE_IN_MS);
        }

        public boolean canScrollUp() {
            return this.scrollOffset > 0;
        }

        public boolean canScrollDown() {
            // At offset 6 with 20 entries, 6 + 14 is not below 20, so the end has been reached.
            return this.scrollOffset + VISIBLE_ROWS < this.entries.size();
        }
    }
}
