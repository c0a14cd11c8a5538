// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a server world, optionally linked to a client world.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class WorldServer extends World {
    private WorldClient client;

    public WorldServer(int dimension) { super(dimension, false); }

    /** The one piece of network: blocks and tile packets of this world reach that client world. */
    public void linkClient(WorldClient client) { this.client = client; }

    @Override public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) { // notifyBlockUpdate
        if (client == null) return;
        client.setBlockState(pos, newState, 0);
        TileEntity tile = func_175625_s(pos);
        SPacketUpdateTileEntity packet = tile == null ? null : tile.func_189518_D_();
        if (packet == null) return;
        TileEntity clientTile = client.func_175625_s(pos);
        if (clientTile == null) {
            clientTile = TileEntity.create(client, packet.func_148857_g());
            if (clientTile != null) client.setTileEntity(pos, clientTile);
        } else {
            clientTile.onDataPacket(null, packet);
        }
    }
}
