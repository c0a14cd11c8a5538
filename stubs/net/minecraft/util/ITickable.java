// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a tile that the world ticks.
package net.minecraft.util;

public interface ITickable {
    void func_73660_a(); // update
}
