// Stand-in of Minecraft 1.20.1's NBT: a tag, known by its type id.
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}
