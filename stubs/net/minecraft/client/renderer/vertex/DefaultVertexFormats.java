// Stand-in for Minecraft 1.12.2 (host, not rebuilt): the vertex layouts.
package net.minecraft.client.renderer.vertex;

public final class DefaultVertexFormats {
    public static final VertexFormat field_181706_f = new VertexFormat(); // POSITION_COLOR

    private DefaultVertexFormats() {}
}
