// Stand-in for Minecraft 1.12.2 (host, not rebuilt): finds a tile's renderer by its class and calls it.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;

public class TileEntityRendererDispatcher {
    public static final TileEntityRendererDispatcher instance = new TileEntityRendererDispatcher();

    public final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer<?>> renderers = new HashMap<Class<? extends TileEntity>, TileEntitySpecialRenderer<?>>();

    /** The renderer bound to the tile's class or the nearest superclass. */
    public TileEntitySpecialRenderer<?> getRenderer(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass())
            if (renderers.containsKey(c)) return renderers.get(c);
        return null;
    }

    @SuppressWarnings("unchecked")
    public void render(TileEntity tile, float partialTicks) {
        TileEntitySpecialRenderer<TileEntity> renderer = (TileEntitySpecialRenderer<TileEntity>) getRenderer(tile.getClass());
        if (renderer != null)
            renderer.func_192841_a(tile, tile.func_174877_v().func_177958_n(), tile.func_174877_v().func_177956_o(), tile.func_174877_v().func_177952_p(), partialTicks, -1, 1.0F);
    }
}
