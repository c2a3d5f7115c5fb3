/*
 * Draws a barcode-like strip into a GUI box. A quiet-colored background fills the whole box, then
 * guard bars, per-character bar and gap groups, and closing guard bars run inside a 3 px inset.
 * Every helper takes an x cursor and returns it clamped to the right limit, so draw threads one
 * cursor through all calls and nothing is painted past the inset edge.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Client-side renderer for a decorative barcode-style strip. Bar widths are
 * derived from each payload character and its position, framed by guard bars
 * on both ends.
 */
public final class BarcodeRenderer {
    private BarcodeRenderer() {
    }

    public static void draw(GuiGraphics graphics, String data, int x, int y, int width, int height, int barColor, int quietColor) {
        if (data == null || data.isEmpty()) {
            return;
        }

        graphics.m_280509_(x, y, x + width, y + height, quietColor);

        int cursor = x + 3;
        int barcodeRight = x + width - 3;

        cursor = drawGuardBars(graphics, cursor, y, height, barColor, barcodeRight);
        // Characters stop once under 4 px of room remain, which leaves a little space for the
        // closing guard bars, though those may still be clipped.
        for (int i = 0; i < data.length() && cursor < barcodeRight - 4; i++) {
            cursor = drawCharBars(graphics, data.charAt(i), i, cursor, y, height, barColor, barcodeRight);
        }
        drawGuardBars(graphics, cursor, y, height, barColor, barcodeRight);
    }

    private static int drawGuardBars(GuiGraphics graphics, int cursor, int top, int height, int color, int right) {
        cursor = drawBar(graphics, cursor, top, height, 4, color, right);
        cursor = drawGap(cursor, 2, right);
        cursor = drawBar(graphics, cursor, top, height, 3, color, right);
        cursor = drawGap(cursor, 2, right);
        return cursor;
    }

    private static int drawCharBars(GuiGraphics graphics, char character, int index, int cursor, int top, int height, int color, int right) {
        // For example, 'A' (65) at index 0 gives 2015 & 0xFF = 223. Its bit pairs from the low end
        // are 3, 3, 1 and 3, so the group is bar 6, gap 6, bar 4 and gap 6, each followed by a 1
        // px gap.
        int pattern = ((character * 31) + (index * 17)) & 0xFF;
        boolean bar = true;
        for (int i = 0; i < 4 && cursor < right - 2; i++) {
            int unit = 3 + ((pattern >> (i * 2)) & 0x03);
            if (bar) {
                cursor = drawBar(graphics, cursor, top, height, unit, color, right);
            } else {
                cursor = drawGap(cursor, unit, right);
            }

            cursor = drawGap(cursor, 1, right);
            bar = !bar;
        }

        return cursor;
    }

    private static int drawBar(GuiGraphics graphics, int cursor, int top, int height, int width, int color, int right) {
        // The clamped end is returned, so a bar cut off at the limit leaves the cursor exactly at
        // the limit.
        int end = Math.min(cursor + width, right);
        if (end > cursor) {
            graphics.m_280509_(cursor, top, end, top + height, color);
        }
        return end;
    }

    private static int drawGap(int cursor, int width, int right) {
        return Math.min(cursor + width, right);
    }
}
