// Stand-in for Minecraft 1.12.2 (host, not rebuilt): hands out the one buffer; drawing sends nothing anywhere.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder();

    public static Tessellator func_178181_a() { return INSTANCE; } // getInstance
    public BufferBuilder func_178180_c() { return buffer; } // getBuffer
    public void func_78381_a() {} // draw
}
