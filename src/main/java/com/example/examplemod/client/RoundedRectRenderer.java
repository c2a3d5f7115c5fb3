/*
 * Draws filled and outlined rounded rectangles out of axis-aligned fills: straight bands for the
 * body and per-pixel corner quarters tested against a circle. border reuses fill with radius 0 for
 * its straight edges and fillCorner with an inner radius so only a one-pixel ring of each arc is
 * kept.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphics;

public final class RoundedRectRenderer {
    private RoundedRectRenderer() {
    }

    public static void fill(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
        if (width <= 0 || height <= 0) {
            return;
        }
        // The radius is clamped to half the smaller side: 20×10 with radius 8 gives 5.
        int r = Math.min(radius, Math.min(width, height) / 2);
        if (r <= 0) {
            guiGraphics.m_280509_(x, y, x + width, y + height, color);
            return;
        }

        // Center + left/right bands.
        guiGraphics.m_280509_(x + r, y, x + width - r, y + height, color);
        // The side bands stop r short of top and bottom, leaving four r×r squares for fillCorner.
        guiGraphics.m_280509_(x, y + r, x + r, y + height - r, color);
        guiGraphics.m_280509_(x + width - r, y + r, x + width, y + height - r, color);

        fillCorner(guiGraphics, x, y, r, 0, color, true, true);
        fillCorner(guiGraphics, x + width - r, y, r, 0, color, false, true);
        fillCorner(guiGraphics, x, y + height - r, r, 0, color, true, false);
        fillCorner(guiGraphics, x + width - r, y + height - r, r, 0, color, false, false);
    }

    public static void border(GuiGraphics guiGraphics, int x, int y, int width, int height, int radius, int color) {
        if (width <= 1 || height <= 1) {
            return;
        }
        // With r of 0 the corner loops draw nothing and the edges span the full sides.
        int r = Math.min(radius, Math.min(width, height) / 2);
        // Straight edges between the corners, then a one-pixel arc in each corner.
        fill(guiGraphics, x + r, y, width - r * 2, 1, 0, color);
        fill(guiGraphics, x + r, y + height - 1, width - r * 2, 1, 0, color);
        fill(guiGraphics, x, y + r, 1, height - r * 2, 0, color);
        fill(guiGraphics, x + width - 1, y + r, 1, height - r * 2, 0, color);
        fillCorner(guiGraphics, x, y, r, r - 1, color, true, true);
        fillCorner(guiGraphics, x + width - r, y, r, r - 1, color, false, true);
        fillCorner(guiGraphics, x, y + height - r, r, r - 1, color, true, false);
        fillCorner(guiGraphics, x + width - r, y + height - r, r, r - 1, color, false, false);
    }

    /**
     * The circle centre is the corner's inner point; left and top mirror where each pixel lands. A
     * pixel is kept when its centre's distance lies in (innerRadius, radius]: with radius 3, px 0
     * and py 0 gives 12.5 > 9 and is skipped, while px 1 and py 0 gives 8.5 and is drawn.
     */
    private static void fillCorner(GuiGraphics guiGraphics, int cornerX, int cornerY, int radius, int innerRadius, int color, boolean left, boolean top) {
        for (int py = 0; py < radius; py++) {
            for (int px = 0; px < radius; px++) {
                int drawX = left ? cornerX + px : cornerX + (radius - 1 - px);
                int drawY = top ? cornerY + py : cornerY + (radius - 1 - py);
                float dx = radius - px - 0.5F;
                float dy = radius - py - 0.5F;
                if (dx * dx + dy * dy <= radius * radius && dx * dx + dy * dy > innerRadius * innerRadius) {
                    guiGraphics.m_280509_(drawX, drawY, drawX + 1, drawY + 1, color);
                }
            }
        }
    }
}
