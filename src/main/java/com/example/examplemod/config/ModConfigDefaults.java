/*
 * Holds the start values for the public fields of ModConfig and ModClientConfig. Each of those
 * classes calls its method from a static block after building its spec.
 */
package com.example.examplemod.config;

/**
 * Sets the config fields to their default values until the config files are loaded.
 */
final class ModConfigDefaults {
    private ModConfigDefaults() {}

    static void applyCommon() {
        ModConfig.bountyDurationMinutes = 10;
        ModConfig.bountyCooldownMinutes = 30;
        ModConfig.bountyMinOnlinePlayers = 2;
        ModConfig.bountyKillScore = 6;
        ModConfig.scorePerKill = 3;
        ModConfig.scorePerDeath = 1;
        ModConfig.scorePerLevel = 2;
        ModConfig.idShareRangeBlocks = 6.0D;
    }

    /**
     * These values repeat the builder defaults in ModClientConfig, so change both together.
     */
    static void applyClient() {
        ModClientConfig.inventoryButtonOffsetX = 0;
        ModClientConfig.inventoryButtonOffsetY = 18;
        ModClientConfig.idCardPreferLeftSide = true;
        ModClientConfig.idCardSideMargin = 8;
        ModClientConfig.idCardDisplaySeconds = 5;
    }
}
