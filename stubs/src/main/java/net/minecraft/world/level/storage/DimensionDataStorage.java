// Stand-in of Minecraft 1.20.1's data storage: saved data by name, read from and written to <data folder>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new ConcurrentHashMap<>();
    private final Path dataFolder;

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = dataFolder.resolve(key + ".dat");
            try {
                return Files.exists(file) ? load.apply(NbtIo.readCompressed(file).m_128469_("data")) : create.get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * Writes only the data tag, with no DataVersion beside it as the game adds.
     */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                CompoundTag tag = new CompoundTag();
                tag.m_128365_("data", data.m_7176_(new CompoundTag()));
                try {
                    NbtIo.writeCompressed(tag, dataFolder.resolve(name + ".dat"));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                data.m_77760_(false);
            }
        });
    }
}
