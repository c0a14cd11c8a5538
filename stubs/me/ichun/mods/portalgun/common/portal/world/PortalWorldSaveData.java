// Stand-in for PortalGun (replacement written from this mod's calls): one dimension's placed portals.
package me.ichun.mods.portalgun.common.portal.world;

import java.util.ArrayList;
import java.util.List;

import me.ichun.mods.portalgun.common.PortalGun;
import me.ichun.mods.portalgun.common.portal.info.PortalInfo;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PortalWorldSaveData {
    public final List<PortalPlacement> portals = new ArrayList<PortalPlacement>();

    /** Records the placement and pairs it with the other type's placement of the same owner and channel. */
    public void addPortal(PortalPlacement placement) {
        PortalInfo info = placement.getPortal();
        for (PortalPlacement other : portals) {
            PortalInfo otherInfo = other.getPortal();
            if (other.world == placement.world && otherInfo.uuid.equals(info.uuid) && otherInfo.channelName.equals(info.channelName) && otherInfo.isTypeA != info.isTypeA) {
                placement.setPair(other);
                other.setPair(placement);
            }
        }
        portals.add(placement);
    }

    /** Removes every placed portal of info's type: its cells and master tile go, its pair is unlinked. */
    public void removePortal(World world, PortalInfo info) {
        for (PortalPlacement placement : new ArrayList<PortalPlacement>(portals)) {
            if (placement.world != world || !info.isSameType(placement.getPortal())) continue;
            portals.remove(placement);
            placement.destroyed = true;
            if (placement.getPair() != null) placement.getPair().setPair(null);
            placement.setPair(null);
            for (BlockPos spot : placement.portalSpots)
                if (world.func_180495_p(spot).func_177230_c() == PortalGun.blockPortal) world.func_175698_g(spot);
        }
    }
}
