/*
 * Immutable leaderboard row for one player. The shorter constructor fills rank with 0, so unranked
 * rows can be built first and later copied with their real rank.
 */
package com.example.examplemod.scoreboard;

import java.util.UUID;

public record ScoreboardEntry(
    int rank,
    UUID playerId,
    String playerName,
    int kills,
    int bountyKills,
    int deaths,
    int level,
    int score,
    boolean online
) {
    public ScoreboardEntry(
        UUID playerId,
        String playerName,
        int kills,
        int bountyKills,
        int deaths,
        int level,
        int score,
        boolean online
    ) {
        this(0, playerId, playerName, kills, bountyKills, deaths, level, score, online);
    }
}
