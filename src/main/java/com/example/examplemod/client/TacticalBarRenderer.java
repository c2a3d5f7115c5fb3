/*
 * Draws flat horizontal bars for health, armor and food, each followed by a percentage label. Each
 * public method turns its value into a fraction of a maximum, bounded by 0 and 1 through
 * Mth.m_14036_. It then passes that same fraction to a bar routine and to drawPercent, so the bar
 * and its label show the same figure. Health and food use the continuous bar, while armor uses a
 * five-segment bar. Every colour is a 24-bit RGB value that withAlpha combines with the caller's
 * alpha.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/**
 * Flat bars with a percentage label for health, armor and hunger.
 */
public final class TacticalBarRenderer {
    /**
     * Armor and food are measured against a fixed maximum of 20, so armor 15 gives 0.75.
     */
    private static final int MAX_ARMOR = 20;
    private static final int MAX_FOOD = 20;

    private TacticalBarRenderer() {}

    public static void drawHealthBar(GuiGraphics graphics, float health, float maxHealth,
                                     int x, int y, int width, int height, float alpha) {
        // A maxHealth of zero or less gives 0 instead of dividing by it.
        float percent = maxHealth > 0.0F ? Mth.m_14036_(health / maxHealth, 0.0F, 1.0F) : 0.0F;
        drawSmoothBar(graphics, percent, x, y, width, height, alpha, 0x2E1A1A, 0xCC4444, 0xFF6666);
        drawPercent(graphics, percent, x, y, width, alpha, 0xFFD0D0);
    }

    public static void drawArmorBar(GuiGraphics graphics, int armor,
                                    int x, int y, int width, int height, float alpha) {
        float percent = Mth.m_14036_(armor / (float) MAX_ARMOR, 0.0F, 1.0F);
        drawSegmentedBar(graphics, percent, x, y, width, height, alpha, 5, 0x242830, 0x8A9AB0, 0xB0C0D0);
        drawPercent(graphics, percent, x, y, width, alpha, 0xFFC8D0);
    }

    public static void drawFoodBar(GuiGraphics graphics, int food,
                                   int x, int y, int width, int height, float alpha) {
        float percent = Mth.m_14036_(food / (float) MAX_FOOD, 0.0F, 1.0F);
        drawSmoothBar(graphics, percent, x, y, width, height, alpha, 0x2A2418, 0xAA8838, 0xCCAA55);
        drawPercent(graphics, percent, x, y, width, alpha, 0xFFE8C0);
    }

    private static void drawSmoothBar(GuiGraphics graphics, float percent,
                                      int x, int y, int width, int height, float alpha,
                                      int trackRgb, int fillRgb, int highlightRgb) {
        graphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);

        graphics.m_280509_(x, y, x + width, y + height, withAlpha(trackRgb, alpha));
        // A one-pixel line along the top of the track; where the bar is filled, the fill's own
        // highlight is drawn over it.
        graphics.m_280509_(x, y, x + width, y + 1, withAlpha(0x3A3A34, alpha));

        // Any fraction above zero gets at least one pixel, and the width is rounded up. Width 50
        // at 0.01 gives ceil(0.5) = 1, and width 60 at 0.33 gives ceil(19.8) = 20.
        int fillWidth = percent <= 0.0F ? 0 : Math.max(1, (int) Math.ceil(width * percent));
        if (fillWidth > 0) {
            graphics.m_280509_(x, y, x + fillWidth, y + height, withAlpha(fillRgb, alpha));
            graphics.m_280509_(x, y, x + fillWidth, y + 1, withAlpha(highlightRgb, alpha));
        }

        // This dark right-edge column is drawn after the fill, so it stays visible even at 100%.
        graphics.m_280509_(x + width - 1, y, x + width, y + height, withAlpha(0x1A1A16, alpha));

        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void drawSegmentedBar(GuiGraphics graphics, float percent,
                                         int x, int y, int width, int height, float alpha,
                                         int segments, int emptyRgb, int fillRgb, int highlightRgb) {
        graphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);

        graphics.m_280509_(x, y, x + width, y + height, withAlpha(emptyRgb, alpha));

        int gap = 1;
        // Integer division can leave spare pixels at the right. Width 50 with five segments gives
        // (50 - 4) / 5 = 9, which uses 49 pixels, so the last column shows only the background.
        int segmentWidth = (width - gap * (segments - 1)) / segments;
        // The count is rounded to the nearest whole segment. Armor 7 is 0.35 of 20, or 1.75
        // segments, rounded to 2; armor 5 gives 1.25, rounded to 1.
        int filledSegments = Math.round(percent * segments);

        for (int i = 0; i < segments; i++) {
            int segX = x + i * (segmentWidth + gap);
            boolean filled = i < filledSegments;
            if (filled) {
                graphics.m_280509_(segX, y, segX + segmentWidth, y + height, withAlpha(fillRgb, alpha));
                graphics.m_280509_(segX, y, segX + segmentWidth, y + 1, withAlpha(highlightRgb, alpha));
            } else {
                graphics.m_280509_(segX, y, segX + segmentWidth, y + height, withAlpha(0x1E2228, alpha));
            }
        }

        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void drawPercent(GuiGraphics graphics, float percent,
                                    int x, int y, int width, float alpha, int textRgb) {
        // The label is a whole percent, so 0.355 becomes 36.
        int pct = Math.round(percent * 100.0F);
        String text = pct + "%";
        Font font = Minecraft.m_91087_().f_91062_;
        // The label starts three pixels past the bar's right end and is top-aligned with the bar.
        int textX = x + width + 3;
        // The label's alpha byte is kept at 4 or more, so alpha 0 still gives 0x04 in the top
        // byte.
        int color = (Math.max(4, (int) (alpha * 255.0F)) << 24) | (textRgb & 0xFFFFFF);
        graphics.m_280056_(font, text, textX, y, color, false);
    }

    private static int withAlpha(int rgb, float alpha) {
        // Alpha 0.5 gives 127, which is shifted into the top byte as 0x7F000000. The mask below
        // drops any alpha bits the RGB value may carry.
        int a = (int) (alpha * 255.0F) << 24;
        return a | (rgb & 0xFFFFFF);
    }
}
