/*
 * Draws the active citizen ID card as a fixed 164×120 card layout, scaled and positioned around
 * its centre, either beside, above or over an open container GUI, or near the top of the screen.
 * render gets the card from CitizenIdCardManager, picks a CardPlacement, sets up the card
 * transform and then calls the draw helpers back to front: shadow, background, header, player
 * preview, dog tag, details, monitoring footer, scan line and border. Every colour except the scan
 * line carries the card's fade alpha in its top byte. The live blink, scan line and footer animate
 * from the wall clock measured against the card's shownAtMs.
 */
package com.example.examplemod.client;

import com.example.examplemod.card.PlayerCardData;
import com.example.examplemod.config.ModClientConfig;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;

/**
 * Draws the Smart ID card overlay with its monitoring footer.
 */
public final class CitizenIdCardRenderer {

    private CitizenIdCardRenderer() {}

    private static final int CARD_WIDTH  = 164;
    private static final int HEADER_HEIGHT = 13;
    private static final int PREVIEW_WIDTH  = 36;
    private static final int PREVIEW_HEIGHT = 56;
    private static final int PREVIEW_SCALE = 28;
    private static final int LEFT_COL_WIDTH  = 46;
    private static final int LABEL_COL_WIDTH = 38;
    private static final int ICON_GAP = 8;
    private static final int ROW_HEIGHT = 10;
    private static final int TEXT_LINE_HEIGHT = 9;
    private static final int STATUS_LINES = 2;
    private static final int STATUS_ICON_SIZE = 12;
    private static final int BAR_WIDTH = 38;
    private static final int BAR_HEIGHT = 6;
    private static final int PADDING = 5;
    private static final int CORNER_RADIUS = 4;
    private static final int ECG_HEIGHT = 14;
    private static final int BARCODE_HEIGHT = 12;
    private static final int FOOTER_SIDE_INSET = 10;
    private static final int FOOTER_GAP = 1;
    private static final int FOOTER_TOP_GAP = 4;
    private static final int FOOTER_TOTAL_HEIGHT = ECG_HEIGHT + FOOTER_GAP + BARCODE_HEIGHT;
    private static final int STATUS_ROW_Y = 69;
    private static final int FOOTER_Y = 91;
    private static final int CARD_HEIGHT = 120;
    private static final int PREVIEW_X = PADDING + 1;
    private static final int PREVIEW_Y = HEADER_HEIGHT + PADDING;

    private static final int BG_DARK = 0x141410;
    private static final int BG_PANEL = 0x22221c;
    private static final int BG_OLIVE = 0x2e3226;
    private static final int BORDER_DARK = 0x3a3a32;
    private static final int AMBER = 0xc8a050;
    private static final int AMBER_DIM = 0x8a7040;
    private static final int TAN = 0xa89870;
    private static final int TEXT_BRIGHT = 0xe0dcc8;
    private static final int LABEL_COLOR = 0x7a7568;
    private static final int HUD_GREEN = 0x7AAA5A;
    private static final int ECG_DIM = 0x3A5A30;
    private static final int BARCODE_QUIET = 0xD8D4C8;
    private static final int BARCODE_INK = 0x141410;

    private static final int LIVE_RED = 0xCC4444;

    /**
     * Convenience overload that passes Minecraft's f_91080_ as the screen, so placement follows
     * whatever screen that field holds.
     */
    public static void render(GuiGraphics graphics) {
        render(graphics, Minecraft.m_91087_().f_91080_);
    }

    /**
     * @param screen The currently open screen; container screens place the card beside
     *               their GUI, {@code null} when no screen is open.
     */
    public static void render(GuiGraphics graphics, Screen screen) {
        CitizenIdCardManager.CitizenIdCard card = CitizenIdCardManager.getActiveCard();
        // Nothing is drawn, and the transform is not touched, while no card is active.
        if (card == null) return;

        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.m_91268_().m_85445_();
        // The card's own scale is reduced by 8% before placement; at scale 1 the card occupies
        // round(164×0.92)=151 by round(120×0.92)=110 GUI pixels.
        float baseScale = card.scale() * 0.92F;
        CardPlacement placement = computePlacement(screen, screenWidth, baseScale);

        graphics.m_280168_().m_85836_();
        // These three calls and the half-card offset map card-local coordinates (0,0)–(164,120) so
        // the card's middle lands on the placement centre at the placement scale;
        // drawPlayerPreview rebuilds exactly this sequence and must stay in step with it.
        graphics.m_280168_().m_252880_(placement.centerX(), placement.centerY(), 0);
        graphics.m_280168_().m_85841_(placement.scale(), placement.scale(), 1f);
        graphics.m_280168_().m_252880_(-CARD_WIDTH / 2f, -CARD_HEIGHT / 2f, 0);

        // Fade alpha becomes a top-byte mask ORed into each colour, with a floor of 4; fadeAlpha
        // 0.5 gives 127, so 0x7F000000, and fadeAlpha 0 still gives 0x04000000.
        int alphaBits = Math.max(4, (int) (card.fadeAlpha() * 255)) << 24;
        PlayerCardData data = card.data();
        float alpha = card.fadeAlpha();

        drawShadow(graphics, alphaBits);
        drawTacticalBackground(graphics, alphaBits);
        drawHeader(graphics, alphaBits);
        drawPlayerPreview(graphics, data.playerId(), alphaBits, placement, card.shownAtMs());
        drawDogTag(graphics, alphaBits);
        drawDetails(graphics, mc, data, alpha, alphaBits);
        drawMonitoringFooter(graphics, card, data, alphaBits);
        // Drawn after the footer so the sweep sits over the content, and before the border so the
        // outline stays on top.
        drawScanLine(graphics, card);
        RoundedRectRenderer.border(graphics, 0, 0, CARD_WIDTH, CARD_HEIGHT, CORNER_RADIUS,
                alphaBits | AMBER_DIM);

        graphics.m_280168_().m_85849_();
    }

    /**
     * Picks a centre and scale in four steps. On a container screen it tries the preferred side of
     * the GUI, then the other side, then a spot above the GUI centred on the screen; if none fits
     * it shrinks the card to 78% and pins it 4 px from the top. Any other screen, including null,
     * puts the card centred 20 px from the top.
     */
    private static CardPlacement computePlacement(
            Screen screen,
            int screenWidth,
            float scale) {
        int scaledW = Math.round(CARD_WIDTH * scale);
        int scaledH = Math.round(CARD_HEIGHT * scale);

        if (screen instanceof AbstractContainerScreen<?> container) {
            int guiTop = container.getGuiTop();
            int guiLeft = container.getGuiLeft();
            int guiWidth = container.getXSize();
            int margin = ModClientConfig.idCardSideMargin;

            float sideY = guiTop + margin + scaledH / 2.0f;
            float leftCenterX = guiLeft - margin - scaledW / 2.0f;
            float rightCenterX = guiLeft + guiWidth + margin + scaledW / 2.0f;

            // A side fits only if the card keeps 4 px from the screen edge. Example: guiLeft 100,
            // margin 10, width 151 gives leftCenterX 14.5 and a left edge of −61, so the left side
            // is rejected.
            boolean leftFits = leftCenterX - scaledW / 2.0f >= 4;
            boolean rightFits = rightCenterX + scaledW / 2.0f <= screenWidth - 4;

            if (ModClientConfig.idCardPreferLeftSide) {
                if (leftFits) return new CardPlacement(leftCenterX, sideY, scale);
                if (rightFits) return new CardPlacement(rightCenterX, sideY, scale);
            } else {
                if (rightFits) return new CardPlacement(rightCenterX, sideY, scale);
                if (leftFits) return new CardPlacement(leftCenterX, sideY, scale);
            }

            // Top of a card stacked above the GUI; with guiTop 130, height 110 and margin 10 it is
            // 10, which passes the 4 px check.
            int topY = guiTop - scaledH - margin;
            if (topY >= 4) {
                return new CardPlacement(screenWidth / 2.0f, topY + scaledH / 2.0f, scale);
            }

            // Last resort ignores all fit checks; only the height is recomputed at the smaller
            // scale because the card is centred horizontally.
            float scaleDown = scale * 0.78f;
            scaledH = Math.round(CARD_HEIGHT * scaleDown);
            return new CardPlacement(screenWidth / 2.0f, 4 + scaledH / 2.0f, scaleDown);
        }

        // Covers non-container screens and the null passed when no screen is open.
        return new CardPlacement(screenWidth / 2.0f, 20 + scaledH / 2.0f, scale);
    }

    private record CardPlacement(float centerX, float centerY, float scale) {}

    private static void drawShadow(GuiGraphics graphics, int alphaBits) {
        // Shadow sits 2 px down and right; the mask scales the fade byte to at most 0x50 (multiply
        // and divide bind before the shift), so byte 255 gives 0x50 and byte 127 gives 39.
        RoundedRectRenderer.fill(graphics, 2, 2, CARD_WIDTH, CARD_HEIGHT, CORNER_RADIUS,
                (alphaBits >>> 24) * 0x50 / 0xFF << 24);
    }

    private static void drawTacticalBackground(GuiGraphics graphics, int alphaBits) {
        RoundedRectRenderer.fill(graphics, 0, 0, CARD_WIDTH, CARD_HEIGHT, CORNER_RADIUS,
                alphaBits | BG_DARK);
        // Right-column panel, starting just past the left column's divider and stopping 4 px above
        // the card bottom.
        graphics.m_280509_(LEFT_COL_WIDTH + 1, HEADER_HEIGHT + 1, CARD_WIDTH - 1,
                CARD_HEIGHT - 4, alphaBits | BG_PANEL);
        for (int py = HEADER_HEIGHT + 2; py < CARD_HEIGHT - 2; py += 4) {
            for (int px = LEFT_COL_WIDTH + 2; px < CARD_WIDTH - 2; px += 4) {
                if ((px + py) % 8 == 0) {
                    graphics.m_280509_(px, py, px + 2, py + 2, alphaBits | 0x2a3020);
                } else if ((px + py) % 8 == 4) {
                    graphics.m_280509_(px, py, px + 2, py + 2, alphaBits | 0x1e2218);
                }
            }
        }
        // One-pixel divider under the header, followed by the amber vertical divider at x 46
        // separating the preview column.
        graphics.m_280509_(0, HEADER_HEIGHT, CARD_WIDTH, HEADER_HEIGHT + 1,
                alphaBits | BORDER_DARK);
        graphics.m_280509_(LEFT_COL_WIDTH, HEADER_HEIGHT + 1, LEFT_COL_WIDTH + 1,
                CARD_HEIGHT - 4, alphaBits | AMBER_DIM);
    }

    private static void drawHeader(GuiGraphics graphics, int alphaBits) {
        RoundedRectRenderer.fill(graphics, 0, 0, CARD_WIDTH, HEADER_HEIGHT,
                CORNER_RADIUS, alphaBits | BG_OLIVE);
        // Amber underline is inset by the corner radius so it does not cross the header's rounded
        // corners.
        graphics.m_280509_(CORNER_RADIUS, HEADER_HEIGHT - 1, CARD_WIDTH - CORNER_RADIUS,
                HEADER_HEIGHT, alphaBits | AMBER);

        Font font = Minecraft.m_91087_().f_91062_;
        Component title = Component.m_237115_("gui.biotracesmartid.card_title");
        graphics.m_280614_(font, title, PADDING + 1, 3, alphaBits | TAN, false);

        // Blinks with a 1200 ms period: 600 ms in the bright red and 600 ms in the darker red.
        boolean live = (System.currentTimeMillis() / 600) % 2 == 0;
        int liveColor = live ? (alphaBits | LIVE_RED) : (alphaBits | 0x883333);
        Component liveStr = Component.m_237115_("gui.biotracesmartid.live");
        graphics.m_280614_(font, liveStr, 134, 3, liveColor, false);
    }

    /**
     * Draws a 1 px amber frame and a dark backing in card space, then leaves the card transform so
     * the bust can be drawn at screen coordinates, and rebuilds the transform in the finally block
     * so later layers stay card-local even if the bust throws.
     */
    private static void drawPlayerPreview(GuiGraphics graphics, UUID playerId, int alphaBits,
            CardPlacement placement, long shownAtMs) {
        graphics.m_280509_(PREVIEW_X - 1, PREVIEW_Y - 1,
                PREVIEW_X + PREVIEW_WIDTH + 1, PREVIEW_Y + PREVIEW_HEIGHT + 1,
                alphaBits | AMBER_DIM);
        graphics.m_280509_(PREVIEW_X, PREVIEW_Y, PREVIEW_X + PREVIEW_WIDTH,
                PREVIEW_Y + PREVIEW_HEIGHT, alphaBits | 0x0a0a08);

        // The bust is rendered in screen space, so the card transform is dropped and restored afterwards
        graphics.m_280168_().m_85849_();
        try {
            float cardScale = placement.scale();
            float cardLeft = placement.centerX() - CARD_WIDTH * cardScale / 2f;
            float cardTop = placement.centerY() - CARD_HEIGHT * cardScale / 2f;
            // Maps the card-local preview rectangle to the screen. Example: centre (200,100),
            // scale 0.92 gives cardLeft 124.56 and cardTop 44.8, so the rectangle starts at
            // (130,61) and is 33×52.
            int screenX = Math.round(cardLeft + PREVIEW_X * cardScale);
            int screenY = Math.round(cardTop + PREVIEW_Y * cardScale);
            int screenW = Math.max(1, Math.round(PREVIEW_WIDTH * cardScale));
            int screenH = Math.max(1, Math.round(PREVIEW_HEIGHT * cardScale));
            int centerX = screenX + screenW / 2;
            // The bust is anchored 2 px above the preview's bottom edge at its horizontal middle;
            // in the example that is (146,111), with entity scale max(12, 26) = 26.
            int anchorY = screenY + screenH - 2;
            int entityScale = Math.max(12, Math.round(PREVIEW_SCALE * cardScale));
            long elapsedMs = System.currentTimeMillis() - shownAtMs;

            // The calls before and after the bust both use the preview's screen rectangle computed
            // above.
            graphics.m_280588_(screenX, screenY, screenX + screenW,
                    screenY + screenH);
            PlayerPreviewRenderer.render3DBust(graphics, centerX, anchorY, entityScale, playerId, elapsedMs);
            graphics.m_280618_();
        } finally {
            // Must repeat render's transform sequence exactly, or every later layer is drawn at
            // the wrong place or size.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(placement.centerX(), placement.centerY(), 0);
            graphics.m_280168_().m_85841_(placement.scale(), placement.scale(), 1f);
            graphics.m_280168_().m_252880_(-CARD_WIDTH / 2f, -CARD_HEIGHT / 2f, 0);
        }
    }

    /**
     * Small 14×8 tag directly under the preview frame at y 75, with a dark 4×2 notch cut into its
     * top centre.
     */
    private static void drawDogTag(GuiGraphics graphics, int alphaBits) {
        int tagX = PREVIEW_X;
        int tagY = PREVIEW_Y + PREVIEW_HEIGHT + 1;
        graphics.m_280509_(tagX, tagY, tagX + 14, tagY + 8, alphaBits | 0x7a7a72);
        graphics.m_280509_(tagX + 1, tagY + 1, tagX + 13, tagY + 7, alphaBits | 0x4a4a44);
        graphics.m_280509_(tagX + 5, tagY, tagX + 9, tagY + 2, alphaBits | BG_DARK);
    }

    /**
     * Lays out the right column top-down: the name at y 18, the serial box at 27, health, armor
     * and food rows at 38, 48 and 58, then the effects row at 69, matching STATUS_ROW_Y, with its
     * icon strip ending at 90, just above the footer rule.
     */
    private static void drawDetails(GuiGraphics graphics, Minecraft mc, PlayerCardData data,
            float alpha, int alphaBits) {
        Font font = mc.f_91062_;
        int rightX = LEFT_COL_WIDTH + 2;
        int labelX = rightX;
        // Bars start at x 94 (48 + 38 + 8) and run 38 px to 132.
        int iconX = labelX + LABEL_COL_WIDTH + ICON_GAP;
        int nameY = HEADER_HEIGHT + 5;

        graphics.m_280056_(font, data.playerName().toUpperCase(),
                rightX, nameY, alphaBits | TEXT_BRIGHT, true);
        int serialY = nameY + TEXT_LINE_HEIGHT;
        Component serialLabel = Component.m_237115_("gui.biotracesmartid.label");
        // Box width is label width plus ID width plus 6, capped at 112 px so the box ends 4 px
        // before the card edge; only the box is capped, the text is drawn at full length.
        int serialTextWidth = font.m_92852_(serialLabel) + font.m_92895_(data.citizenId()) + 6;
        int boxW = Math.min(serialTextWidth, CARD_WIDTH - rightX - 4);
        graphics.m_280509_(rightX - 1, serialY - 1, rightX + boxW, serialY + TEXT_LINE_HEIGHT - 1,
                alphaBits | 0x1a1a14);
        graphics.m_280509_(rightX - 1, serialY - 1, rightX + boxW, serialY,
                alphaBits | AMBER_DIM);
        graphics.m_280614_(font, serialLabel, rightX + 2, serialY + 1,
                alphaBits | LABEL_COLOR, false);
        // The ID starts 2 px after the label's measured width so the two read as one line.
        graphics.m_280056_(font, data.citizenId(),
                rightX + 2 + font.m_92852_(serialLabel) + 2, serialY + 1,
                alphaBits | AMBER, false);

        int rowY = serialY + 11;
        drawStatRow(graphics, font, Component.m_237115_("gui.biotracesmartid.health"),
                labelX, iconX, rowY, alphaBits);
        TacticalBarRenderer.drawHealthBar(graphics, data.health(), data.maxHealth(),
                iconX, rowY + 1, BAR_WIDTH, BAR_HEIGHT, alpha);

        rowY += ROW_HEIGHT;
        drawStatRow(graphics, font, Component.m_237115_("gui.biotracesmartid.armor"),
                labelX, iconX, rowY, alphaBits);
        TacticalBarRenderer.drawArmorBar(graphics, data.armor(),
                iconX, rowY + 1, BAR_WIDTH, BAR_HEIGHT, alpha);

        rowY += ROW_HEIGHT;
        drawStatRow(graphics, font, Component.m_237115_("gui.biotracesmartid.food"),
                labelX, iconX, rowY, alphaBits);
        TacticalBarRenderer.drawFoodBar(graphics, data.food(), iconX, rowY + 1,
                BAR_WIDTH, BAR_HEIGHT, alpha);

        // The extra pixel separates the effects block from the bar rows.
        rowY += ROW_HEIGHT + 1;
        int statusContentY = rowY + TEXT_LINE_HEIGHT;
        int statusContentX = labelX + 2;

        drawStatRow(graphics, font, Component.m_237115_("gui.biotracesmartid.effects"),
                labelX, iconX, rowY, alphaBits);
        graphics.m_280509_(labelX, statusContentY - 1, CARD_WIDTH - PADDING - 1,
                statusContentY + STATUS_ICON_SIZE, alphaBits | 0x181814);

        // An empty effect list shows the localised "none" text in place of icons.
        if (data.effects().isEmpty()) {
            Component none = Component.m_237115_("gui.biotracesmartid.none");
            graphics.m_280614_(font, none, statusContentX, statusContentY + 2,
                    alphaBits | LABEL_COLOR, false);
        } else {
            EffectIconRenderer.drawEffects(graphics, data.effects(),
                    statusContentX, statusContentY, alpha, alphaBits);
        }
    }

    private static void drawStatRow(GuiGraphics graphics, Font font, Component label,
            int labelX, int iconX, int rowY, int alphaBits) {
        // Label background ends 3 px before iconX, leaving a gap before the bar.
        graphics.m_280509_(labelX, rowY - 1, iconX - 3, rowY + TEXT_LINE_HEIGHT - 1,
                alphaBits | 0x181814);
        graphics.m_280614_(font, label, labelX + 2, rowY,
                alphaBits | LABEL_COLOR, false);
    }

    /**
     * Footer spans x 10–154 (144 px): an amber rule just above y 91, the ECG strip from 91 to 105,
     * and the barcode from 106 to 118, inset a further 2 px per side and built from the citizen
     * ID.
     */
    private static void drawMonitoringFooter(GuiGraphics graphics,
            CitizenIdCardManager.CitizenIdCard card, PlayerCardData data, int alphaBits) {
        int left = FOOTER_SIDE_INSET;
        int right = CARD_WIDTH - FOOTER_SIDE_INSET;
        int footerTop = FOOTER_Y;
        int contentWidth = right - left;

        graphics.m_280509_(left, footerTop - 1, right, footerTop,
                alphaBits | AMBER_DIM);

        int ecgY = footerTop;
        // Elapsed time since the card was shown drives the ECG animation, so it restarts each time
        // a card appears.
        long elapsed = System.currentTimeMillis() - card.shownAtMs();
        EcgWaveRenderer.draw(graphics, left, ecgY, contentWidth, ECG_HEIGHT, elapsed,
                alphaBits | HUD_GREEN,
                alphaBits | ECG_DIM,
                alphaBits | 0x0c0c0a);

        int barcodeY = ecgY + ECG_HEIGHT + FOOTER_GAP;
        BarcodeRenderer.draw(graphics, data.citizenId(),
                left + 2, barcodeY, contentWidth - 4, BARCODE_HEIGHT,
                alphaBits | BARCODE_INK, alphaBits | BARCODE_QUIET);
    }

    /**
     * Sweeps a one-pixel green line down the left column every 2200 ms; at 1100 ms, progress 0.5
     * gives y 14 + 52 = 66.
     */
    private static void drawScanLine(GuiGraphics graphics, CitizenIdCardManager.CitizenIdCard card) {
        long elapsed = System.currentTimeMillis() - card.shownAtMs();
        float progress = (elapsed % 2200) / 2200f;
        int contentTop = HEADER_HEIGHT + 1;
        int contentBottom = CARD_HEIGHT - 1;
        int scanY = contentTop + (int) (progress * (contentBottom - contentTop));
        // Alpha scales only to 40 (fadeAlpha 1 gives 40) and has no floor, so fadeAlpha 0 leaves
        // the line fully transparent.
        int scanAlpha = (int) (card.fadeAlpha() * 40);
        graphics.m_280509_(2, scanY, LEFT_COL_WIDTH - 1, scanY + 1,
                (scanAlpha << 24) | HUD_GREEN);
    }
}
