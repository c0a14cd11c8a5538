// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): a registry keyed by each entry's registry name.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<ResourceLocation, V>();
    private final Function<V, ResourceLocation> nameOf;

    public ForgeRegistry(Function<V, ResourceLocation> nameOf) { this.nameOf = nameOf; }

    @Override public void register(V value) {
        ResourceLocation name = nameOf.apply(value);
        if (name == null || entries.containsKey(name)) throw new IllegalArgumentException("Cannot register " + value + " under " + name);
        entries.put(name, value);
    }

    /**
     * An unknown name gives null here; Forge's block registry gives its default entry, air,
     * instead.
     */
    @Override public V getValue(ResourceLocation name) { return entries.get(name); }
}
