/*
 * Portal master renderer that draws no border or outline for placements isManaged accepts, and
 * hands every other placement to the parent.
 */
package com.belrotix.portaldoor.client;

import me.ichun.mods.portalgun.client.render.TileEntityRendererPortalMaster;
import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;

public class RectangularPortalRenderer extends TileEntityRendererPortalMaster {

    @Override
    public void drawPortalBorderAndOutline(PortalPlacement portalPlacement, boolean renderFront, boolean portalGunHeld, float partialTicks, int renderPass) {
        // Managed portals return here before reaching the parent border drawing.
        if (RectangularPortalClientHandler.isManaged(portalPlacement)) {
            return;
        }
        super.drawPortalBorderAndOutline(portalPlacement, renderFront, portalGunHeld, partialTicks, renderPass);
    }
}
