// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a vertex layout.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
