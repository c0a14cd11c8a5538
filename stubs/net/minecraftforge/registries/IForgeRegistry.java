// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): a registry of blocks or items by name.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(V value);

    V getValue(ResourceLocation name);
}
