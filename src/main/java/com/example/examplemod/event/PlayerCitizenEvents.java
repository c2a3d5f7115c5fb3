/*
 * Gives each player entity a saved citizen-ID capability and keeps that ID when Forge replaces the
 * player entity through a clone. It assigns a newly generated ID on the first server login and
 * sends IDs to clients with SyncCitizenIdPacket. Login, respawn and dimension change send the
 * player their own ID. When a player starts tracking another player, the tracker is sent the
 * tracked player's ID. Each player's provider owns that player's CitizenId object, and the ID is
 * stored in the entity's NBT through that provider.
 */
package com.example.examplemod.event;

import com.example.examplemod.PlayerID;
import com.example.examplemod.capability.CitizenId;
import com.example.examplemod.capability.ICitizenId;
import com.example.examplemod.capability.ModCapabilities;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.SyncCitizenIdPacket;
import com.example.examplemod.util.CitizenIdGenerator;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PlayerID.MOD_ID)
public final class PlayerCitizenEvents {

    private PlayerCitizenEvents() {
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players are given this provider, so CITIZEN_ID lookups on other entities depend on
        // whatever else is attached to them.
        if (event.getObject() instanceof Player) {
            event.addCapability(new ResourceLocation(PlayerID.MOD_ID, "citizen_id"), new CitizenIdProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Forge has already invalidated the original entity's capabilities when Clone fires. They
        // are revived only long enough to copy the old ID and are invalidated again afterwards.
        // Without reviveCaps, the outer ifPresent finds nothing and the new entity starts with no
        // ID.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(ModCapabilities.CITIZEN_ID).ifPresent(original ->
                event.getEntity().getCapability(ModCapabilities.CITIZEN_ID).ifPresent(copy ->
                        copy.setCitizenId(original.getCitizenId())));
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        player.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(data -> {
            // An ID is generated only when none exists, so a returning player keeps the ID loaded
            // from NBT. The sync below runs in both cases.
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
        // This handler sends the stored value without the hasCitizenId check that the
        // dimension-change handler uses.
        player.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(data -> {
            NetworkHandler.sendToPlayer(new SyncCitizenIdPacket(player.m_20148_(), data.getCitizenId()), player);
        });
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        player.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(data -> {
            if (data.hasCitizenId()) {
                NetworkHandler.sendToPlayer(new SyncCitizenIdPacket(player.m_20148_(), data.getCitizenId()), player);
            }
        });
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Both the tracked entity and the tracker must be server players. The packet carries the
        // target's ID but is sent to the tracker.
        if (!(event.getTarget() instanceof ServerPlayer target)) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer tracker)) {
            return;
        }
        target.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(data -> {
            NetworkHandler.sendToPlayer(new SyncCitizenIdPacket(target.m_20148_(), data.getCitizenId()), tracker);
        });
    }

    /**
     * Holds one CitizenId and one LazyOptional that wraps it. Save and load of NBT go straight to
     * that CitizenId, so its format decides what the player's data holds.
     */
    private static final class CitizenIdProvider implements ICapabilitySerializable<CompoundTag> {
        private final CitizenId citizenId = new CitizenId();
        private final LazyOptional<ICitizenId> optional = LazyOptional.of(() -> citizenId);

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            // orEmpty returns the wrapped optional only when cap is CITIZEN_ID, and an empty
            // LazyOptional for any other capability.
            return ModCapabilities.CITIZEN_ID.orEmpty(cap, optional);
        }

        @Override
        public CompoundTag serializeNBT() {
            return citizenId.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            citizenId.deserializeNBT(tag);
        }
    }
}
