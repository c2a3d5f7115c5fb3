package com.example.examplemod.client;

import com.example.examplemod.bounty.BountyManager;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Draws the small bounty card (target face + HP bar + countdown + expand toggle)
 * at the bottom-left of the screen.
 *
 * <p>The whole panel is rendered at a fixed reference GUI scale and its hit-test
 * is mapped through the same transform, so the panel has the same on-screen size
 * regardless of the GUI scale setting.</p>
 *
 * <p>The toggle chevron at the right edge collapses the card to a face-only badge
 * with the countdown below it, and re-expands it.</p>
 */
public final class BountyHudRenderer {

    private BountyHudRenderer() {}

    /**
     * Reference GUI scale the panel is laid out for; the panel is scaled by
     * {@code REFERENCE_GUI_SCALE / getGuiScale()}.
     */
    private static final int REFERENCE_GUI_SCALE = 2;
    /** Panel x position from the screen's left edge. */
    private static final int LEFT_MARGIN = 28;
    /** Minimum space the panel leaves above the screen bottom. */
    private static final int BOTTOM_MARGIN = 42;
    /** Vertical clearance kept above the chat box's top edge. */
    private static final int CHAT_GAP = 6;
    /** Inset between the panel edges and the content cells inside (1× local px). */
    private static final int PANEL_PADDING = 5;
    /** Square target-face size (1× local px). */
    private static final int FACE_SIZE = 36;
    /** Horizontal gap between the face and the info column (1× local px). */
    private static final int CONTENT_GAP = 7;
    /** Width of the info-column cells (title, name row, HP bar). */
    private static final int CONTENT_WIDTH = 114;
    /** Width of the HP bar inside the info column (local px). Matches {@link #CONTENT_WIDTH}. */
    private static final int BAR_WIDTH = CONTENT_WIDTH;
    /** Height of the HP bar (local px). */
    private static final int BAR_HEIGHT = 6;
    /** Width of the chevron toggle at the right edge (local px). */
    private static final int TOGGLE_WIDTH = 10;
    /** Vertical gap between stacked text/bar cells inside the info column (local px). */
    private static final int ROW_GAP = 3;
    /** Cap a target's name at this width (local px) so a very long name can't blow out the panel. */
    private static final int MAX_NAME_WIDTH = 80;

    /** Chevron toggle background — translucent light grey. */
    private static final int TOGGLE_BG = 0xCCD0D0D0;
    /** Chevron left/right edge lines. */
    private static final int TOGGLE_EDGE = 0xFF9A9A9A;
    /** Chevron icon foreground — near-black for readability on the light background. */
    private static final int TOGGLE_FG = 0xFF101010;

    /** Vanilla white HUD text color. */
    private static final int TEXT_BRIGHT = 0xFFFFFFFF;
    /** Countdown red. */
    private static final int LIVE_RED = 0xFFFF3B3B;
    /** Brighter countdown red, alternated with {@link #LIVE_RED} during the final minute. */
    private static final int LIVE_RED_BRIGHT = 0xFFFF7777;
    /** "You are the target" footer color. */
    private static final int TARGET_RED = 0xFFFF5555;
    /** HP bar track and green fill with a lighter top highlight. */
    private static final int BAR_TRACK = 0xFF0E1A0E;
    private static final int BAR_FILL = 0xFF32CD32;
    private static final int BAR_FILL_BRIGHT = 0xFF5AE85A;
    /** Light border around the HP bar. */
    private static final int BAR_BORDER = 0xFFE8E8E8;

    /**
     * Layout geometry of the most recently drawn frame. Written by {@link #render}
     * and read by {@link #handleClick}, so a click is tested against the chevron
     * exactly where it was drawn.
     */
    private static float layoutScale = 1.0F;
    private static int layoutAnchorX;
    private static int layoutAnchorY;
    private static int toggleX;
    private static int toggleY;
    private static int toggleW;
    private static int toggleH;

    public static void render(GuiGraphics graphics) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }

        BountyHudManager.ActiveBounty bounty = BountyHudManager.getActive();
        if (bounty == null) {
            return;
        }

        Player target = resolveBountyTarget(minecraft, bounty.targetId());
        if (target == null) {
            // With a zero width the stale chevron rectangle can't be hit while the target can't be
            // resolved.
            toggleW = 0;
            return;
        }

        Font font = minecraft.f_91062_;
        int screenHeight = minecraft.m_91268_().m_85446_();
        boolean expanded = BountyHudManager.isExpanded();
        boolean isSelf = minecraft.f_91074_.m_20148_().equals(bounty.targetId());

        long remainingMs = bounty.remainingMs();
        // In the last minute the colour flips every 500 ms, because the parity of
        // currentTimeMillis / 500 alternates.
        boolean lastMinute = remainingMs < 60_000L;
        String timer = formatRemaining(remainingMs);
        int timerColor = lastMinute
            ? ((System.currentTimeMillis() / 500L) % 2L == 0L ? LIVE_RED_BRIGHT : LIVE_RED)
            : LIVE_RED;

        // With a 9 px font the expanded card is 52 px tall and the collapsed badge 58. Collapsing
        // can therefore raise the panel top.
        int panelHeight = expanded ? expandedPanelHeight(font) : collapsedPanelHeight(font);
        int panelX = LEFT_MARGIN;
        // Sit as low as allowed while staying clear of the bottom margin and the chat box.
        int panelY = screenHeight - panelHeight - bottomReserve(minecraft);

        // Scale the panel around its left-middle anchor; handleClick applies the inverse.
        int anchorX = panelX;
        int anchorY = panelY + panelHeight / 2;
        // At GUI scale 4 this is 2 / 4 = 0.5, which halves local units so the panel looks as it
        // does at scale 2. At GUI scale 1 it is 2.0.
        layoutScale = REFERENCE_GUI_SCALE / (float) minecraft.m_91268_().m_85449_();
        // handleClick reads these, so they must come from the same frame that recorded the toggle
        // rectangle.
        layoutAnchorX = anchorX;
        layoutAnchorY = anchorY;

        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        // Translate, scale and translate back scales around the left-middle anchor. Scaling about
        // the origin instead would slide the panel across the screen, and handleClick's inverse
        // would no longer match.
        pose.m_252880_(anchorX, anchorY, 0.0F);
        pose.m_85841_(layoutScale, layoutScale, 1.0F);
        pose.m_252880_(-anchorX, -anchorY, 0.0F);

        if (expanded) {
            renderExpanded(graphics, font, panelX, panelY, bounty, target, isSelf, timer, timerColor);
        } else {
            renderCollapsed(graphics, font, panelX, panelY, bounty.targetId(), timer, timerColor);
        }

        pose.m_85849_();
    }

    /**
     * Handle a click on the HUD toggle chevron. The mouse position is mapped into
     * the panel's local space with the inverse of {@link #render}'s transform and
     * tested against the toggle rectangle from the last drawn frame.
     *
     * @param mouseX screen-space X of the click
     * @param mouseY screen-space Y of the click
     * @return true if the click was consumed by the toggle, false otherwise
     */
    public static boolean handleClick(double mouseX, double mouseY) {
        if (BountyHudManager.getActive() == null) return false;
        // A non-positive scale would break the division below, so such clicks are ignored.
        if (layoutScale <= 0.0F) return false;
        // Inverse of render()'s translate → scale → translate.
        double localX = layoutAnchorX + (mouseX - layoutAnchorX) / layoutScale;
        // Example: anchor (28, 200), scale 0.5, click (33, 210) maps to local (38, 220).
        double localY = layoutAnchorY + (mouseY - layoutAnchorY) / layoutScale;

        // The test is half-open on the right and bottom, matching the exclusive far edge of the
        // fill rectangle.
        if (localX >= toggleX && localX < toggleX + toggleW
            && localY >= toggleY && localY < toggleY + toggleH) {
            BountyHudManager.toggleExpanded();
            return true;
        }
        return false;
    }

    // ---------- Layout ----------

    /**
     * Space the HUD keeps free at the bottom of the screen: at least
     * {@link #BOTTOM_MARGIN}, or the chat height plus {@link #CHAT_GAP}.
     */
    private static int bottomReserve(Minecraft minecraft) {
        int chatHeight = minecraft.f_91065_.m_93076_().m_93814_();
        // A 120 px chat box reserves 126 px; a 20 px one still reserves 42.
        return Math.max(BOTTOM_MARGIN, chatHeight + CHAT_GAP);
    }

    /**
     * Height of the expanded card — the face on the left, and title, name row,
     * HP bar and footer stacked in the right column. Total = padding*2 +
     * max(face, info column).
     */
    private static int expandedPanelHeight(Font font) {
        int fontHeight = font.f_92710_;
        int infoHeight = fontHeight
            + ROW_GAP + fontHeight
            + ROW_GAP + BAR_HEIGHT
            + ROW_GAP + fontHeight;
        // With a 9 px font, the 42 px info column beats the 36 px face, so the height is 10 + 42 =
        // 52.
        return PANEL_PADDING * 2 + Math.max(FACE_SIZE, infoHeight);
    }

    /** Height of the collapsed badge — the face with the countdown below it. */
    private static int collapsedPanelHeight(Font font) {
        // With a 9 px font: 5 + 36 + 3 + 9 + 5 = 58.
        return PANEL_PADDING + FACE_SIZE + ROW_GAP
             + font.f_92710_ + PANEL_PADDING;
    }

    // ---------- Sub-renderers ----------

    private static void renderExpanded(
            GuiGraphics graphics,
            Font font,
            int panelX,
            int panelY,
            BountyHudManager.ActiveBounty bounty,
            Player target,
            boolean isSelf,
            String timer,
            int timerColor
    ) {
        String name = trimName(font, target.m_7755_().getString(), MAX_NAME_WIDTH);
        // Title centered over the info column.
        Component title = Component.m_237115_("gui.biotracesmartid.bounty_title");
        // Red footer warns the local player when they are the target; otherwise white bonus text.
        Component footer = isSelf
            ? Component.m_237115_("gui.biotracesmartid.bounty_you_are_target")
            : Component.m_237110_("gui.biotracesmartid.bounty_bonus",
                BountyManager.bountyKillScore());
        int footerColor = isSelf ? TARGET_RED : TEXT_BRIGHT;

        int fontHeight = font.f_92710_;
        int panelHeight = expandedPanelHeight(font);
        // 5 + 36 + 7 + 114 + 10 = 172 px. There is no right padding, so the toggle sits flush with
        // the right edge.
        int panelWidth = PANEL_PADDING + FACE_SIZE + CONTENT_GAP + CONTENT_WIDTH + TOGGLE_WIDTH;

        int faceX = panelX + PANEL_PADDING;
        // The face is centred in the card: (52 - 36) / 2 = 8 px down with a 9 px font.
        int faceY = panelY + (panelHeight - FACE_SIZE) / 2;
        PlayerPreviewRenderer.render2DHead(
            graphics, bounty.targetId(),
            faceX, faceY, FACE_SIZE, FACE_SIZE, 1.0F
        );

        int contentX = faceX + FACE_SIZE + CONTENT_GAP;
        int lineY = panelY + PANEL_PADDING;
        int titleWidth = font.m_92852_(title);
        graphics.m_280614_(font, title, contentX + (CONTENT_WIDTH - titleWidth) / 2, lineY, TEXT_BRIGHT, true);
        lineY += fontHeight + ROW_GAP;
        // Names are capped at 80 of the 114 px, which leaves 34 px for the right-aligned countdown
        // on the same row.
        graphics.m_280056_(font, name, contentX, lineY, TEXT_BRIGHT, true);
        // Countdown is right-aligned on the name row.
        graphics.m_280056_(font, timer, contentX + BAR_WIDTH - font.m_92895_(timer), lineY, timerColor, true);
        lineY += fontHeight + ROW_GAP;
        drawHealthBar(graphics, target, contentX, lineY);
        lineY += BAR_HEIGHT + ROW_GAP;
        graphics.m_280614_(font, footer, contentX, lineY, footerColor, true);

        drawToggle(graphics, font, panelX + panelWidth - TOGGLE_WIDTH, panelY, panelHeight, true);
    }

    private static void renderCollapsed(
            GuiGraphics graphics,
            Font font,
            int panelX,
            int panelY,
            UUID targetId,
            String timer,
            int timerColor
    ) {
        int faceX = panelX + PANEL_PADDING;
        int faceY = panelY + PANEL_PADDING;
        PlayerPreviewRenderer.render2DHead(graphics, targetId, faceX, faceY, FACE_SIZE, FACE_SIZE, 1.0F);
        // When collapsed, the toggle hugs the face's right side and only spans the face height,
        // not the countdown row.
        drawToggle(graphics, font, faceX + FACE_SIZE, faceY, FACE_SIZE, false);
        int timerWidth = font.m_92895_(timer);
        int timerX = faceX + (FACE_SIZE - timerWidth) / 2;
        int timerY = faceY + FACE_SIZE + ROW_GAP;
        graphics.m_280056_(font, timer, timerX, timerY, timerColor, true);
    }

    /** Chevron toggle; records its rectangle in toggleX/Y/W/H for hit-testing. */
    private static void drawToggle(GuiGraphics graphics, Font font, int x, int y, int height, boolean expanded) {
        // Recording the rectangle at draw time makes clicks follow whichever layout was drawn
        // last.
        toggleX = x;
        toggleY = y;
        toggleW = TOGGLE_WIDTH;
        toggleH = height;
        // Translucent background with 1 px edge lines on the left and right:
        //   • expanded  → "<" (collapse)
        //   • collapsed → ">" (expand)
        graphics.m_280509_(x, y, x + TOGGLE_WIDTH, y + height, TOGGLE_BG);
        graphics.m_280509_(x, y, x + 1, y + height, TOGGLE_EDGE);
        graphics.m_280509_(x + TOGGLE_WIDTH - 1, y, x + TOGGLE_WIDTH, y + height, TOGGLE_EDGE);
        String chevron = expanded ? "<" : ">";
        int chevronX = x + (TOGGLE_WIDTH - font.m_92895_(chevron)) / 2;
        int chevronY = y + (height - font.f_92710_) / 2;
        graphics.m_280056_(font, chevron, chevronX, chevronY, TOGGLE_FG, false);
    }

    /**
     * Draws the HP bar inside its cell of the info column. The fill is at least
     * 1 px wide while the target has any health left.
     */
    private static void drawHealthBar(GuiGraphics graphics, Player target, int x, int y) {
        float health = target.m_21223_();
        float maxHealth = target.m_21233_();
        float percent = maxHealth > 0.0F ? Mth.m_14036_(health / maxHealth, 0.0F, 1.0F) : 0.0F;
        // At 0.05 of 20 health, 114 * 0.0025 rounds to 0, so the bar is bumped to 1 px. Zero max
        // health gives an empty bar.
        int filled = Math.max(percent > 0.0F ? 1 : 0, Math.round(BAR_WIDTH * percent));
        // Border first, then the track and fill on top.
        graphics.m_280509_(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, BAR_BORDER);
        // The track covers the inside of the larger border rectangle, leaving a 1 px ring.
        graphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, BAR_TRACK);
        if (filled > 0) {
            graphics.m_280509_(x, y, x + filled, y + BAR_HEIGHT, BAR_FILL);
            // Single-pixel top highlight.
            graphics.m_280509_(x, y, x + filled, y + 1, BAR_FILL_BRIGHT);
        }
    }

    // ---------- Helpers ----------

    /**
     * Resolves the bounty target to a renderable {@link Player}: the local player
     * when they are the target, otherwise a lookup in the client level.
     */
    @Nullable
    private static Player resolveBountyTarget(Minecraft minecraft, UUID targetId) {
        // The local player is checked first. A null from the level lookup makes render skip the
        // panel.
        if (minecraft.f_91074_.m_20148_().equals(targetId)) {
            return minecraft.f_91074_;
        }
        if (minecraft.f_91073_ != null) {
            return minecraft.f_91073_.m_46003_(targetId);
        }
        return null;
    }

    /**
     * Trim a name to fit {@code maxWidth} pixels, appending a ".." suffix when it
     * was clipped.
     */
    private static String trimName(Font font, String name, int maxWidth) {
        if (font.m_92895_(name) <= maxWidth) {
            return name;
        }

        String trimmed = name;
        // One character is dropped per pass. The loop stops at one character, so a very wide glyph
        // plus ".." can still exceed maxWidth.
        while (trimmed.length() > 1 && font.m_92895_(trimmed + "..") > maxWidth) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }

        return trimmed + "..";
    }

    private static String formatRemaining(long millis) {
        // Rounds up to whole seconds: 59 001 ms shows 01:00 and 1 ms shows 00:01. Minutes are not
        // wrapped, so 125 minutes shows 125:00.
        long totalSeconds = (millis + 999L) / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return String.format("%02d:%02d", minutes, seconds);
    }
}
