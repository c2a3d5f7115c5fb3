/*
 * Registers a /biotrace command tree whenever RegisterCommandsEvent reaches this subscriber. Each
 * path is routed to a small handler that calls PlayerScoreSavedData or BountyManager with the
 * object from source.m_81377_(). A handler reports success by sending a translated message through
 * source.m_288197_ and returning 1. It reports failure by throwing a CommandSyntaxException built
 * from a translation key, which makes Brigadier fail the command.
 */
package com.example.examplemod.command;

import com.example.examplemod.PlayerID;
import com.example.examplemod.bounty.BountyManager;
import com.example.examplemod.stats.PlayerScoreSavedData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PlayerID.MOD_ID)
public final class BioTraceCommands {
    /**
     * This exception type is built once and reused; create() makes a fresh exception for each
     * failure.
     */
    private static final SimpleCommandExceptionType NO_PLAYERS_ONLINE = new SimpleCommandExceptionType(
        Component.m_237115_("commands.biotracesmartid.no_players_online")
    );

    private static final SimpleCommandExceptionType NO_SCORE_RECORD = new SimpleCommandExceptionType(
        Component.m_237115_("commands.biotracesmartid.no_score_record")
    );

    private BioTraceCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The requires check sits on the root literal, so it gates every path below it. With
        // scoreboard give <target> <amount>, amount must be at least 1, so zero or negative values
        // are refused before giveScore runs. Scoreboard reset clears one player when given a
        // target and clears all players without one. Bounty trigger and bounty create without a
        // target both pick a random player, while bounty create <target> forces that player.
        dispatcher.register(Commands.m_82127_("biotrace")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("scoreboard")
                .then(Commands.m_82127_("give")
                    .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                            .executes(ctx -> giveScore(
                                ctx.getSource(),
                                EntityArgument.m_91474_(ctx, "target"),
                                IntegerArgumentType.getInteger(ctx, "amount")
                            ))
                        )
                    )
                )
                .then(Commands.m_82127_("reset")
                    .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(ctx -> resetPlayerScoreboard(
                            ctx.getSource(),
                            EntityArgument.m_91474_(ctx, "target")
                        ))
                    )
                    .executes(ctx -> resetScoreboard(ctx.getSource()))
                )
            )
            .then(Commands.m_82127_("bounty")
                .then(Commands.m_82127_("trigger")
                    .executes(ctx -> triggerRandomBounty(ctx.getSource()))
                )
                .then(Commands.m_82127_("create")
                    .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(ctx -> createBounty(
                            ctx.getSource(),
                            EntityArgument.m_91474_(ctx, "target")
                        ))
                    )
                    .executes(ctx -> triggerRandomBounty(ctx.getSource()))
                )
            )
        );
    }

    private static int resetScoreboard(CommandSourceStack source) {
        // Returns 1 whatever resetAll did, since there is no result to check.
        PlayerScoreSavedData.get(source.m_81377_()).resetAll();
        source.m_288197_(() -> Component.m_237115_("commands.biotracesmartid.scoreboard_reset"), true);
        return 1;
    }

    private static int resetPlayerScoreboard(CommandSourceStack source, ServerPlayer target) throws CommandSyntaxException {
        // resetPlayer reports whether a record existed for the target's m_20148_() value. A false
        // result becomes the NO_SCORE_RECORD error, and no success message is sent.
        boolean removed = PlayerScoreSavedData.get(source.m_81377_()).resetPlayer(target.m_20148_());

        if (!removed) {
            throw NO_SCORE_RECORD.create();
        }

        source.m_288197_(() -> Component.m_237110_(
            "commands.biotracesmartid.scoreboard_reset_player",
            target.m_5446_()
        ), true);
        return 1;
    }

    private static int giveScore(CommandSourceStack source, ServerPlayer target, int amount) {
        // amount is already at least 1 here because of the argument's lower bound.
        PlayerScoreSavedData.get(source.m_81377_()).grantScore(target, amount);
        source.m_288197_(() -> Component.m_237110_(
            "commands.biotracesmartid.score_given",
            amount,
            target.m_5446_()
        ), true);
        return 1;
    }

    private static int createBounty(CommandSourceStack source, ServerPlayer target) throws CommandSyntaxException {
        // When target.m_6084_() is false, the command fails with the target_not_alive key and
        // BountyManager is never called.
        if (!target.m_6084_()) {
            throw new SimpleCommandExceptionType(
                Component.m_237115_("commands.biotracesmartid.target_not_alive")
            ).create();
        }

        BountyManager.forceStartBounty(source.m_81377_(), target);
        source.m_288197_(() -> Component.m_237110_(
            "commands.biotracesmartid.bounty_created",
            target.m_5446_()
        ), true);

        return 1;
    }

    private static int triggerRandomBounty(CommandSourceStack source) throws CommandSyntaxException {
        // A null result from forceRandomBounty is the one failure checked here, and it is reported
        // as no_players_online.
        ServerPlayer target = BountyManager.forceRandomBounty(source.m_81377_());
        if (target == null) {
            throw NO_PLAYERS_ONLINE.create();
        }

        source.m_288197_(() -> Component.m_237110_(
            "commands.biotracesmartid.bounty_triggered",
            target.m_5446_()
        ), true);

        return 1;
    }
}
