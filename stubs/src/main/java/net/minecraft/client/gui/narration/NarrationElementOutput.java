// Stand-in of Minecraft 1.20.1's narration: where a widget puts the text the narrator reads.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void m_169146_(NarratedElementType type, Component contents);
}
