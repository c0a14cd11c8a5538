// Stand-in for PortalGun (replacement written from this mod's calls): which portal this is: owner, channel, A or B, colour.
package me.ichun.mods.portalgun.common.portal.info;

import me.ichun.mods.portalgun.common.PortalGun;
import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PortalInfo {
    public String uuid = "", channelName = "";
    public boolean isTypeA;
    public int colour;
    private BlockPos pos;

    public PortalInfo setInfo(String uuid, String channelName, boolean isTypeA) {
        this.uuid = uuid; this.channelName = channelName; this.isTypeA = isTypeA;
        return this;
    }

    public PortalInfo setColour(int colour) { this.colour = colour; return this; }

    public boolean isSameType(PortalInfo other) {
        return other != null && uuid.equals(other.uuid) && channelName.equals(other.channelName) && isTypeA == other.isTypeA;
    }

    /** The placed portal of this type in that world, or null. */
    public PortalPlacement getPortalPlacement(World world) {
        for (PortalPlacement placement : PortalGun.eventHandlerServer.getWorldSaveData(world.field_73011_w.getDimension()).portals)
            if (placement.world == world && isSameType(placement.getPortal())) return placement;
        return null;
    }

    /** The master cell of this info's last spawn. */
    public BlockPos getPos() { return pos; }

    public void setPos(BlockPos pos) { this.pos = pos; }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74778_a("uuid", uuid);
        tag.func_74778_a("channelName", channelName);
        tag.func_74757_a("isTypeA", isTypeA);
        tag.func_74768_a("colour", colour);
        return tag;
    }

    public static PortalInfo readFromNBT(NBTTagCompound tag) {
        return new PortalInfo().setInfo(tag.func_74779_i("uuid"), tag.func_74779_i("channelName"), tag.func_74767_n("isTypeA")).setColour(tag.func_74762_e("colour"));
    }
}
