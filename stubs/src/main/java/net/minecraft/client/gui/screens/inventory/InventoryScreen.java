// Stand-in of Minecraft 1.20.1's player inventory screen; its entity preview is a placeholder figure.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

public class InventoryScreen extends AbstractContainerScreen<Player> {
    public InventoryScreen(Player player) {
        super(player, Component.m_237113_("Crafting"));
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
