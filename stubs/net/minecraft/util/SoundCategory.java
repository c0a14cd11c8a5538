// Stand-in for Minecraft 1.12.2 (host, not rebuilt): sound categories.
package net.minecraft.util;

public enum SoundCategory { BLOCKS, PLAYERS }
