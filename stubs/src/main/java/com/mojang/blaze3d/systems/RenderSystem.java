// Stand-in of Minecraft 1.20.1's render state: the stand-in's GuiGraphics always blends by alpha, so these only mark the calls.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
