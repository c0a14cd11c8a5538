/*
 * Swaps each managed portal placement on loaded portal master tiles for a rectangular copy on
 * every client tick. onClientTick walks the world's tile list and writes each copy back into the
 * same map entry. The renderer also uses isManaged to decide which portals skip their border.
 */
package com.belrotix.portaldoor.client;

import com.belrotix.portaldoor.BelrotixPortalDoor;

import java.util.Map;

import me.ichun.mods.ichunutil.common.module.worldportals.common.WorldPortals;
import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;
import me.ichun.mods.portalgun.common.tileentity.TilePortalMaster;

import net.minecraft.client.Minecraft;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = BelrotixPortalDoor.MODID, value = Side.CLIENT)
public final class RectangularPortalClientHandler {

    private RectangularPortalClientHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the end phase and only while a client world exists, because the loop reads
        // that world's tiles.
        if (event.phase != TickEvent.Phase.END || Minecraft.func_71410_x().field_71441_e == null) {
            return;
        }

        for (TileEntity tile : Minecraft.func_71410_x().field_71441_e.field_147482_g) {
            if (!(tile instanceof TilePortalMaster)) {
                continue;
            }

            TilePortalMaster master = (TilePortalMaster) tile;
            for (Map.Entry<EnumFacing, PortalPlacement> entry : master.portals.entrySet()) {
                PortalPlacement placement = entry.getValue();
                // Skipping placements that are already rectangular stops the same placement from
                // being copied again on every tick.
                if (!isManaged(placement) || placement instanceof RectangularPortalPlacement) {
                    continue;
                }

                if (WorldPortals.eventHandlerClient != null
                        && WorldPortals.eventHandlerClient.renderGlobalProxy != null) {
                    WorldPortals.eventHandlerClient.renderGlobalProxy.releaseViewFrustum(placement);
                }
                // setValue replaces the value under the same facing key without adding or removing
                // entries, so the loop over entrySet can keep going.
                entry.setValue(new RectangularPortalPlacement(placement));
            }
        }
    }

    /**
     * Returns true only when the placement, its portal and the channel name are all non-null, the
     * portal uuid equals the mod owner uuid, and the channel starts with the mod prefix. Any null
     * along the way gives false.
     */
    public static boolean isManaged(PortalPlacement placement) {
        return placement != null
                && placement.getPortal() != null
                && BelrotixPortalDoor.PORTAL_OWNER_UUID.equals(placement.getPortal().uuid)
                && placement.getPortal().channelName != null
                && placement.getPortal().channelName.startsWith(BelrotixPortalDoor.PORTAL_CHANNEL_PREFIX);
    }
}
