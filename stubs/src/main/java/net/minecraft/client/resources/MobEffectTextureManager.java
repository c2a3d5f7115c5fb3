// Stand-in of Minecraft 1.20.1's effect icon atlas: one sprite per effect, named after it.
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffectTextureManager {
    public TextureAtlasSprite m_118732_(MobEffect effect) {
        return new TextureAtlasSprite(ForgeRegistries.MOB_EFFECTS.getKey(effect));
    }
}
