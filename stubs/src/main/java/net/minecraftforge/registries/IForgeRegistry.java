// Stand-in of Forge 47's registry (an interface in Forge): values known by their resource location.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    void register(String name, V value) {
        values.put(new ResourceLocation(name), value);
    }

    public ResourceLocation getKey(V value) {
        return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public V getValue(ResourceLocation key) {
        return values.get(key);
    }
}
