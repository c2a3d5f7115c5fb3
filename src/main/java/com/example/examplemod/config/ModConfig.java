/*
 * Defines the server-wide bounty and scoring settings in a Forge config spec and mirrors them into
 * public static fields. Those fields start with the values from ModConfigDefaults.applyCommon when
 * the class initialises. onLoad replaces them with the spec's values once a config event for this
 * spec arrives. The two Ms helpers convert the minute settings into milliseconds.
 */
package com.example.examplemod.config;

import com.example.examplemod.PlayerID;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = PlayerID.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    private static final ForgeConfigSpec.IntValue BOUNTY_DURATION_MINUTES;
    private static final ForgeConfigSpec.IntValue BOUNTY_COOLDOWN_MINUTES;
    private static final ForgeConfigSpec.IntValue BOUNTY_MIN_ONLINE_PLAYERS;
    private static final ForgeConfigSpec.IntValue BOUNTY_KILL_SCORE;
    private static final ForgeConfigSpec.IntValue SCORE_PER_KILL;
    private static final ForgeConfigSpec.IntValue SCORE_PER_DEATH;
    private static final ForgeConfigSpec.IntValue SCORE_PER_LEVEL;
    private static final ForgeConfigSpec.DoubleValue ID_SHARE_RANGE_BLOCKS;

    public static final ForgeConfigSpec SPEC;

    public static int bountyDurationMinutes;
    public static int bountyCooldownMinutes;
    public static int bountyMinOnlinePlayers;
    public static int bountyKillScore;
    public static int scorePerKill;
    public static int scorePerDeath;
    public static int scorePerLevel;
    public static double idShareRangeBlocks;

    static {
        // Each default here must match ModConfigDefaults.applyCommon, so the fields hold the same
        // values before and after the first load.
        BOUNTY_DURATION_MINUTES = BUILDER
            .comment("How long an active bounty lasts, in minutes.")
            .defineInRange("bountyDurationMinutes", 10, 1, 120);

        // A cooldown of 0 is allowed, which makes bountyCooldownMs return 0.
        BOUNTY_COOLDOWN_MINUTES = BUILDER
            .comment("How long to wait after a bounty ends before the next random bounty can start, in minutes.")
            .defineInRange("bountyCooldownMinutes", 30, 0, 240);

        BOUNTY_MIN_ONLINE_PLAYERS = BUILDER
            .comment("Minimum online players required before automatic random bounties can start.")
            .defineInRange("bountyMinOnlinePlayers", 2, 1, 100);

        BOUNTY_KILL_SCORE = BUILDER
            .comment("Bonus score points per bounty kill (BK column).")
            .defineInRange("bountyKillScore", 6, 0, 1000);

        SCORE_PER_KILL = BUILDER
            .comment("Score points per normal player kill.")
            .defineInRange("scorePerKill", 3, 0, 1000);

        SCORE_PER_DEATH = BUILDER
            .comment("Score penalty per death.")
            .defineInRange("scorePerDeath", 1, 0, 1000);

        SCORE_PER_LEVEL = BUILDER
            .comment("Score points per current XP level.")
            .defineInRange("scorePerLevel", 2, 0, 1000);

        ID_SHARE_RANGE_BLOCKS = BUILDER
            .comment("How far (in blocks) other players can see a shown ID card.")
            .defineInRange("idShareRangeBlocks", 6.0D, 0.5D, 64.0D);

        SPEC = BUILDER.build();
    }

    static {
        // This block is placed after the one that builds SPEC because static initialisers run top
        // to bottom.
        ModConfigDefaults.applyCommon();
    }

    private ModConfig() {}

    public static long bountyDurationMs() {
        // Multiplying by the long 60_000L keeps the result in long. The default of 10 minutes
        // gives 600000 ms, and the maximum of 120 gives 7200000.
        return bountyDurationMinutes * 60_000L;
    }

    /**
     * Same long conversion; the default 30 minutes gives 1800000 ms.
     */
    public static long bountyCooldownMs() {
        return bountyCooldownMinutes * 60_000L;
    }

    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        // The identity check against SPEC means events for other specs leave these fields
        // unchanged.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }

        bountyDurationMinutes = BOUNTY_DURATION_MINUTES.get();
        bountyCooldownMinutes = BOUNTY_COOLDOWN_MINUTES.get();
        bountyMinOnlinePlayers = BOUNTY_MIN_ONLINE_PLAYERS.get();
        bountyKillScore = BOUNTY_KILL_SCORE.get();
        scorePerKill = SCORE_PER_KILL.get();
        scorePerDeath = SCORE_PER_DEATH.get();
        scorePerLevel = SCORE_PER_LEVEL.get();
        idShareRangeBlocks = ID_SHARE_RANGE_BLOCKS.get();
    }
}
