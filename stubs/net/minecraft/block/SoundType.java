// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a block's step and break sounds.
package net.minecraft.block;

public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType field_185852_e = new SoundType(); // METAL
}
