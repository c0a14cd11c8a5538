// Stand-in for Minecraft 1.12.2 (host, not rebuilt): the result of a use.
package net.minecraft.util;

public enum EnumActionResult { SUCCESS, PASS, FAIL }
