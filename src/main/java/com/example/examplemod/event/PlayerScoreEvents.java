/*
 * Feeds server events into persistent player stats and the bounty system. Login and logout refresh
 * the player's stored identity in PlayerScoreSavedData. Login also sends the current bounty state.
 * Every server tick advances BountyManager once. When a player dies, a death is recorded. If
 * another player made the kill, a kill is recorded and the bounty may be claimed.
 */
package com.example.examplemod.event;

import com.example.examplemod.PlayerID;
import com.example.examplemod.bounty.BountyManager;
import com.example.examplemod.stats.PlayerScoreSavedData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PlayerID.MOD_ID)
public final class PlayerScoreEvents {

    private PlayerScoreEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        PlayerScoreSavedData.get(player.f_8924_).updateIdentity(player);
        BountyManager.syncToPlayer(player);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Running only in the END phase makes BountyManager tick once per server tick instead of
        // twice.
        if (event.phase == TickEvent.Phase.END) {
            BountyManager.tick(event.getServer());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        PlayerScoreSavedData.get(player.f_8924_).updateIdentity(player);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer victim)) {
            return;
        }
        PlayerScoreSavedData data = PlayerScoreSavedData.get(victim.f_8924_);
        data.recordDeath(victim);

        DamageSource source = event.getSource();
        Entity killerEntity = source.m_7639_();
        // A kill counts only when the damage source's entity is a different server player.
        // Suicide, mobs and environmental deaths record the death alone. The bounty is claimed
        // only if the victim is the current bounty target.
        if (killerEntity instanceof ServerPlayer killer && killer != victim) {
            data.recordKill(killer);
            if (BountyManager.isBountyTarget(victim)) {
                BountyManager.onBountyClaimed(killer, victim);
            }
        }
    }

}
