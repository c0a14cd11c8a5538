// Stand-in for PortalGun (replacement written from this mod's calls): a portal cell's tile, holding placements by face.
package me.ichun.mods.portalgun.common.tileentity;

import java.util.HashMap;

import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;

public class TilePortalBase extends TileEntity {
    public final HashMap<EnumFacing, PortalPlacement> portals = new HashMap<EnumFacing, PortalPlacement>();
}
