// Stand-in of Minecraft 1.20.1's mouse: the pointer's position in window pixels.
package net.minecraft.client;

public class MouseHandler {
    private double xpos;
    private double ypos;

    public double m_91589_() {
        return xpos;
    }

    public double m_91594_() {
        return ypos;
    }

    public void setPosition(double xpos, double ypos) {
        this.xpos = xpos;
        this.ypos = ypos;
    }
}
