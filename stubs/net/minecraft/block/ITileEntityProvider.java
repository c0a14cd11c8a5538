// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a block that makes a tile.
package net.minecraft.block;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public interface ITileEntityProvider {
    TileEntity func_149915_a(World worldIn, int meta); // createNewTileEntity
}
