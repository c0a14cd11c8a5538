// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a block with its property values.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public interface IBlockState {
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property); // getValue

    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value); // withProperty

    Block func_177230_c(); // getBlock

    boolean func_185897_m(); // canProvidePower

    int func_185911_a(IBlockAccess access, BlockPos pos, EnumFacing side); // getWeakPower

    int func_185893_b(IBlockAccess access, BlockPos pos, EnumFacing side); // getStrongPower
}
