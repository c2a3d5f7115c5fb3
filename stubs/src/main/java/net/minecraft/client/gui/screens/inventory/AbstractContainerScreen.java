// Stand-in of Minecraft 1.20.1's container screen: a 176 x 166 panel centred on the screen, drawn as a plain grey panel.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractContainerScreen<T> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    /**
     * In the game the panel is the subclass's own texture, drawn through renderBg. This stub fills
     * two grey rectangles and draws the title itself.
     */
    @Override
    protected void renderBackground(GuiGraphics graphics) {
        super.renderBackground(graphics);
        graphics.m_280509_(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFF555555);
        graphics.m_280509_(leftPos + 1, topPos + 1, leftPos + imageWidth - 1, topPos + imageHeight - 1, 0xFFC6C6C6);
        graphics.m_280614_(net.minecraft.client.Minecraft.m_91087_().f_91062_, getTitle(), leftPos + 8, topPos + 6, 0xFF404040, false);
    }
}
