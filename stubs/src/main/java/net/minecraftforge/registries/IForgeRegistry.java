// Stand-in for a Forge registry: entries by id; not the real Forge.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public V getValue(ResourceLocation id) {
        return entries.get(id);
    }

    void put(ResourceLocation id, V value) {
        entries.put(id, value);
    }
}
