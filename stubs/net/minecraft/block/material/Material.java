// Stand-in for Minecraft 1.12.2 (host, not rebuilt): what a block is made of.
package net.minecraft.block.material;

public class Material {
    public static final Material AIR = new Material(true);
    public static final Material ROCK = new Material(false);
    public static final Material field_151573_f = new Material(false); // IRON
    public static final Material PORTAL = new Material(false);

    private final boolean replaceable;

    public Material(boolean replaceable) { this.replaceable = replaceable; }

    public boolean isReplaceable() { return replaceable; }
}
