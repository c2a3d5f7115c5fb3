// Stand-in of Minecraft 1.20.1's screen: laid out for the GUI size, with widgets that it draws over a dimmed background.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final Component title;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    public void addWidget(AbstractWidget widget) {
        widgets.add(widget);
    }

    public List<AbstractWidget> widgets() {
        return widgets;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the background itself, unlike the game's screen, whose render only draws its
        // widgets and leaves the background to subclasses.
        renderBackground(graphics);
        for (AbstractWidget widget : widgets) {
            widget.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    protected void renderBackground(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, width, height, 0xA0101010);
    }
}
