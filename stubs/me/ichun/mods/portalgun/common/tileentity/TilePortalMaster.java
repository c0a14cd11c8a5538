// Stand-in for PortalGun (replacement written from this mod's calls): the cell that ticks, saves and syncs a portal's placements.
package me.ichun.mods.portalgun.common.tileentity;

import java.util.Map;

import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;

public class TilePortalMaster extends TilePortalBase implements ITickable {
    @Override public void func_73660_a() { // update
        for (PortalPlacement placement : portals.values()) placement.update();
    }

    @Override public NBTTagCompound func_189515_b(NBTTagCompound compound) { // writeToNBT
        super.func_189515_b(compound);
        for (Map.Entry<EnumFacing, PortalPlacement> entry : portals.entrySet())
            compound.func_74782_a("portal_" + entry.getKey().func_176745_a(), entry.getValue().writeToNBT(new NBTTagCompound()));
        return compound;
    }

    /** Each placement is read back as a new one of the kind it holds now. */
    @Override public void func_145839_a(NBTTagCompound compound) { // readFromNBT
        super.func_145839_a(compound);
        for (EnumFacing face : EnumFacing.field_82609_l) {
            String key = "portal_" + face.func_176745_a();
            PortalPlacement current = portals.containsKey(face) ? portals.get(face) : new PortalPlacement(field_145850_b);
            if (compound.func_150297_b(key, 10)) portals.put(face, current.createFakeInstance(compound.func_74775_l(key)));
            else portals.remove(face);
        }
    }

    @Override public SPacketUpdateTileEntity func_189518_D_() { return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_()); } // getUpdatePacket

    @Override public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) { func_145839_a(packet.func_148857_g()); }
}
