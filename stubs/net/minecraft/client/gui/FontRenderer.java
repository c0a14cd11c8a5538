// Stand-in for Minecraft 1.12.2 (host, not rebuilt): draws nothing, keeps each string in the draw list.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.GlStateManager;

public class FontRenderer {
    public int func_175063_a(String text, float x, float y, int color) { // drawStringWithShadow
        GlStateManager.DRAWN.add(String.format("text %s %s %08x %s", x, y, color, text));
        return (int) x + 6 * text.length();
    }
}
