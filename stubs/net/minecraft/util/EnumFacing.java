// Stand-in for Minecraft 1.12.2 (host, not rebuilt): the six directions.
package net.minecraft.util;

import net.minecraft.util.math.Vec3i;

public enum EnumFacing {
    DOWN(1, -1, Axis.Y, 0, -1, 0), UP(0, -1, Axis.Y, 0, 1, 0), NORTH(3, 2, Axis.Z, 0, 0, -1),
    SOUTH(2, 0, Axis.Z, 0, 0, 1), WEST(5, 1, Axis.X, -1, 0, 0), EAST(4, 3, Axis.X, 1, 0, 0);

    public static final EnumFacing[] field_82609_l = values(); // VALUES
    private static final EnumFacing[] HORIZONTALS = { SOUTH, WEST, NORTH, EAST };

    private final int opposite, horizontalIndex;
    private final Axis axis;
    private final Vec3i direction;

    EnumFacing(int opposite, int horizontalIndex, Axis axis, int x, int y, int z) {
        this.opposite = opposite; this.horizontalIndex = horizontalIndex; this.axis = axis; this.direction = new Vec3i(x, y, z);
    }

    public EnumFacing func_176734_d() { return field_82609_l[opposite]; } // getOpposite
    public Axis func_176740_k() { return axis; } // getAxis
    public Vec3i func_176730_m() { return direction; } // getDirectionVec
    public int func_176736_b() { return horizontalIndex; } // getHorizontalIndex
    public int func_176745_a() { return ordinal(); } // getIndex

    public AxisDirection func_176743_c() { // getAxisDirection
        return direction.func_177958_n() + direction.func_177956_o() + direction.func_177952_p() > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE;
    }

    /**
     * Both lookups wrap negatives by floorMod, unlike Minecraft's absolute remainder: -1 gives
     * EAST from each here, but WEST and UP in Minecraft.
     */
    public static EnumFacing func_176731_b(int index) { return HORIZONTALS[Math.floorMod(index, 4)]; } // getHorizontal
    public static EnumFacing func_82600_a(int index) { return field_82609_l[Math.floorMod(index, 6)]; } // getFront

    public enum Axis {
        X, Y, Z;

        public boolean func_176720_b() { return this == Y; } // isVertical
        public boolean func_176722_c() { return this != Y; } // isHorizontal
    }

    public enum AxisDirection {
        POSITIVE(1), NEGATIVE(-1);

        private final int offset;

        AxisDirection(int offset) { this.offset = offset; }

        public int func_179524_a() { return offset; } // getOffset
    }
}
