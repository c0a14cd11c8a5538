// Stand-in for Minecraft 1.12.2 (host, not rebuilt): the block a player looks at.
package net.minecraft.util.math;

public class RayTraceResult {
}
