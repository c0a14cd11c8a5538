// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): the side code runs on.
package net.minecraftforge.fml.relauncher;

public enum Side { CLIENT, SERVER }
