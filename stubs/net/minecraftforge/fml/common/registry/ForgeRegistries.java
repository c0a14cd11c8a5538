// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): the block and item registries.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<Block>(Block::getRegistryName);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<Item>(Item::getRegistryName);

    private ForgeRegistries() {}
}
