// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): registers tile ids.
package net.minecraftforge.fml.common.registry;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public final class GameRegistry {
    private GameRegistry() {}

    public static void registerTileEntity(Class<? extends TileEntity> type, ResourceLocation id) { TileEntity.register(id.toString(), type); }
}
