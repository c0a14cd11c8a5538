// Stand-in for Minecraft 1.12.2 (host, not rebuilt): puts each finished vertex, with its colour, in the draw list.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

public class BufferBuilder {
    private String vertex = "";

    public void func_181668_a(int mode, VertexFormat format) {} // begin

    public BufferBuilder func_181662_b(double x, double y, double z) { vertex = "vertex " + (float) x + " " + (float) y + " " + (float) z; return this; } // pos

    public BufferBuilder func_181666_a(float r, float g, float b, float a) { vertex += " color " + r + " " + g + " " + b + " " + a; return this; } // color

    public void func_181675_d() { GlStateManager.DRAWN.add(vertex); } // endVertex
}
