/*
 * Declares the citizen id capability handle and registers the ICitizenId type when the mod event
 * bus fires RegisterCapabilitiesEvent.
 */
package com.example.examplemod.capability;

import com.example.examplemod.PlayerID;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PlayerID.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModCapabilities {
    
    /**
     * The handle is obtained from a type token for ICitizenId and becomes usable only after
     * register has run.
     */
    public static final Capability<ICitizenId> CITIZEN_ID = CapabilityManager.get(new CapabilityToken<>() {});
    
    private ModCapabilities() {
    }
    
    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        event.register(ICitizenId.class);
    }
}
