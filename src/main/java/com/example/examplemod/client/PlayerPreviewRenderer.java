/*
 * Renders a player either as a turning 3D model through the inventory-screen entity renderer or as
 * a flat face taken from the skin texture. The two 3D entry points share renderEntityPreview and
 * differ only in the tilt constants; the model makes one turn per five seconds of elapsedMs.
 * resolveEntity and resolveSkin choose what to draw from the client's local player, world and
 * player list, falling back to the local player or a default skin when the UUID is not found
 * there.
 */
package com.example.examplemod.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

public final class PlayerPreviewRenderer {
    private static final float SPIN_DURATION_MS = 5000.0F;
    private static final float DEG_TO_RAD = 0.017453292F;

    private PlayerPreviewRenderer() {
    }

    public static void render3DBust(GuiGraphics guiGraphics, int centerX, int anchorY, int scale, UUID playerId, long elapsedMs) {
        renderEntityPreview(guiGraphics, centerX, anchorY, scale, playerId, elapsedMs, -50.0F, 40.0F, 20.0F);
    }

    public static void render3DHead(GuiGraphics guiGraphics, int centerX, int anchorY, int scale, UUID playerId, long elapsedMs) {
        renderEntityPreview(guiGraphics, centerX, anchorY, scale, playerId, elapsedMs, -8.0F, 40.0F, 32.0F);
    }

    private static void renderEntityPreview(
        GuiGraphics guiGraphics,
        int centerX,
        int anchorY,
        int scale,
        UUID playerId,
        long elapsedMs,
        float lookDeltaY,
        float lookDeltaX,
        float pitchMultiplier
    ) {
        LivingEntity entity = resolveEntity(playerId);
        if (entity == null) {
            return;
        }
        // A full turn every SPIN_DURATION_MS: elapsedMs 1250 gives 0.25 of a turn, π/2.
        float spin = (elapsedMs % SPIN_DURATION_MS) / SPIN_DURATION_MS * (float) (Math.PI * 2.0D);
        // The atan result in radians is scaled by the multiplier and then converted as degrees:
        // the bust gives atan(-1.25) × 20 ≈ -17.9, about -0.31 rad, and the head atan(-0.2) × 32 ≈
        // -6.3, about -0.11 rad.
        float pitch = (float) Math.atan(lookDeltaY / lookDeltaX) * pitchMultiplier * DEG_TO_RAD;
        // With the products built this way the spin acts first about the model's own vertical
        // axis, then the pitch tilts it, then the half-turn about Z is applied last.
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);
        pose.mul(new Quaternionf().rotateX(pitch));
        pose.mul(new Quaternionf().rotateY(spin));
        int renderScale = scale;
        float width = entity.m_20205_();
        // Entities wider than one block are scaled down to fit: width 2 at scale 30 gives 15.
        if (width > 1.0F) {
            renderScale = (int) (scale / width);
        }
        InventoryScreen.m_280432_(guiGraphics, centerX, anchorY, renderScale, pose, null, entity);
    }

    public static void render2DHead(GuiGraphics guiGraphics, UUID playerId, int x, int y, int width, int height, float alpha) {
        ResourceLocation skin = resolveSkin(playerId);
        // The face is square, sized by the smaller side; the 8×8 region at (8, 8) of the 64×64
        // skin is drawn, then the region at (40, 8) over it, which in the standard skin layout are
        // the face and its overlay layer.
        int faceSize = Math.min(width, height);
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);
        guiGraphics.m_280411_(skin, x, y, faceSize, faceSize, 8.0F, 8.0F, 8, 8, 64, 64);
        guiGraphics.m_280411_(skin, x, y, faceSize, faceSize, 40.0F, 8.0F, 8, 8, 64, 64);
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Uses the player-list skin when the client has a connection and an entry for the UUID,
     * otherwise the default skin chosen for that UUID.
     */
    private static ResourceLocation resolveSkin(UUID playerId) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.m_91403_() != null) {
            PlayerInfo info = minecraft.m_91403_().m_104949_(playerId);
            if (info != null) {
                return info.m_105337_();
            }
        }
        return DefaultPlayerSkin.m_118627_(playerId);
    }

    /**
     * Tries in order the local player by UUID, a player loaded in the world, and a RemotePlayer
     * built from the player-list profile, then falls back to the local player, which is null when
     * there is none, and renderEntityPreview then draws nothing.
     */
    private static LivingEntity resolveEntity(UUID playerId) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91074_.m_20148_().equals(playerId)) {
            return minecraft.f_91074_;
        }
        if (minecraft.f_91073_ != null) {
            Player player = minecraft.f_91073_.m_46003_(playerId);
            if (player != null) {
                return player;
            }
        }
        if (minecraft.m_91403_() != null && minecraft.f_91073_ != null) {
            PlayerInfo info = minecraft.m_91403_().m_104949_(playerId);
            if (info != null) {
                // A new RemotePlayer is built on each call, since nothing here caches it.
                return new RemotePlayer(minecraft.f_91073_, info.m_105312_());
            }
        }
        return minecraft.f_91074_;
    }
}
