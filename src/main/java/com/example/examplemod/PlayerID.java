/*
 * Mod entry point. When the mod loads, its constructor registers a common and a client config
 * spec, sets up networking through NetworkHandler and logs a load message.
 */
package com.example.examplemod;

import com.example.examplemod.config.ModClientConfig;
import com.example.examplemod.network.NetworkHandler;
import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(PlayerID.MOD_ID)
public class PlayerID {
    
    public static final String MOD_ID = "biotracesmartid";
    public static final Logger LOGGER = LogUtils.getLogger();

    public PlayerID() {
        // The mod's own config class shares its simple name with the imported Forge ModConfig, so
        // its spec is referenced by its fully qualified name.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, com.example.examplemod.config.ModConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ModClientConfig.SPEC);
        NetworkHandler.register();
        LOGGER.info("BioTrace Smart ID loaded - Dev by ExampleStudio");
    }
}
