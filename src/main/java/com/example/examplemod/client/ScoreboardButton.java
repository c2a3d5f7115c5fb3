/*
 * A small text button that takes its width from its translated label plus 6 pixels a side, paints
 * its own background, one-pixel border and centred label with a hover highlight, and on click asks
 * the server for scoreboard data and closes the current screen. It keeps no state beyond the
 * widget's position and size.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.RequestScoreboardPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class ScoreboardButton extends AbstractWidget {
    private static final int HEIGHT = 12;
    private static final int PADDING = 6;

    public ScoreboardButton(int x, int y) {
        // Width starts at 0 and is set next from the measured label.
        super(x, y, 0, HEIGHT, Component.m_237115_("gui.biotracesmartid.scoreboard"));
        Font font = Minecraft.m_91087_().f_91062_;
        // A label 50 pixels wide gives a width of 62.
        this.m_93674_(font.m_92852_(this.m_6035_()) + PADDING * 2);
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Hover is worked out from the mouse position on each render rather than stored.
        boolean hovered = this.m_5953_(mouseX, mouseY);
        // ARGB colours: hovering raises the background's alpha and switches the border to the gold
        // used for hovered text.
        int bg = hovered ? 0xCC2E3226 : 0xAA1A1A14;
        int border = hovered ? 0xFFC8A050 : 0xFF4A4A3E;
        guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, bg);
        // Four one-pixel strips along the edges are drawn over the background.
        guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + 1, border);
        guiGraphics.m_280509_(this.m_252754_(), this.m_252907_() + this.f_93619_ - 1, this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, border);
        guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + 1, this.m_252907_() + this.f_93619_, border);
        guiGraphics.m_280509_(this.m_252754_() + this.f_93618_ - 1, this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, border);

        Font font = Minecraft.m_91087_().f_91062_;
        int textX = this.m_252754_() + (this.f_93618_ - font.m_92852_(this.m_6035_())) / 2;
        // Text is taken as 8 pixels tall, so a height of 12 puts it 2 pixels below the top.
        int textY = this.m_252907_() + (this.f_93619_ - 8) / 2;
        guiGraphics.m_280614_(font, this.m_6035_(), textX, textY, hovered ? 0xFFC8A050 : 0xFFA89870, false);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // The request is sent first; the call with null then leaves no screen open.
        NetworkHandler.sendToServer(new RequestScoreboardPacket());
        Minecraft.m_91087_().m_91152_(null);
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationOutput) {
        // Narration reads the label as the title.
        narrationOutput.m_169146_(NarratedElementType.TITLE, this.m_6035_());
    }
}
