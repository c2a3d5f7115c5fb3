package com.example.examplemod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Draws a player's health row using the vanilla icons.png heart sprites,
 * scaled down to {@link #SCALE}. Absorption hearts follow the regular hearts
 * in the same row; the row is capped at {@link #MAX_HEARTS} hearts.
 */
public final class BountyHeartRenderer {
    private static final ResourceLocation GUI_ICONS = new ResourceLocation("minecraft", "textures/gui/icons.png");

    private static final int HEART_PIXEL_SIZE = 9;
    private static final int HEART_SPACING = 8;

    /**
     * Visual scale. Vanilla icons are 9 px; we draw at ~7 px.
     */
    private static final float SCALE = 0.78F;
    private static final int MAX_HEARTS = 10;

    // [u, v] of the empty heart container in icons.png (256x256 atlas).
    private static final int[] SPRITE_EMPTY_CONTAINER = {16, 0};

    /**
     * Draw the player's health row with the top-left heart at {@code (x, y)};
     * scaling is applied around that origin.
     */
    public static void render(GuiGraphics graphics, Player player, int x, int y) {
        boolean hardcore = player.m_9236_().m_6106_().m_5466_();
        // health and absorb are counted in half-heart points, two per heart. They are compared as
        // whole numbers against the odd slot values below.
        int health = Mth.m_14167_(player.m_21223_());
        float healthMax = (float) player.m_21133_(Attributes.f_22276_);
        int absorb = Mth.m_14167_(player.m_6103_());
        int heartCount = heartCount(player);
        // healthCount covers max health only. heartCount adds absorption but is capped at
        // MAX_HEARTS, so at 20 max health no absorption hearts are drawn.
        int healthCount = Mth.m_14167_(healthMax / 2.0F);

        RenderSystem.enableBlend();
        // This push must stay paired with the pop after the loop. Otherwise the translate and
        // scale carry over into later HUD drawing.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(SCALE, SCALE, 1.0F);

        for (int i = 0; i < heartCount; i++) {
            int heartX = i * HEART_SPACING;
            // Every slot gets the empty container first, absorption slots included, so the full
            // and half sprites overlay it.
            blitHeart(graphics, SPRITE_EMPTY_CONTAINER, heartX, 0);

            if (i < healthCount) {
                // Each heart covers two health points; odd slot equal to health means a half heart.
                int hp = i * 2 + 1;
                // With health 7, slots 0 to 2 (hp 1, 3, 5) draw full hearts and slot 3 (hp 7) a
                // half heart. Slot 4 keeps only its container.
                if (hp < health) {
                    blitHeart(graphics, heartSprite(player, hardcore, false), heartX, 0);
                } else if (hp == health) {
                    blitHeart(graphics, heartSprite(player, hardcore, true), heartX, 0);
                }
            } else {
                // Hearts past the max-health ones show absorption, again two points per heart.
                int absorbSlot = (i - healthCount) * 2 + 1;
                // With 2 max-health hearts and absorb 3, slot 2 (absorbSlot 1) draws a full
                // absorbing heart and slot 3 (absorbSlot 3) a half one.
                if (absorbSlot < absorb) {
                    blitHeart(graphics, absorbingSprite(false), heartX, 0);
                } else if (absorbSlot == absorb) {
                    blitHeart(graphics, absorbingSprite(true), heartX, 0);
                }
            }
        }

        graphics.m_280168_().m_85849_();
        RenderSystem.disableBlend();
    }

    public static int width(Player player) {
        // Hearts are spaced 8 px but drawn 9 px wide, so neighbours overlap by 1 px. Ten hearts
        // give round(10 * 8 * 0.78) = 62 px.
        return Math.round(heartCount(player) * HEART_SPACING * SCALE);
    }

    public static int height() {
        // round(9 * 0.78) = 7 px.
        return Math.round(HEART_PIXEL_SIZE * SCALE);
    }

    private static void blitHeart(GuiGraphics graphics, int[] uv, int x, int y) {
        // Passing the 256x256 atlas size keeps the u/v values in texture pixels.
        graphics.m_280163_(GUI_ICONS, x, y, uv[0], uv[1], HEART_PIXEL_SIZE, HEART_PIXEL_SIZE, 256, 256);
    }

    private static int[] heartSprite(Player player, boolean hardcore, boolean half) {
        // The first matching check wins, so this order sets precedence. Each half sprite sits 9 px
        // right of its full sprite.
        if (player.m_21023_(MobEffects.f_19615_)) {
            return half ? new int[]{133, 0} : new int[]{124, 0};
        }
        if (player.m_21023_(MobEffects.f_19614_)) {
            return half ? new int[]{97, 0} : new int[]{88, 0};
        }
        if (player.m_146888_() > 0) {
            return half ? new int[]{187, 0} : new int[]{178, 0};
        }
        if (hardcore) {
            return half ? new int[]{61, 45} : new int[]{52, 45};
        }
        return half ? new int[]{61, 0} : new int[]{52, 0};
    }

    private static int[] absorbingSprite(boolean half) {
        return half ? new int[]{169, 0} : new int[]{160, 0};
    }

    private static int heartCount(Player player) {
        float healthMax = (float) player.m_21133_(Attributes.f_22276_);
        int absorb = Mth.m_14167_(player.m_6103_());
        return Math.min(Mth.m_14167_((healthMax + absorb) / 2.0F), MAX_HEARTS);
    }
}
