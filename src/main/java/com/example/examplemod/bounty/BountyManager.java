/*
 * Runs one server-wide bounty at a time and keeps all of its state in BountySavedData. The tick
 * starts a bounty on a random player from the online list once no cooldown is running and enough
 * players are online. It expires that bounty when its time runs out or when the target cannot be
 * found. Killing the target records a bounty kill and starts the cooldown. Admin calls start a
 * bounty at once and discard any current target and cooldown. Each start or clear is followed by
 * broadcastBounty, so clients get a fresh SyncBountyPacket.
 */
package com.example.examplemod.bounty;

import com.example.examplemod.PlayerID;
import com.example.examplemod.config.ModConfig;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SyncBountyPacket;
import com.example.examplemod.stats.PlayerScoreSavedData;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class BountyManager {
    private BountyManager() {
    }

    /**
     * Reads the config field on each call rather than caching it.
     */
    public static int bountyKillScore() {
        return ModConfig.bountyKillScore;
    }

    /**
     * Every check in one pass uses the same timestamp. While a target is stored, the pass can only
     * expire the bounty and never starts a new one.
     */
    public static void tick(MinecraftServer server) {
        long now = System.currentTimeMillis();
        BountySavedData bounty = BountySavedData.get(server);
        long cooldownMs = ModConfig.bountyCooldownMs();

        // Must run before the target check, so that a stored target whose time has already ended
        // is cleared quietly and not announced as expired.
        resolveStaleBountyState(server, bounty, now, cooldownMs);
        if (bounty.targetId() != null) {
            ServerPlayer target = server.m_6846_().m_11259_(bounty.targetId());
            // A target that cannot be found ends the bounty early, with the normal expiry message
            // and the full cooldown.
            if (target == null) {
                expireBounty(server, bounty, now, cooldownMs);
                return;
            }
            // Example: with bountyEndsAtMs at 5,000,000 and now at 5,000,000, the bounty expires
            // here, because the end time itself already counts as ended.
            if (now >= bounty.bountyEndsAtMs()) {
                expireBounty(server, bounty, now, cooldownMs);
            }
            return;
        }

        if (bounty.isOnCooldown(now)) {
            return;
        }

        List<ServerPlayer> online = server.m_6846_().m_11314_();
        // With a minimum of 3 and only 2 players online, no bounty starts and the next tick checks
        // again.
        if (online.size() < ModConfig.bountyMinOnlinePlayers) {
            return;
        }

        startRandomBounty(server, bounty, online, now);
    }

    // A target that is still stored but whose bounty has run out (e.g. while the server was down)
    // is cleared; the cooldown is applied only if none is already running.
    private static void resolveStaleBountyState(MinecraftServer server, BountySavedData bounty,
                                                long now, long cooldownMs) {
        if (bounty.targetId() == null || bounty.hasActiveBounty(now)
                || server.m_6846_().m_11259_(bounty.targetId()) != null) {
            return;
        }
        // When no cooldown is running, a full one starts from now and clients are told the bounty
        // is gone. For example, now 1,000,000 with a 600,000 ms cooldown sets the cooldown end to
        // 1,600,000.
        if (!bounty.isOnCooldown(now)) {
            bounty.clearBounty(now + cooldownMs);
            broadcastBounty(server);
            PlayerID.LOGGER.info("Applied missed bounty cooldown until next random bounty");
        } else {
            // A cooldown is already running, so only the target is dropped and the existing
            // cooldown end is kept. No broadcast is sent on this path.
            bounty.clearActiveBounty();
        }
    }

    /**
     * True only while the bounty is active and the player's id equals the stored target. A target
     * whose end time has passed but that is still stored returns false.
     */
    public static boolean isBountyTarget(ServerPlayer player) {
        long now = System.currentTimeMillis();
        BountySavedData bounty = BountySavedData.get(player.f_8924_);
        return bounty.hasActiveBounty(now) && player.m_20148_().equals(bounty.targetId());
    }

    /**
     * Ignores any victim that is not the current active target. A second call after the bounty has
     * been cleared therefore does nothing.
     */
    public static void onBountyClaimed(ServerPlayer killer, ServerPlayer victim) {
        long now = System.currentTimeMillis();
        BountySavedData bounty = BountySavedData.get(killer.f_8924_);
        if (!bounty.hasActiveBounty(now) || !victim.m_20148_().equals(bounty.targetId())) {
            return;
        }

        PlayerScoreSavedData.get(killer.f_8924_).recordBountyKill(killer);
        // A claim starts the same configured cooldown as an expiry does.
        bounty.clearBounty(now + ModConfig.bountyCooldownMs());
        broadcastBounty(killer.f_8924_);
        killer.f_8924_.m_6846_().m_240416_(
                Component.m_237110_(
                        "message.biotracesmartid.bounty_claimed",
                        killer.m_36316_().getName(),
                        victim.m_36316_().getName()),
                false);
        PlayerID.LOGGER.info("Bounty on {} claimed by {}", victim.m_36316_().getName(),
                killer.m_36316_().getName());
    }

    /**
     * Builds the packet from the current saved state and sends it to this one player only.
     */
    public static void syncToPlayer(ServerPlayer player) {
        NetworkHandler.sendToPlayer(buildSyncPacket(player.f_8924_), player);
    }

    public static void forceStartBounty(MinecraftServer server, ServerPlayer target) {
        BountySavedData bounty = BountySavedData.get(server);
        // Drops any current target silently, with no expiry message, before the new target is
        // stored.
        bounty.clearActiveBounty();
        bounty.clearCooldown();
        long now = System.currentTimeMillis();
        bounty.startBounty(target.m_20148_(), target.m_36316_().getName(),
                now + ModConfig.bountyDurationMs());
        announceBountyStarted(server, target);
        broadcastBounty(server);
        PlayerID.LOGGER.info("Admin bounty started on {}", target.m_36316_().getName());
    }

    /**
     * Returns null when the online list is empty. Otherwise any online player may be picked, and
     * the minimum player count and cooldown that the tick checks are not applied.
     */
    public static ServerPlayer forceRandomBounty(MinecraftServer server) {
        List<ServerPlayer> online = server.m_6846_().m_11314_();
        if (online.isEmpty()) {
            return null;
        }
        // nextInt(size) gives an index from 0 to size minus 1. With 4 players online, it picks
        // index 0 to 3 uniformly.
        ServerPlayer target = online.get(ThreadLocalRandom.current().nextInt(online.size()));
        forceStartBounty(server, target);
        return target;
    }

    /**
     * Called by tick only after its cooldown and player-count checks pass. The bounty runs for the
     * configured duration from now.
     */
    private static void startRandomBounty(MinecraftServer server, BountySavedData bounty,
                                          List<ServerPlayer> online, long now) {
        ServerPlayer target = online.get(ThreadLocalRandom.current().nextInt(online.size()));
        bounty.startBounty(target.m_20148_(), target.m_36316_().getName(),
                now + ModConfig.bountyDurationMs());
        announceBountyStarted(server, target);
        broadcastBounty(server);
        PlayerID.LOGGER.info("Bounty started on {}", target.m_36316_().getName());
    }

    /**
     * The whole server sees the target's name, while only the target gets the separate warning
     * message.
     */
    private static void announceBountyStarted(MinecraftServer server, ServerPlayer target) {
        server.m_6846_().m_240416_(
                Component.m_237110_(
                        "message.biotracesmartid.bounty_started",
                        target.m_36316_().getName()),
                false);

        target.m_213846_(
                Component.m_237115_("message.biotracesmartid.bounty_target_warning"));
    }

    private static void expireBounty(MinecraftServer server, BountySavedData bounty, long now,
                                     long cooldownMs) {
        // The name is read before clearBounty, because clearBounty resets it to empty.
        String name = bounty.targetName();
        bounty.clearBounty(now + cooldownMs);
        broadcastBounty(server);
        // An empty name skips the chat message, but the log line is still written.
        if (!name.isEmpty()) {
            server.m_6846_().m_240416_(
                    Component.m_237110_("message.biotracesmartid.bounty_expired", name),
                    false);
        }
        PlayerID.LOGGER.info("Bounty on {} expired, cooldown {} minutes", name,
                ModConfig.bountyCooldownMinutes);
    }

    /**
     * One packet is built and sent to each listed player, so every player receives the same
     * snapshot.
     */
    private static void broadcastBounty(MinecraftServer server) {
        SyncBountyPacket packet = buildSyncPacket(server);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            NetworkHandler.sendToPlayer(packet, player);
        }
    }

    /**
     * When no bounty is active, clients get the inactive packet rather than stale target data.
     * This includes a stored target whose end time has passed.
     */
    private static SyncBountyPacket buildSyncPacket(MinecraftServer server) {
        long now = System.currentTimeMillis();
        BountySavedData bounty = BountySavedData.get(server);
        if (!bounty.hasActiveBounty(now)) {
            return SyncBountyPacket.inactive();
        }
        return SyncBountyPacket.active(bounty.targetId(), bounty.targetName(), bounty.bountyEndsAtMs());
    }
}
