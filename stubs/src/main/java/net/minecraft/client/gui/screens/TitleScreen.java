// Stand-in of Minecraft 1.20.1's title screen: a plain backdrop with the game's name.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("MINECRAFT"));
    }

    /**
     * The game draws a panorama, logo and buttons here.
     */
    @Override
    protected void renderBackground(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, width, height, 0xFF2B2B33);
        String name = getTitle().getString();
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, name, (width - Minecraft.m_91087_().f_91062_.m_92895_(name)) / 2, height / 4, 0xFFFFFFFF, true);
    }
}
