// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a block position.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0); // ORIGIN

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos func_177972_a(EnumFacing facing) { return offset(facing, 1); } // offset

    /**
     * Here and in add, Minecraft returns this for a zero shift, while this stub always makes a
     * new, equal position.
     */
    public BlockPos offset(EnumFacing facing, int n) {
        Vec3i d = facing.func_176730_m();
        return new BlockPos(func_177958_n() + d.func_177958_n() * n, func_177956_o() + d.func_177956_o() * n, func_177952_p() + d.func_177952_p() * n);
    }

    public BlockPos add(int x, int y, int z) { return new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z); }

    // toLong: x in the top 26 bits, then y in 12, then z in 26.
    public long func_177986_g() {
        return ((long) func_177958_n() & 0x3FFFFFFL) << 38 | ((long) func_177956_o() & 0xFFFL) << 26 | ((long) func_177952_p() & 0x3FFFFFFL);
    }

    public static BlockPos func_177969_a(long packed) { // fromLong
        return new BlockPos((int) (packed << 0 >> 38), (int) (packed << 26 >> 52), (int) (packed << 38 >> 38));
    }

    @Override public String toString() { return "BlockPos{x=" + func_177958_n() + ", y=" + func_177956_o() + ", z=" + func_177952_p() + "}"; }
}
