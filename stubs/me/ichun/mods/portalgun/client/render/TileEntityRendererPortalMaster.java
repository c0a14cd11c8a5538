// Stand-in for PortalGun (replacement written from this mod's calls): draws each placement's plane and then its border.
package me.ichun.mods.portalgun.client.render;

import me.ichun.mods.ichunutil.common.module.worldportals.common.WorldPortals;
import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;
import me.ichun.mods.portalgun.common.tileentity.TilePortalMaster;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

public class TileEntityRendererPortalMaster extends TileEntitySpecialRenderer<TilePortalMaster> {
    @Override public void func_192841_a(TilePortalMaster tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) { // render
        for (PortalPlacement placement : tile.portals.values()) {
            // The first render of a placement gives it a view to look through.
            if (WorldPortals.eventHandlerClient != null) WorldPortals.eventHandlerClient.renderGlobalProxy.getViewFrustum(placement);
            placement.drawPlane(partialTicks);
            drawPortalBorderAndOutline(placement, true, false, partialTicks, 0);
        }
    }

    /** The border: an outline around the portal in its colour. */
    public void drawPortalBorderAndOutline(PortalPlacement placement, boolean renderFront, boolean portalGunHeld, float partialTicks, int renderPass) {
        int colour = placement.getPortal() == null ? 0xFFFFFF : placement.getPortal().colour;
        float r = (colour >> 16 & 255) / 255.0F, g = (colour >> 8 & 255) / 255.0F, b = (colour & 255) / 255.0F;
        float w = placement.getWidth() * 0.5F, h = placement.getHeight() * 0.5F;
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(2, DefaultVertexFormats.field_181706_f);
        buffer.func_181662_b(-w, -h, 0).func_181666_a(r, g, b, 1.0F).func_181675_d();
        buffer.func_181662_b(w, -h, 0).func_181666_a(r, g, b, 1.0F).func_181675_d();
        buffer.func_181662_b(w, h, 0).func_181666_a(r, g, b, 1.0F).func_181675_d();
        buffer.func_181662_b(-w, h, 0).func_181666_a(r, g, b, 1.0F).func_181675_d();
        tessellator.func_78381_a();
    }
}
