// Stand-in of Minecraft 1.20.1's NBT files: gzip-compressed binary NBT, as the game writes level data and player data.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        // Creates missing parent folders, which the game's writer does not do.
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            write(out, tag);
        }
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            // The root type byte is dropped and the body read as a compound regardless; the game
            // instead fails on any other root.
            in.readByte();
            in.readUTF();
            return (CompoundTag) read(in, 10);
        }
    }

    private static byte typeOf(Object value) {
        if (value instanceof Tag tag) {
            return tag.getId();
        }
        return value instanceof Integer ? 3 : value instanceof Long ? 4 : value instanceof String ? 8 : (byte) 11;
    }

    private static void write(DataOutput out, Object value) throws IOException {
        if (value instanceof CompoundTag compound) {
            for (Map.Entry<String, Object> entry : compound.values.entrySet()) {
                out.writeByte(typeOf(entry.getValue()));
                out.writeUTF(entry.getKey());
                write(out, entry.getValue());
            }
            out.writeByte(0);
        } else if (value instanceof ListTag list) {
            out.writeByte(list.isEmpty() ? 0 : list.get(0).getId());
            out.writeInt(list.size());
            for (Tag element : list) {
                write(out, element);
            }
        } else if (value instanceof Integer i) {
            out.writeInt(i);
        } else if (value instanceof Long l) {
            out.writeLong(l);
        } else if (value instanceof String s) {
            out.writeUTF(s);
        } else {
            int[] array = (int[]) value;
            out.writeInt(array.length);
            for (int i : array) {
                out.writeInt(i);
            }
        }
    }

    private static Object read(DataInput in, int type) throws IOException {
        switch (type) {
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add((Tag) read(in, elementType));
                }
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    tag.values.put(key, read(in, t));
                }
                return tag;
            }
            case 11: {
                int[] array = new int[in.readInt()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = in.readInt();
                }
                return array;
            }
            // Byte, short, float, double, byte-array and long-array tags, which the game reads,
            // fail here with this exception.
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
