package com.example.examplemod.event;

import com.example.examplemod.PlayerID;
import com.example.examplemod.capability.ICitizenId;
import com.example.examplemod.capability.ModCapabilities;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SyncCitizenIdPacket;
import com.example.examplemod.util.CitizenIdGenerator;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "biotracesmartid")
public final class PlayerCitizenEvents {

    private PlayerCitizenEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        player.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(capability -> {
            ICitizenId data = (ICitizenId) capability;
            if (!data.hasCitizenId()) {
                data.setCitizenId(CitizenIdGenerator.generate());
                PlayerID.LOGGER.info("Assigned citizen ID {} to {}", data.getCitizenId(), player.m_36316_().getName());
            }
            NetworkHandler.sendToPlayer(new SyncCitizenIdPacket(player.m_20148_(), data.getCitizenId()), player);
        });
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        player.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(capability -> {
            ICitizenId data = (ICitizenId) capability;
            NetworkHandler.sendToPlayer(new SyncCitizenIdPacket(player.m_20148_(), data.getCitizenId()), player);
        });
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        player.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(capability -> {
            ICitizenId data = (ICitizenId) capability;
            if (data.hasCitizenId()) {
                NetworkHandler.sendToPlayer(new SyncCitizenIdPacket(player.m_20148_(), data.getCitizenId()), player);
            }
        });
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getTarget() instanceof ServerPlayer target)) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer tracker)) {
            return;
        }
        target.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(capability -> {
            ICitizenId data = (ICitizenId) capability;
            NetworkHandler.sendToPlayer(new SyncCitizenIdPacket(target.m_20148_(), data.getCitizenId()), tracker);
        });
    }
}
