// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a renderer for one kind of tile.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.tileentity.TileEntity;

public abstract class TileEntitySpecialRenderer<T extends TileEntity> {
    public void func_192841_a(T tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {} // render

    public boolean func_188185_a(T tile) { return false; } // isGlobalRenderer
}
