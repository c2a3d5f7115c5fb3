// Stand-in of Minecraft 1.20.1's game window: 1280 x 720 pixels at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width = 1280;
    private final int height = 720;
    private final double guiScale = 2.0D;

    public int m_85443_() {
        return width;
    }

    public int m_85444_() {
        return height;
    }

    public int m_85445_() {
        return (int) Math.ceil(width / guiScale);
    }

    public int m_85446_() {
        return (int) Math.ceil(height / guiScale);
    }

    public double m_85449_() {
        return guiScale;
    }
}
