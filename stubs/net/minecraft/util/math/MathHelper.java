// Stand-in for Minecraft 1.12.2 (host, not rebuilt): math helpers.
package net.minecraft.util.math;

public final class MathHelper {
    private MathHelper() {}

    public static float func_76131_a(float value, float min, float max) { return value < min ? min : Math.min(value, max); } // clamp
}
