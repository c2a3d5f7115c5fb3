// Stand-in of Brigadier: a message that reads as text.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
