/*
 * Draws the active scoreboard as a scaled, fading panel and maps mouse clicks back onto it. render
 * asks ScoreboardManager for the board, picks a Placement (panel centre plus scale) relative to
 * the current screen, stores it in lastPlacement, then draws everything in panel-local coordinates
 * from 0 to PANEL_WIDTH and 0 to PANEL_HEIGHT. handleClick converts GUI mouse coordinates back
 * through that stored placement, so clicks only line up after render has run for the current
 * layout. Each button's hit test repeats the geometry of its draw method, so the two must change
 * together.
 */
package com.example.examplemod.client;

import com.example.examplemod.scoreboard.ScoreboardEntry;
import com.mojang.blaze3d.platform.Window;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;

public final class ScoreboardRenderer {
    private static final int PANEL_WIDTH = 358;
    private static final int PANEL_HEIGHT = 232;
    private static final int HEADER_HEIGHT = 18;
    private static final int COL_HEADER_HEIGHT = 12;
    private static final int ROW_HEIGHT = 13;
    private static final int FOOTER_HEIGHT = 18;
    private static final int CORNER_RADIUS = 4;
    private static final int PADDING = 6;
    private static final int CLOSE_SIZE = 12;
    private static final int SCROLL_BTN_W = 18;
    private static final int SCROLL_BTN_H = 12;
    /**
     * Works out to 346, just right of TABLE_RIGHT (342), so the scrollbar sits outside the striped
     * table area.
     */
    private static final int SCROLLBAR_X = PANEL_WIDTH - 12;
    private static final int SCROLLBAR_W = 4;
    /**
     * Right edge shared by row fills, the column header band and the accent lines: 358 - 16 = 342.
     */
    private static final int TABLE_RIGHT = PANEL_WIDTH - 16;

    // Colour palette.
    private static final int BG_DARK = 0x141410;
    private static final int BG_PANEL = 0x22221c;
    private static final int BG_OLIVE = 0x2e3226;
    private static final int AMBER = 0xc8a050;
    private static final int AMBER_DIM = 0x8a7040;
    private static final int TAN = 0xa89870;
    private static final int TEXT_BRIGHT = 0xe0dcc8;
    private static final int LABEL_COLOR = 0x7a7568;
    private static final int LIVE_RED = 0xcc4444;
    private static final int ONLINE_GREEN = 0x7aaa5a;
    private static final int OFFLINE_GRAY = 0x6a6a62;
    private static final int ROW_ALT = 0x181814;
    private static final int ROW_TOP = 0x141410;
    private static final int ROW_HOVER = 0x262620;
    private static final int ROW_SELF = 0x2a2820;
    private static final int GOLD = 0xd4af37;
    private static final int SILVER = 0xc8c8c8;
    private static final int BRONZE = 0xcd7f32;
    private static final int SCROLL_TRACK = 0x1a1a14;
    private static final int SCROLL_THUMB = 0x8a7040;

    /**
     * Constants ending in _R are right edges passed to drawRightAligned. The others are left edges
     * for left-aligned text.
     */
    private static final int COL_RANK = 8;
    private static final int COL_NAME = 28;
    private static final int COL_KILLS_R = 118;
    private static final int COL_BOUNTY_R = 140;
    private static final int COL_DEATHS_R = 162;
    private static final int COL_LEVEL_R = 184;
    private static final int COL_SCORE_R = 216;
    private static final int COL_STATUS = 248;

    /**
     * Written by every render call that finds a board and read by handleClick. Until the first
     * render it puts the panel centre at (0, 0) with scale 1.
     */
    private static Placement lastPlacement = new Placement(0f, 0f, 1f);

    private ScoreboardRenderer() {
    }

    /**
     * Does nothing, not even pushing the pose, when no scoreboard is active. The mouse values
     * derived here feed hover colouring only; clicks go through handleClick.
     */
    public static void render(GuiGraphics graphics, Screen screen) {
        ScoreboardManager.ActiveScoreboard board = ScoreboardManager.getActive();
        if (board == null) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        int screenWidth = minecraft.m_91268_().m_85445_();
        int screenHeight = minecraft.m_91268_().m_85446_();
        // With no screen open the panel is slightly enlarged, and over a screen slightly shrunk.
        // For example, a board scale of 1.0 over an inventory gives 0.92.
        float baseScale = board.scale() * (screen == null ? 1.05f : 0.92f);
        Placement placement = computePlacement(screen, screenWidth, screenHeight, baseScale);
        lastPlacement = placement;

        graphics.m_280168_().m_85836_();
        // The transform order matters. The pose moves to the centre, scales, then shifts back by
        // half the unscaled panel size, so local (179, 116) lands exactly on the placement centre.
        graphics.m_280168_().m_252880_(placement.centerX(), placement.centerY(), 0f);
        graphics.m_280168_().m_85841_(placement.scale(), placement.scale(), 1f);
        graphics.m_280168_().m_252880_(-PANEL_WIDTH / 2.0f, -PANEL_HEIGHT / 2.0f, 0f);

        // fadeAlpha becomes the top byte that is ORed into every colour below, with a floor of 4.
        // For example, fadeAlpha 0.5 gives 127, which is 0x7F000000.
        int alpha = Math.max(4, (int) (board.fadeAlpha() * 255f)) << 24;
        Font font = minecraft.f_91062_;
        Window window = minecraft.m_91268_();
        // Converts the raw mouse position into GUI units using the window size ratios, so it can
        // be mapped through the same placement as the drawing.
        double guiMouseX = minecraft.f_91067_.m_91589_() * window.m_85445_() / window.m_85443_();
        double guiMouseY = minecraft.f_91067_.m_91594_() * window.m_85446_() / window.m_85444_();
        int mouseX = toLocalX(guiMouseX, placement);
        int mouseY = toLocalY(guiMouseY, placement);
        UUID localPlayerId = minecraft.f_91074_ != null ? minecraft.f_91074_.m_20148_() : null;
        // This is a visible-row index from 0 up to VISIBLE_ROWS - 1, not an entry index. drawRows
        // compares it with its own row counter.
        int hoveredRow = getHoveredRowIndex(mouseY, board);

        // Later calls paint over earlier ones, which is why the shadow comes first and the border
        // last.
        drawShadow(graphics, alpha);
        drawBackground(graphics, alpha);
        drawHeader(graphics, font, board, alpha, mouseX, mouseY);
        drawColumnHeader(graphics, font, alpha);
        drawRows(graphics, font, board, alpha, localPlayerId, hoveredRow);
        drawScrollbar(graphics, board, alpha);
        drawFooter(graphics, font, board, alpha, mouseX, mouseY);
        RoundedRectRenderer.border(graphics, 0, 0, PANEL_WIDTH, PANEL_HEIGHT, CORNER_RADIUS, alpha | AMBER_DIM);

        // Balances the push at the top of this method. Only the early return above skips both.
        graphics.m_280168_().m_85849_();
    }

    /**
     * Returns true when the click is consumed. That happens for any click inside the panel while
     * it is open, even one that hits no control, unless no board is active. The close button is
     * tested before the board is fetched.
     */
    public static boolean handleClick(double mouseX, double mouseY) {
        if (!ScoreboardManager.isOpen()) {
            return false;
        }

        int localX = toLocalX(mouseX, lastPlacement);
        int localY = toLocalY(mouseY, lastPlacement);
        if (localX < 0 || localY < 0 || localX >= PANEL_WIDTH || localY >= PANEL_HEIGHT) {
            return false;
        }

        if (isInCloseButton(localX, localY)) {
            ScoreboardManager.close();
            return true;
        }

        ScoreboardManager.ActiveScoreboard board = ScoreboardManager.getActive();
        if (board == null) {
            return false;
        }

        // A disabled scroll button does not consume the click here. The click falls through to
        // handleScrollbarClick, which ignores it because the button lies outside the scrollbar
        // column, and true is still returned.
        if (board.canScrollUp() && isInScrollUpButton(localX, localY)) {
            ScoreboardManager.scrollPageUp();
            return true;
        }

        if (board.canScrollDown() && isInScrollDownButton(localX, localY)) {
            ScoreboardManager.scrollPageDown();
            return true;
        }

        handleScrollbarClick(localX, localY, board);
        return true;
    }

    /**
     * Jumps straight to the offset that matches the click height in the track. If VISIBLE_ROWS
     * were 10 with 30 entries, the track would be 130 high and maxOffset 20. A click 65 pixels
     * below the table top gives ratio 0.5 and offset 10.
     */
    private static void handleScrollbarClick(int localX, int localY, ScoreboardManager.ActiveScoreboard board) {
        // Ignored when every entry fits, which matches drawScrollbar drawing no thumb in that
        // case. Only x from 346 to 349 counts.
        if (board.entries().size() <= ScoreboardManager.VISIBLE_ROWS || localX < SCROLLBAR_X || localX >= SCROLLBAR_X + SCROLLBAR_W) {
            return;
        }

        int tableTop = tableTop();
        int trackHeight = ROW_HEIGHT * ScoreboardManager.VISIBLE_ROWS;
        if (localY < tableTop || localY >= tableTop + trackHeight) {
            return;
        }

        int maxOffset = board.entries().size() - ScoreboardManager.VISIBLE_ROWS;
        float ratio = (float) (localY - tableTop) / trackHeight;
        // The ratio stays below 1 because the bottom edge of the track is excluded, so the rounded
        // offset never goes past maxOffset.
        ScoreboardManager.setScrollOffset(Math.round(ratio * maxOffset));
    }

    /**
     * Reverses render's transform: subtract the centre, divide by the scale, add half the panel
     * width. For example, with centre 240 and any scale, a mouse x of 240 maps to 179, the panel's
     * middle.
     */
    private static int toLocalX(double guiMouseX, Placement placement) {
        return Math.round((float) (guiMouseX - placement.centerX()) / placement.scale() + PANEL_WIDTH / 2f);
    }

    private static int toLocalY(double guiMouseY, Placement placement) {
        return Math.round((float) (guiMouseY - placement.centerY()) / placement.scale() + PANEL_HEIGHT / 2f);
    }

    /**
     * 18 + 12 + 2 = 32. This is the y of the first row and of the scrollbar track.
     */
    private static int tableTop() {
        return HEADER_HEIGHT + COL_HEADER_HEIGHT + 2;
    }

    /**
     * Only y is checked, so the hover band spans the full panel width. With fewer entries than
     * VISIBLE_ROWS it can name a row that has no entry. For example, mouseY 50 gives (50 - 32) /
     * 13 = 1.
     */
    private static int getHoveredRowIndex(int mouseY, ScoreboardManager.ActiveScoreboard board) {
        int top = tableTop();
        int bottom = top + ROW_HEIGHT * ScoreboardManager.VISIBLE_ROWS;
        if (mouseY < top || mouseY >= bottom || board.entries().isEmpty()) {
            return -1;
        }
        return (mouseY - top) / ROW_HEIGHT;
    }

    /**
     * Centre of the panel in GUI coordinates and the scale applied around it.
     */
    private record Placement(float centerX, float centerY, float scale) {
    }

    /**
     * With no screen the panel is centred. Over a container screen it first tries to sit above the
     * container with an 8-pixel gap, needing at least 4 pixels of room at the top. Otherwise it
     * tries the container's right side, if it fits within 4 pixels of the screen edge. Everything
     * else falls back to the top-centre position at the end.
     */
    private static Placement computePlacement(Screen screen, int screenWidth, int screenHeight, float scale) {
        if (screen == null) {
            return new Placement(screenWidth / 2f, screenHeight / 2f, scale);
        }

        // For example, scale 0.92 gives round(213.44) = 213. A container top of 100 then gives
        // topY = 100 - 213 - 8 = -121, so the placement above is rejected.
        int scaledH = Math.round(PANEL_HEIGHT * scale);

        if (screen instanceof AbstractContainerScreen<?> container) {
            int guiTop = container.getGuiTop();
            int guiLeft = container.getGuiLeft();
            int guiWidth = container.getXSize();
            int margin = 8;

            int topY = guiTop - scaledH - margin;
            if (topY >= 4) {
                return new Placement(screenWidth / 2f, topY + scaledH / 2f, scale);
            }

            // The panel's left edge starts 8 pixels past the container. At scale 0.92 the scaled
            // width is round(329.36) = 329, so the centre is that left edge plus 164.5.
            float rightCenterX = guiLeft + guiWidth + margin + Math.round(PANEL_WIDTH * scale) / 2f;
            if (rightCenterX + Math.round(PANEL_WIDTH * scale) / 2f <= screenWidth - 4) {
                return new Placement(rightCenterX, guiTop + margin + scaledH / 2f, scale);
            }
        }

        // Used for non-container screens and for containers where neither side fits. The panel top
        // sits 24 pixels down.
        return new Placement(screenWidth / 2f, 24f + scaledH / 2f, scale);
    }

    private static void drawShadow(GuiGraphics graphics, int alpha) {
        // The shadow is offset 2 pixels, and its colour bits are all zero apart from alpha. Its
        // alpha is scaled to at most 0x50: the multiply and divide run before the shift. For
        // example, panel alpha 255 gives 0x50, and 127 gives 127 * 80 / 255 = 39.
        RoundedRectRenderer.fill(graphics, 2, 2, PANEL_WIDTH, PANEL_HEIGHT, CORNER_RADIUS, (alpha >>> 24) * 0x50 / 0xFF << 24);
    }

    private static void drawBackground(GuiGraphics graphics, int alpha) {
        // Outer dark background
        RoundedRectRenderer.fill(graphics, 0, 0, PANEL_WIDTH, PANEL_HEIGHT, CORNER_RADIUS, alpha | BG_DARK);
        // Table area background
        graphics.m_280509_(2, HEADER_HEIGHT + 1, PANEL_WIDTH - 16, PANEL_HEIGHT - FOOTER_HEIGHT - 4, alpha | BG_PANEL);
    }

    private static void drawHeader(GuiGraphics graphics, Font font, ScoreboardManager.ActiveScoreboard board,
            int alpha, int mouseX, int mouseY) {
        RoundedRectRenderer.fill(graphics, 0, 0, PANEL_WIDTH, HEADER_HEIGHT, CORNER_RADIUS, alpha | BG_OLIVE);

        // Amber accent line at the bottom of header
        graphics.m_280509_(4, HEADER_HEIGHT - 1, PANEL_WIDTH - 4, HEADER_HEIGHT, alpha | AMBER);

        // Title
        graphics.m_280614_(font, Component.m_237115_("gui.biotracesmartid.scoreboard_title"),
                PADDING + 2, 5, alpha | TAN, false);

        // Online count (centered)
        long onlineCount = board.entries().stream().filter(ScoreboardEntry::online).count();
        // Counts only players present in the board's entry list whose online flag is set.
        Component online = Component.m_237110_("gui.biotracesmartid.scoreboard_online", onlineCount);
        int onlineWidth = font.m_92852_(online);
        graphics.m_280614_(font, online, (PANEL_WIDTH - onlineWidth) / 2, 5, alpha | ONLINE_GREEN, false);

        // ALL-TIME label, left of the close button
        Component allTime = Component.m_237115_("gui.biotracesmartid.all_time");
        int allTimeWidth = font.m_92852_(allTime);
        // Right edge at 358 - 12 - 10 = 336, which leaves a gap before the close button at x 342.
        int labelRightX = PANEL_WIDTH - CLOSE_SIZE - 10;
        graphics.m_280614_(font, allTime, labelRightX - allTimeWidth, 5, alpha | LIVE_RED, false);

        // Close button
        drawCloseButton(graphics, font, alpha, mouseX, mouseY);
    }

    private static void drawCloseButton(GuiGraphics graphics, Font font, int alpha, int mouseX, int mouseY) {
        // The box covers x 342 to 353 and y 3 to 14. These values are repeated in isInCloseButton.
        int x = PANEL_WIDTH - CLOSE_SIZE - 4;
        int y = 3;
        boolean hovered = isInCloseButton(mouseX, mouseY);
        // mouseX and mouseY are already panel-local here, as the hit test expects.
        int bg = hovered ? (alpha | LIVE_RED) : (alpha | 0x00883333);
        int border = hovered ? (alpha | AMBER) : (alpha | AMBER_DIM);
        // Simple button box
        graphics.m_280509_(x, y, x + CLOSE_SIZE, y + CLOSE_SIZE, bg);
        graphics.m_280509_(x, y, x + CLOSE_SIZE, y + 1, border);
        graphics.m_280509_(x, y + CLOSE_SIZE - 1, x + CLOSE_SIZE, y + CLOSE_SIZE, border);
        graphics.m_280509_(x, y, x + 1, y + CLOSE_SIZE, border);
        graphics.m_280509_(x + CLOSE_SIZE - 1, y, x + CLOSE_SIZE, y + CLOSE_SIZE, border);
        graphics.m_280056_(font, "X", x + 4, y + 2, alpha | TEXT_BRIGHT, false);
    }

    /**
     * Bounds are half-open, so a 12-pixel box accepts offsets 0 to 11 on each axis.
     */
    private static boolean isInCloseButton(int localX, int localY) {
        int x = PANEL_WIDTH - CLOSE_SIZE - 4;
        int y = 3;
        return localX >= x && localX < x + CLOSE_SIZE && localY >= y && localY < y + CLOSE_SIZE;
    }

    private static void drawColumnHeader(GuiGraphics graphics, Font font, int alpha) {
        // The header band starts at y 20, two pixels under the page header.
        int y = HEADER_HEIGHT + 2;

        // Column header background
        graphics.m_280509_(4, y - 1, TABLE_RIGHT, y + COL_HEADER_HEIGHT, alpha | 0x001a1a14);
        graphics.m_280509_(4, y - 1, TABLE_RIGHT, y, alpha | AMBER_DIM);

        // Vertical dividers
        drawColumnLine(graphics, COL_RANK + 16, y - 1, y + COL_HEADER_HEIGHT, alpha);
        drawColumnLine(graphics, COL_NAME + 66, y - 1, y + COL_HEADER_HEIGHT, alpha);
        drawColumnLine(graphics, COL_KILLS_R, y - 1, y + COL_HEADER_HEIGHT, alpha);
        drawColumnLine(graphics, COL_BOUNTY_R, y - 1, y + COL_HEADER_HEIGHT, alpha);
        drawColumnLine(graphics, COL_DEATHS_R, y - 1, y + COL_HEADER_HEIGHT, alpha);
        drawColumnLine(graphics, COL_LEVEL_R - 2, y - 1, y + COL_HEADER_HEIGHT, alpha);
        drawColumnLine(graphics, COL_STATUS - 6, y - 1, y + COL_HEADER_HEIGHT, alpha);

        int textY = y + 2;
        int headerColor = alpha | LABEL_COLOR;

        graphics.m_280614_(font, Component.m_237115_("gui.biotracesmartid.col_rank"), COL_RANK, textY, headerColor, false);
        graphics.m_280614_(font, Component.m_237115_("gui.biotracesmartid.col_name"), COL_NAME, textY, headerColor, false);
        drawRightAligned(graphics, font, Component.m_237115_("gui.biotracesmartid.col_kills"), COL_KILLS_R, textY, headerColor);
        drawRightAligned(graphics, font, Component.m_237115_("gui.biotracesmartid.col_bounty_kills"), COL_BOUNTY_R, textY, headerColor);
        drawRightAligned(graphics, font, Component.m_237115_("gui.biotracesmartid.col_deaths"), COL_DEATHS_R, textY, headerColor);
        drawRightAligned(graphics, font, Component.m_237115_("gui.biotracesmartid.col_level"), COL_LEVEL_R, textY, headerColor);
        drawRightAligned(graphics, font, Component.m_237115_("gui.biotracesmartid.col_score"), COL_SCORE_R, textY, headerColor);
        graphics.m_280614_(font, Component.m_237115_("gui.biotracesmartid.col_status"), COL_STATUS, textY, headerColor, false);
    }

    private static void drawColumnLine(GuiGraphics graphics, int x, int y1, int y2, int alpha) {
        graphics.m_280509_(x, y1, x + 1, y2, alpha | AMBER_DIM);
    }

    /**
     * Draws at most VISIBLE_ROWS entries, starting at scrollOffset. For the background, hover
     * beats the local player's row, which beats the alternating stripes. The amber accent for the
     * local player is still drawn while that row is hovered.
     */
    private static void drawRows(GuiGraphics graphics, Font font, ScoreboardManager.ActiveScoreboard board,
            int alpha, UUID localPlayerId, int hoveredRow) {
        int top = tableTop();

        if (board.entries().isEmpty()) {
            graphics.m_280614_(font, Component.m_237115_("gui.biotracesmartid.scoreboard_empty"),
                    PADDING + 4, top + 20, alpha | LABEL_COLOR, false);
            return;
        }

        int start = board.scrollOffset();
        // Clamped so the last page draws only the entries left, not a full page.
        int end = Math.min(board.entries().size(), start + ScoreboardManager.VISIBLE_ROWS);
        for (int i = start; i < end; i++) {
            int rowIndex = i - start;
            int y = top + rowIndex * ROW_HEIGHT;
            // When there is no local player, localPlayerId is null and no row is marked.
            boolean isSelf = localPlayerId != null && board.entries().get(i).playerId().equals(localPlayerId);
            int rowBg = isSelf ? ROW_SELF : (rowIndex % 2 == 0 ? ROW_TOP : ROW_ALT);
            if (rowIndex == hoveredRow) {
                rowBg = ROW_HOVER;
            }

            graphics.m_280509_(4, y, TABLE_RIGHT, y + ROW_HEIGHT, alpha | rowBg);
            // Left accent for self
            if (isSelf) {
                graphics.m_280509_(4, y, 4 + 2, y + ROW_HEIGHT, alpha | AMBER);
            }
            // Text sits 3 pixels below the top of the 13-pixel row.
            drawRow(graphics, font, board.entries().get(i), y + 3, alpha, isSelf);
        }
    }

    private static void drawRow(GuiGraphics graphics, Font font, ScoreboardEntry entry, int y, int alpha, boolean isSelf) {
        // The name may use 118 - 28 - 14 = 76 pixels before trimName shortens it.
        String name = trimName(font, entry.playerName(), COL_KILLS_R - COL_NAME - 14);
        int rankColor = rankColor(entry.rank(), alpha);
        int nameColor = isSelf ? (alpha | AMBER) : (alpha | TEXT_BRIGHT);

        graphics.m_280056_(font, String.valueOf(entry.rank()), COL_RANK, y, rankColor, false);
        graphics.m_280056_(font, name, COL_NAME, y, nameColor, false);
        drawRightAligned(graphics, font, String.valueOf(entry.kills()), COL_KILLS_R, y, alpha | AMBER);
        drawRightAligned(graphics, font, String.valueOf(entry.bountyKills()), COL_BOUNTY_R, y, alpha | LIVE_RED);
        drawRightAligned(graphics, font, String.valueOf(entry.deaths()), COL_DEATHS_R, y, alpha | TEXT_BRIGHT);
        drawRightAligned(graphics, font, String.valueOf(entry.level()), COL_LEVEL_R, y, alpha | TEXT_BRIGHT);
        drawRightAligned(graphics, font, String.valueOf(entry.score()), COL_SCORE_R, y, alpha | AMBER);

        // Status dot
        int dotColor = entry.online() ? (alpha | ONLINE_GREEN) : (alpha | OFFLINE_GRAY);
        // A 4 by 4 status square, offset 2 pixels into the status column.
        graphics.m_280509_(COL_STATUS + 2, y + 2, COL_STATUS + 6, y + 6, dotColor);
    }

    /**
     * The track is always drawn, and the thumb only when the entries overflow. The thumb length is
     * proportional to the visible share, with a floor of 10. Its position is scrollOffset /
     * maxOffset of the free track length. For example, twice as many entries as VISIBLE_ROWS gives
     * a thumb half the track long.
     */
    private static void drawScrollbar(GuiGraphics graphics, ScoreboardManager.ActiveScoreboard board, int alpha) {
        int top = tableTop();
        int trackHeight = ROW_HEIGHT * ScoreboardManager.VISIBLE_ROWS;
        int x = SCROLLBAR_X;

        // Track background
        graphics.m_280509_(x, top, x + SCROLLBAR_W, top + trackHeight, alpha | SCROLL_TRACK);

        if (board.entries().size() <= ScoreboardManager.VISIBLE_ROWS) {
            return;
        }

        // Thumb
        float visibleRatio = ScoreboardManager.VISIBLE_ROWS / (float) board.entries().size();
        int thumbHeight = Math.max(10, Math.round(trackHeight * visibleRatio));
        int maxOffset = board.entries().size() - ScoreboardManager.VISIBLE_ROWS;
        float scrollRatio = maxOffset == 0 ? 0f : (float) board.scrollOffset() / maxOffset;
        int thumbY = top + Math.round((trackHeight - thumbHeight) * scrollRatio);
        graphics.m_280509_(x, thumbY, x + SCROLLBAR_W, thumbY + thumbHeight, alpha | SCROLL_THUMB);
    }

    private static void drawFooter(GuiGraphics graphics, Font font, ScoreboardManager.ActiveScoreboard board,
            int alpha, int mouseX, int mouseY) {
        int y = PANEL_HEIGHT - FOOTER_HEIGHT;
        int footerRight = PANEL_WIDTH - PADDING;

        // Amber accent
        graphics.m_280509_(4, y - 1, footerRight + 2, y, alpha | AMBER_DIM);

        // The range is 1-based: first = scrollOffset + 1, and last is capped at the entry count.
        // Both are 0 when the list is empty. The translation receives total, first, last in that
        // order.
        int shown = board.entries().isEmpty() ? 0 : Math.min(board.entries().size(), board.scrollOffset() + ScoreboardManager.VISIBLE_ROWS);
        Component footer = Component.m_237110_("gui.biotracesmartid.scoreboard_footer",
                board.entries().size(),
                board.entries().isEmpty() ? 0 : board.scrollOffset() + 1,
                shown);
        graphics.m_280614_(font, footer, PADDING + 2, y + 5, alpha | LABEL_COLOR, false);

        Component hint = Component.m_237115_("gui.biotracesmartid.scoreboard_hint");
        int hintWidth = font.m_92852_(hint);
        // The hint is centred on the panel, independent of the footer text to its left.
        graphics.m_280614_(font, hint, (PANEL_WIDTH / 2) - hintWidth / 2, y + 5, alpha | LABEL_COLOR, false);

        drawScrollButton(graphics, font, alpha, mouseX, mouseY, true, board.canScrollUp());
        drawScrollButton(graphics, font, alpha, mouseX, mouseY, false, board.canScrollDown());
    }

    private static void drawScrollButton(GuiGraphics graphics, Font font, int alpha, int mouseX, int mouseY,
            boolean up, boolean enabled) {
        // Up covers x 314 to 331, down covers x 336 to 353, and both cover y 217 to 228. The two
        // isInScroll methods repeat these values.
        int x = up ? (PANEL_WIDTH - 8 - SCROLL_BTN_W * 2) : (PANEL_WIDTH - 4 - SCROLL_BTN_W);
        int y = PANEL_HEIGHT - FOOTER_HEIGHT + 3;
        // A disabled button never shows hover colours.
        boolean hovered = enabled && (up ? isInScrollUpButton(mouseX, mouseY) : isInScrollDownButton(mouseX, mouseY));
        
        int bg = !enabled ? (alpha | BG_PANEL) : (hovered ? (alpha | BG_OLIVE) : (alpha | SCROLL_TRACK));
        int border = !enabled ? (alpha | 0x004a4a3e) : (hovered ? (alpha | AMBER) : (alpha | AMBER_DIM));
        int textColor = !enabled ? (alpha | OFFLINE_GRAY) : (hovered ? (alpha | AMBER) : (alpha | TAN));
        
        graphics.m_280509_(x, y, x + SCROLL_BTN_W, y + SCROLL_BTN_H, bg);
        graphics.m_280509_(x, y, x + SCROLL_BTN_W, y + 1, border);
        graphics.m_280509_(x, y + SCROLL_BTN_H - 1, x + SCROLL_BTN_W, y + SCROLL_BTN_H, border);
        graphics.m_280509_(x, y, x + 1, y + SCROLL_BTN_H, border);
        graphics.m_280509_(x + SCROLL_BTN_W - 1, y, x + SCROLL_BTN_W, y + SCROLL_BTN_H, border);
        graphics.m_280056_(font, up ? "▲" : "▼", x + 6, y + 2, textColor, false);
    }

    private static void drawRightAligned(GuiGraphics graphics, Font font, Component text, int rightX, int y, int color) {
        // Flattens the component to a string so its width can be measured the same way as the
        // plain-string overload.
        String value = text.getString();
        graphics.m_280056_(font, value, rightX - font.m_92895_(value), y, color, false);
    }

    private static void drawRightAligned(GuiGraphics graphics, Font font, String text, int rightX, int y, int color) {
        graphics.m_280056_(font, text, rightX - font.m_92895_(text), y, color, false);
    }

    /**
     * Ranks 1 to 3 get medal colours. Any other rank, including 0 or negative values, uses the
     * normal text colour.
     */
    private static int rankColor(int rank, int alpha) {
        return switch (rank) {
            case 1 -> alpha | GOLD;
            case 2 -> alpha | SILVER;
            case 3 -> alpha | BRONZE;
            default -> alpha | TEXT_BRIGHT;
        };
    }

    /**
     * Drops one trailing character at a time until the name plus ".." fits. It stops at one
     * character, so a very narrow limit can still give text wider than maxWidth. A name that
     * already fits is returned unchanged, without dots.
     */
    private static String trimName(Font font, String name, int maxWidth) {
        if (font.m_92895_(name) <= maxWidth) {
            return name;
        }
        String trimmed = name;
        while (trimmed.length() > 1 && font.m_92895_(trimmed + "..") > maxWidth) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed + "..";
    }

    /**
     * Must stay in step with the up-button position in drawScrollButton.
     */
    private static boolean isInScrollUpButton(int localX, int localY) {
        int x = PANEL_WIDTH - 8 - SCROLL_BTN_W * 2;
        int y = PANEL_HEIGHT - FOOTER_HEIGHT + 3;
        return localX >= x && localX < x + SCROLL_BTN_W && localY >= y && localY < y + SCROLL_BTN_H;
    }

    /**
     * Must stay in step with the down-button position in drawScrollButton.
     */
    private static boolean isInScrollDownButton(int localX, int localY) {
        int x = PANEL_WIDTH - 4 - SCROLL_BTN_W;
        int y = PANEL_HEIGHT - FOOTER_HEIGHT + 3;
        return localX >= x && localX < x + SCROLL_BTN_W && localY >= y && localY < y + SCROLL_BTN_H;
    }
}
