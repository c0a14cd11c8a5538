// Stand-in for Minecraft 1.12.2 (host, not rebuilt): read access to blocks and tiles.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public interface IBlockAccess {
    IBlockState func_180495_p(BlockPos pos); // getBlockState

    TileEntity func_175625_s(BlockPos pos); // getTileEntity
}
