/*
 * Draws a row of at most five status-effect icons from EffectSnapshot data, left to right at
 * 14-pixel steps, with a level number on icons whose amplifier is above zero and a "+N" count when
 * the list is longer. Each snapshot id is looked up in the Forge effect registry. The shader
 * colour is set to the faded alpha before drawing and reset to opaque white at the end so the tint
 * does not carry into later drawing.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.EffectSnapshot;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.ForgeRegistries;

public final class EffectIconRenderer {
    private static final int ICON_SIZE = 12;
    private static final int ICON_SPACING = 14;
    private static final int MAX_VISIBLE = 5;

    private EffectIconRenderer() {
    }

    public static void drawEffects(GuiGraphics guiGraphics, List<EffectSnapshot> effects, int x, int y, float alpha, int argb) {
        if (effects.isEmpty()) {
            return;
        }
        // The fade scales the colour's own alpha byte and is floored at 4; alpha 0.5 with byte
        // 0xFF gives 127.
        int alphaChannel = Math.max(4, (int) (alpha * ((argb >> 24) & 0xFF)) & 0xFF);
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, alphaChannel / 255.0F);
        Font font = Minecraft.m_91087_().f_91062_;
        int drawn = 0;
        for (EffectSnapshot snapshot : effects) {
            // drawn counts only icons actually placed, so it is both the slot index and the stop
            // condition.
            if (drawn >= MAX_VISIBLE) {
                break;
            }
            MobEffect mobEffect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(snapshot.id()));
            // Unknown ids are skipped without using a slot, so the next icon takes that position.
            if (mobEffect == null) {
                continue;
            }
            int iconX = x + drawn * ICON_SPACING;
            TextureAtlasSprite sprite = Minecraft.m_91087_().m_91306_().m_118732_(mobEffect);
            guiGraphics.m_280159_(iconX, y, 0, ICON_SIZE, ICON_SIZE, sprite);
            if (snapshot.amplifier() > 0) {
                // Amplifier 0 is the first level and gets no label; amplifier 1 shows "2",
                // right-aligned to the icon's edge.
                String level = String.valueOf(snapshot.amplifier() + 1);
                guiGraphics.m_280056_(
                    font,
                    level,
                    iconX + ICON_SIZE - font.m_92895_(level),
                    y + ICON_SIZE - 7,
                    (alphaChannel << 24) | 0x00FFFFFF,
                    true
                );
            }
            drawn++;
        }
        // The overflow count uses the full list size, unresolved ids included, and sits after the
        // last drawn icon; seven effects show "+2".
        if (effects.size() > MAX_VISIBLE) {
            guiGraphics.m_280056_(font, "+" + (effects.size() - MAX_VISIBLE), x + drawn * ICON_SPACING + 1, y + 2,
                (alphaChannel << 24) | 0x008A9AA4, false);
        }
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
