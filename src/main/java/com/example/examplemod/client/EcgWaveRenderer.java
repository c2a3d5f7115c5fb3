/*
 * Draws an animated heart-monitor style trace into a rectangle: a filled background, a midline and
 * vertical grid lines, then one column per pixel whose height comes from sampleEcg, and last a
 * brightened sweep line. Time enters only through elapsedMs, which shifts the sampled phase so the
 * wave scrolls. sampleEcg, ease and positiveMod are pure helpers with no shared state, so draw can
 * be called every frame with any clock value.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphics;

public final class EcgWaveRenderer {
    /**
     * Pixels of scroll per elapsed millisecond: 1000 ms shifts the trace by one pixel.
     */
    private static final float SCROLL_SPEED = 0.0010f;
    /**
     * Phase per pixel, so one full beat (phase 0 to 1) spans about 11.1 pixels.
     */
    private static final float CYCLE_SCALE = 0.09f;
    /**
     * Share of the height that a sample of 1.0 reaches above the midline; with height 40 the
     * tallest peak sits round(24.8) = 25 pixels above midY.
     */
    private static final float AMPLITUDE_SCALE = 0.62f;
    private static final int TRACE_THICKNESS = 2;

    private EcgWaveRenderer() {
    }

    public static void draw(
        GuiGraphics guiGraphics,
        int x,
        int y,
        int width,
        int height,
        long elapsedMs,
        int traceColor,
        int gridColor,
        int backgroundColor
    ) {
        guiGraphics.m_280509_(x, y, x + width, y + height, backgroundColor);

        int midY = y + height / 2;
        guiGraphics.m_280509_(x, midY, x + width, midY + 1, gridColor);
        // Vertical grid lines every 12 pixels starting 8 in, inset one pixel at top and bottom.
        for (int gx = x + 8; gx < x + width; gx += 12) {
            guiGraphics.m_280509_(gx, y + 1, gx + 1, y + height - 1, gridColor);
        }

        float scroll = elapsedMs * SCROLL_SPEED;
        // Starting at the midline makes the first column a segment from midY to the first sample.
        int prevY = midY;
        for (int px = 0; px < width; px++) {
            float phase = (px + scroll) * CYCLE_SCALE;
            float value = sampleEcg(phase);
            // Screen y grows downward, so positive samples are drawn above the midline.
            int lineY = midY - Math.round(value * height * AMPLITUDE_SCALE);
            int drawX = x + px;
            // Each column covers the whole span between the previous and current sample, so steep
            // jumps such as the tall spike stay joined instead of leaving gaps.
            int top = Math.min(prevY, lineY);
            int bottom = Math.max(prevY, lineY);
            int traceRight = Math.min(drawX + TRACE_THICKNESS, x + width);
            // A flat step gets a block TRACE_THICKNESS tall so the baseline keeps its thickness; a
            // sloped step fills one pixel past bottom to include it.
            if (bottom == top) {
                guiGraphics.m_280509_(drawX, top, traceRight, top + TRACE_THICKNESS, traceColor);
            } else {
                guiGraphics.m_280509_(drawX, top, traceRight, bottom + 1, traceColor);
            }
            prevY = lineY;
        }

        // The sweep wraps with the scroll: width 100 after 250 seconds gives scroll 250 and a
        // sweep at x + 50.
        int sweepX = x + (int) (scroll % width);
        guiGraphics.m_280509_(sweepX, y + 1, sweepX + 1, y + height - 1, brighten(traceColor, 0.35f));
    }

    /**
     * One beat as a piecewise curve over t in [0, 1): a small bump peaking at 0.18, a dip to
     * -0.22, a spike to 1.0 at 0.205, an undershoot to -0.35, then a slow dip to -0.28 between
     * 0.50 and 0.64. Neighbouring segments meet at their ends, e.g. at t = 0.205 both give -0.22 +
     * 1.22 = 1.0.
     */
    private static float sampleEcg(float phase) {
        float t = positiveMod(phase, 1.0f);
        if (t < 0.08f) {
            return 0.0f;
        }
        if (t < 0.11f) {
            return ease((t - 0.08f) / 0.03f) * 0.18f;
        }
        if (t < 0.14f) {
            return ease(1.0f - (t - 0.11f) / 0.03f) * 0.18f;
        }
        if (t < 0.17f) {
            return 0.0f;
        }
        if (t < 0.19f) {
            return -ease((t - 0.17f) / 0.02f) * 0.22f;
        }
        if (t < 0.205f) {
            return -0.22f + ease((t - 0.19f) / 0.015f) * 1.22f;
        }
        if (t < 0.22f) {
            return 1.0f - ease((t - 0.205f) / 0.015f) * 1.35f;
        }
        if (t < 0.24f) {
            return -0.35f + ease((t - 0.22f) / 0.02f) * 0.35f;
        }
        if (t < 0.50f) {
            return 0.0f;
        }
        if (t < 0.56f) {
            return -ease((t - 0.50f) / 0.06f) * 0.28f;
        }
        if (t < 0.64f) {
            return -0.28f + ease((t - 0.56f) / 0.08f) * 0.28f;
        }
        return 0.0f;
    }

    /**
     * Clamped smoothstep 3t² - 2t³: ease(0.5) = 0.5 and ease(0.25) = 0.15625, with zero slope at
     * both ends.
     */
    private static float ease(float t) {
        float clamped = Math.max(0.0f, Math.min(1.0f, t));
        return clamped * clamped * (3.0f - 2.0f * clamped);
    }

    /**
     * Java's % keeps the sign of the dividend, so -0.25 % 1 is -0.25 and is shifted to 0.75.
     */
    private static float positiveMod(float value, float modulus) {
        float result = value % modulus;
        return result < 0.0f ? result + modulus : result;
    }

    /**
     * Adds amount × 255 to each colour channel, capped at 255, leaving alpha unchanged; 0.35 adds
     * 89.
     */
    private static int brighten(int argb, float amount) {
        int a = (argb >> 24) & 0xFF;
        int r = Math.min(255, ((argb >> 16) & 0xFF) + Math.round(255.0f * amount));
        int g = Math.min(255, ((argb >> 8) & 0xFF) + Math.round(255.0f * amount));
        int b = Math.min(255, (argb & 0xFF) + Math.round(255.0f * amount));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
