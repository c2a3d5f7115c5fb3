// Stand-in of Minecraft 1.20.1's player inventory screen; its entity preview is a placeholder figure. Its recipe book button
// opens the book beside the panel, which moves the panel to the right as in the game (the book itself is not drawn).
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

public class InventoryScreen extends AbstractContainerScreen<Player> {
    private boolean recipeBookVisible;

    public InventoryScreen(Player player) {
        super(player, Component.m_237113_("Crafting"));
    }

    @Override
    protected void init() {
        super.init();
        addWidget(new AbstractWidget(leftPos + 104, height / 2 - 22, 20, 18, Component.m_237113_("Recipe Book")) {
            @Override
            protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF3C8C3C);
            }

            @Override
            protected void m_168797_(NarrationElementOutput output) {
            }

            @Override
            public void m_5716_(double mouseX, double mouseY) {
                recipeBookVisible = !recipeBookVisible;
                // With the book open and width 480, this gives 177 + (480 - 176 - 200) / 2 = 229.
                // The game keeps the panel centred below width 379.
                leftPos = recipeBookVisible ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
            }
        });
    }

    /** Draws a figure standing with its feet at (x, y), one block being {@code scale} units: head, arms, body, legs. */
    public static void m_280432_(GuiGraphics graphics, int x, int y, int scale, Quaternionf pose,
                                 @Nullable Quaternionf cameraOrientation, LivingEntity entity) {
        int half = Math.max(1, scale / 4);
        graphics.m_280509_(x - half, y - scale * 9 / 5, x + half, y - scale * 13 / 10, 0xFFB4845F);
        graphics.m_280509_(x - half * 2, y - scale * 13 / 10, x + half * 2, y - scale * 3 / 4, 0xFFB4845F);
        graphics.m_280509_(x - half, y - scale * 13 / 10, x + half, y - scale * 3 / 4, 0xFF2E9AA8);
        graphics.m_280509_(x - half, y - scale * 3 / 4, x + half, y, 0xFF3A3A8C);
    }
}
