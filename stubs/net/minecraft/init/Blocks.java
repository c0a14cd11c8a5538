// Stand-in for Minecraft 1.12.2 (host, not rebuilt): the vanilla blocks a run builds with.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public final class Blocks {
    public static final Block AIR = new Block(Material.AIR) {
        @Override public boolean func_149662_c(IBlockState state) { return false; }
        @Override public boolean func_149686_d(IBlockState state) { return false; }
    }.setRegistryName("minecraft", "air");
    public static final Block STONE = new Block(Material.ROCK).setRegistryName("minecraft", "stone");
    /**
     * Planks are made of rock here, unlike Minecraft, where their material is wood.
     */
    public static final Block PLANKS = new Block(Material.ROCK).setRegistryName("minecraft", "planks");
    public static final Block REDSTONE_BLOCK = new Block(Material.field_151573_f) {
        @Override public boolean canProvidePower(IBlockState state) { return true; }
        @Override public int getWeakPower(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 15; }
    }.setRegistryName("minecraft", "redstone_block");

    private Blocks() {}
}
