/*
 * A compact labelled button that asks the server to show the citizen ID card with
 * ShowCitizenIdPacket. It also opens the local player's card on this client through
 * CitizenIdCardManager. The width comes from the label text plus padding, and the background,
 * border and label are drawn by hand.
 */
package com.example.examplemod.client;

import com.example.examplemod.card.PlayerCardData;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.ShowCitizenIdPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class ShowIdButton extends AbstractWidget {
    private static final int HEIGHT = 12;
    private static final int PADDING = 6;

    /**
     * The width starts at 0 and is then set to the label width plus 12, so it depends on the font
     * available at construction.
     */
    public ShowIdButton(int x, int y) {
        super(x, y, 0, HEIGHT, Component.m_237115_("gui.biotracesmartid.show"));
        Font font = Minecraft.m_91087_().f_91062_;
        this.m_93674_(font.m_92852_(this.m_6035_()) + PADDING * 2);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Hover comes from the mouse position passed into this call, so it is recomputed every
        // frame.
        boolean hovered = this.m_5953_(mouseX, mouseY);
        int bg = hovered ? 0xcc2e3226 : 0xaa1a1a14;
        int border = hovered ? 0xffc8a050 : 0xff4a4a3e;

        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, bg);
        // Simple border
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + 1, border);
        graphics.m_280509_(m_252754_(), m_252907_() + f_93619_ - 1, m_252754_() + f_93618_, m_252907_() + f_93619_, border);
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + 1, m_252907_() + f_93619_, border);
        graphics.m_280509_(m_252754_() + f_93618_ - 1, m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, border);

        Font font = Minecraft.m_91087_().f_91062_;
        int textX = m_252754_() + (f_93618_ - font.m_92852_(m_6035_())) / 2;
        // Centres an 8-pixel text line in the 12-pixel height, giving a 2-pixel top offset.
        int textY = m_252907_() + (f_93619_ - 8) / 2;
        graphics.m_280614_(font, m_6035_(), textX, textY, hovered ? 0xffc8a050 : 0xffa89870, false);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // Ask the server to show the card
        NetworkHandler.sendToServer(new ShowCitizenIdPacket());

        // Show the card locally as well
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }
        String citizenId = ClientCitizenData.getLocalCitizenId();
        // A card is built only for a non-empty ID, so getLocalCitizenId is expected to return a
        // string rather than null.
        if (!citizenId.isEmpty()) {
            CitizenIdCardManager.show(PlayerCardData.from(minecraft.f_91074_, citizenId));
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        // Narration reports only the button label, as its title.
        output.m_169146_(NarratedElementType.TITLE, m_6035_());
    }
}
