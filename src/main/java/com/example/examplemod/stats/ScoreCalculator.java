/*
 * Computes a player's score as a weighted sum of kills, bounty kills, deaths and level, plus a
 * flat bonus, with weights read from ModConfig on every call.
 */
package com.example.examplemod.stats;

import com.example.examplemod.config.ModConfig;

public final class ScoreCalculator {
    private ScoreCalculator() {
    }

    public static int bountyKillScore() {
        return ModConfig.bountyKillScore;
    }

    /**
     * The shorter overloads pass 0 for the arguments they omit.
     */
    public static int calculate(int kills, int deaths, int level) {
        return calculate(kills, deaths, level, 0);
    }

    public static int calculate(int kills, int deaths, int level, int bountyKills) {
        return calculate(kills, deaths, level, bountyKills, 0);
    }

    /**
     * Deaths subtract. For example, with weights 10, 25, 5 and 2, three kills, one bounty kill,
     * two deaths and level 4 give 30 + 25 − 10 + 8 = 53.
     */
    public static int calculate(int kills, int deaths, int level, int bountyKills, int bonusScore) {
        return kills * ModConfig.scorePerKill
            + bountyKills * ModConfig.bountyKillScore
            - deaths * ModConfig.scorePerDeath
            + level * ModConfig.scorePerLevel
            + bonusScore;
    }
}
