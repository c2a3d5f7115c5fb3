// Stand-in of Minecraft 1.20.1's font: 6 GUI units a character, 9 a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int m_92895_(String text) {
        // Counts 6 per code point; the game adds up each glyph's own width.
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }
}
