/*
 * Wires the card, bounty HUD and scoreboard into Forge client events. On login it asks the server
 * for citizen IDs; logout or opening the title screen clears the HUD, scoreboard and cached IDs.
 * The inventory screen gets two buttons left of its GUI, and overlays are drawn over screens and
 * over the plain game view. Left clicks go first to the bounty HUD, then to the scoreboard; scroll
 * and keys reach the scoreboard only when no screen is open, and the crosshair is hidden while the
 * card or scoreboard shows.
 */
package com.example.examplemod.client;

import com.example.examplemod.PlayerID;
import com.example.examplemod.config.ModClientConfig;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.RequestCitizenIdSyncPacket;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = PlayerID.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {

    private static final int BUTTON_GAP = 6;

    private ClientEvents() {}

    private static void clearInGameOverlays() {
        BountyHudManager.clear();
        ScoreboardManager.close();
        ClientCitizenData.clear();
    }

    @SubscribeEvent
    public static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Requests the citizen ID sync as the connection logs in.
        NetworkHandler.sendToServer(new RequestCitizenIdSyncPacket());
    }

    @SubscribeEvent
    public static void onClientDisconnect(ClientPlayerNetworkEvent.LoggingOut event) {
        clearInGameOverlays();
    }

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        if (event.getScreen() instanceof TitleScreen) {
            // Returning to the title screen resets the same state as a logout.
            clearInGameOverlays();
            return;
        }
        // Opening the inventory closes the scoreboard; other screens leave it open.
        if (event.getScreen() instanceof InventoryScreen) {
            ScoreboardManager.close();
        }
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof InventoryScreen screen) {
            Font font = Minecraft.m_91087_().f_91062_;
            Component showCard = Component.m_237115_("gui.biotracesmartid.show");
            Component scoreboard = Component.m_237115_("gui.biotracesmartid.scoreboard");
            // Both buttons share a column as wide as the wider label plus 12 and are each centred
            // in it. Example: labels 40 and 60 give widths 52 and 72; guiLeft 100, margin 10 and
            // offset 0 put the column at 18, the show button at 28 and the scoreboard button at
            // 18.
            int showW = font.m_92852_(showCard) + 12;
            int scoreW = font.m_92852_(scoreboard) + 12;
            int btnW = Math.max(showW, scoreW);
            int margin = ModClientConfig.idCardSideMargin;
            int startX = screen.getGuiLeft() - btnW - margin
                    + ModClientConfig.inventoryButtonOffsetX;
            // Keeps the column at least 4 px from the left edge on narrow screens.
            startX = Math.max(4, startX);

            int y1 = screen.getGuiTop() + ModClientConfig.inventoryButtonOffsetY;
            // The second button sits 18 px below the first: 12 plus BUTTON_GAP.
            int y2 = y1 + 12 + BUTTON_GAP;

            event.addListener(new ShowIdButton(startX + (btnW - showW) / 2, y1));
            event.addListener(new ScoreboardButton(startX + (btnW - scoreW) / 2, y2));
        }
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // Later calls draw on top, so the scoreboard covers the card and the card covers the
        // bounty HUD.
        BountyHudRenderer.render(event.getGuiGraphics());
        CitizenIdCardRenderer.render(event.getGuiGraphics(), event.getScreen());
        ScoreboardRenderer.render(event.getGuiGraphics(), event.getScreen());
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        BountyHudRenderer.render(event.getGuiGraphics());
        // The card and scoreboard are drawn here only with no screen open, since onScreenRender
        // covers open screens.
        if (Minecraft.m_91087_().f_91080_ == null) {
            CitizenIdCardRenderer.render(event.getGuiGraphics(), null);
            ScoreboardRenderer.render(event.getGuiGraphics(), null);
        }
    }

    @SubscribeEvent
    public static void onMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        // Only left clicks count; a click the bounty HUD consumes is cancelled before the
        // scoreboard or the screen sees it.
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return;
        if (BountyHudRenderer.handleClick(event.getMouseX(), event.getMouseY())) {
            event.setCanceled(true);
            return;
        }
        if (!ScoreboardManager.isOpen()) return;
        if (ScoreboardRenderer.handleClick(event.getMouseX(), event.getMouseY())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (!ScoreboardManager.isOpen()) return;
        if (Minecraft.m_91087_().f_91080_ != null) return;

        double delta = event.getScrollDelta();
        // A zero delta is ignored and left uncancelled.
        if (delta > 0) {
            ScoreboardManager.scrollUp();
            event.setCanceled(true);
        } else if (delta < 0) {
            ScoreboardManager.scrollDown();
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onKeyPress(InputEvent.Key event) {
        if (!ScoreboardManager.isOpen()) return;
        if (Minecraft.m_91087_().f_91080_ != null) return;
        // Key repeats and releases are ignored, so holding a key scrolls one step.
        if (event.getAction() != GLFW.GLFW_PRESS) return;

        switch (event.getKey()) {
            case GLFW.GLFW_KEY_ESCAPE -> ScoreboardManager.close();
            case GLFW.GLFW_KEY_UP -> ScoreboardManager.scrollUp();
            case GLFW.GLFW_KEY_DOWN -> ScoreboardManager.scrollDown();
            case GLFW.GLFW_KEY_PAGE_UP -> ScoreboardManager.scrollPageUp();
            case GLFW.GLFW_KEY_PAGE_DOWN -> ScoreboardManager.scrollPageDown();
        }
    }

    @SubscribeEvent
    public static void onGlobalMouseClick(InputEvent.MouseButton.Pre event) {
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT
                || event.getAction() != GLFW.GLFW_PRESS) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        Window window = mc.m_91268_();
        // Convert raw window coordinates to GUI-scaled coordinates
        double guiMouseX = mc.f_91067_.m_91589_() * window.m_85445_()
                / window.m_85443_();
        double guiMouseY = mc.f_91067_.m_91594_() * window.m_85446_()
                / window.m_85444_();

        // The bounty HUD is checked even with a screen open; the scoreboard only with none, as
        // screen clicks go through onMouseClicked.
        if (BountyHudRenderer.handleClick(guiMouseX, guiMouseY)) {
            event.setCanceled(true);
            return;
        }

        if (!ScoreboardManager.isOpen()) return;
        if (mc.f_91080_ != null) return;

        if (ScoreboardRenderer.handleClick(guiMouseX, guiMouseY)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderCrosshair(RenderGuiOverlayEvent.Pre event) {
        // Only the crosshair overlay is cancelled; other overlays draw normally.
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) return;
        if (CitizenIdCardManager.getActiveCard() != null || ScoreboardManager.isOpen()) {
            event.setCanceled(true);
        }
    }
}
