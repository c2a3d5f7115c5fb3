// Stand-in of Minecraft 1.20.1's default skins: Steve or Alex, after the UUID.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private DefaultPlayerSkin() {}

    public static ResourceLocation m_118627_(UUID id) {
        return new ResourceLocation((id.hashCode() & 1) == 1 ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }
}
