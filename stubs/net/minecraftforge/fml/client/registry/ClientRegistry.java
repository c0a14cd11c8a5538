// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): binds tile renderers.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public final class ClientRegistry {
    private ClientRegistry() {}

    /** A later binding for the same class replaces an earlier one. */
    public static <T extends TileEntity> void bindTileEntitySpecialRenderer(Class<T> type, TileEntitySpecialRenderer<? super T> renderer) {
        TileEntityRendererDispatcher.instance.renderers.put(type, renderer);
    }
}
