// Stand-in of Minecraft 1.20.1's math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }
}
