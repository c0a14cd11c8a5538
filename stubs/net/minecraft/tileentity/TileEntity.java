// Stand-in for Minecraft 1.12.2 with Forge (host, not rebuilt): data and behaviour held at one block.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntity {
    private static final Map<String, Class<? extends TileEntity>> ID_TO_CLASS = new HashMap<String, Class<? extends TileEntity>>();
    private static final Map<Class<? extends TileEntity>, String> CLASS_TO_ID = new HashMap<Class<? extends TileEntity>, String>();

    protected World field_145850_b; // world
    protected BlockPos field_174879_c = BlockPos.field_177992_a; // pos
    private boolean invalid;

    public static void register(String id, Class<? extends TileEntity> type) {
        ID_TO_CLASS.put(id, type);
        CLASS_TO_ID.put(type, id);
    }

    public static String getKey(Class<? extends TileEntity> type) { return CLASS_TO_ID.get(type); }

    /** The host makes a tile from its saved id and reads it; as in Minecraft, its world is set only when it joins one. */
    public static TileEntity create(World world, NBTTagCompound compound) {
        // The saved id is matched as an exact string, where Minecraft parses it as a resource
        // location, so chest and minecraft:chest differ here.
        Class<? extends TileEntity> type = ID_TO_CLASS.get(compound.func_74779_i("id"));
        if (type == null) return null;
        try {
            TileEntity tile = type.getDeclaredConstructor().newInstance();
            tile.func_145839_a(compound);
            return tile;
        } catch (ReflectiveOperationException e) {
            // A failed construction throws here, where Minecraft logs it and returns null.
            throw new IllegalStateException("Cannot create tile " + type, e);
        }
    }

    public World func_145831_w() { return field_145850_b; } // getWorld
    public void setWorld(World world) { field_145850_b = world; }
    public BlockPos func_174877_v() { return field_174879_c; } // getPos
    public void setPos(BlockPos pos) { field_174879_c = pos; }
    public void func_145829_t() { invalid = false; } // validate
    public void func_145843_s() { invalid = true; } // invalidate
    public boolean func_145837_r() { return invalid; } // isInvalid
    /**
     * Also skips Minecraft's comparator update for the neighbours.
     */
    public void func_70296_d() {} // markDirty: nothing is saved to disk here
    public void onChunkUnload() {}

    public void func_145839_a(NBTTagCompound compound) { // readFromNBT
        field_174879_c = new BlockPos(compound.func_74762_e("x"), compound.func_74762_e("y"), compound.func_74762_e("z"));
    }

    public NBTTagCompound func_189515_b(NBTTagCompound compound) { // writeToNBT
        String id = getKey(getClass());
        if (id == null) throw new IllegalStateException(getClass() + " has no registered tile id");
        compound.func_74778_a("id", id);
        compound.func_74768_a("x", field_174879_c.func_177958_n());
        compound.func_74768_a("y", field_174879_c.func_177956_o());
        compound.func_74768_a("z", field_174879_c.func_177952_p());
        return compound;
    }

    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); } // getUpdateTag
    public SPacketUpdateTileEntity func_189518_D_() { return null; } // getUpdatePacket
    public void handleUpdateTag(NBTTagCompound tag) { func_145839_a(tag); }
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {}
}
