// Stand-in of Minecraft 1.20.1's chat box: its height from the default unfocused chat height setting.
package net.minecraft.client.gui.components;

public class ChatComponent {
    private static final double CHAT_HEIGHT_UNFOCUSED = 0.44366195797729492D;

    public int m_93814_() {
        return (int) Math.floor(CHAT_HEIGHT_UNFOCUSED * 160.0D + 20.0D);
    }
}
