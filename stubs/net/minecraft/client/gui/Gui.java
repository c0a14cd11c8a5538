// Stand-in for Minecraft 1.12.2 (host, not rebuilt): draws nothing, keeps each rectangle in the draw list.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.GlStateManager;

public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) { // drawRect
        GlStateManager.DRAWN.add(String.format("rect %d %d %d %d %08x", left, top, right, bottom, color));
    }
}
