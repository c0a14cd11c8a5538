/*
 * A portal placement that draws its plane as a rectangle sized by its own width and height. The
 * copy constructor lets the client handler replace an existing placement in place.
 * createFakeInstance makes sure copies built from NBT are of this same subclass.
 */
package com.belrotix.portaldoor.client;

import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class RectangularPortalPlacement extends PortalPlacement {

    public RectangularPortalPlacement(World world) {
        super(world);
    }

    /**
     * Copies the pair as well as the timing and state flags, so the replacement carries on from
     * the source. Because time is copied, the easeness in drawPlane does not restart from zero
     * after the swap.
     */
    public RectangularPortalPlacement(PortalPlacement source) {
        super(source.world, source.getPosition(), source.getFaceOn(), source.getUpDir(), source.getWidth(), source.getHeight(), source.getPortal(), source.portalSpots);
        compensatedSpots.addAll(source.compensatedSpots);
        pairTime = source.pairTime;
        setup = source.setup;
        destroyed = source.destroyed;
        playedAmbience = source.playedAmbience;
        playerIsIn = source.playerIsIn;
        time = source.time;
        renderAll = source.renderAll;
        setPair(source.getPair());
        forceFirstUpdate();
    }

    public void drawPlane(float partialTicks) {
        GlStateManager.func_179094_E();

        // Grows from 0 to 1 over five ticks as (time - 1 + partialTicks) / 5, with 0 and 1 passed
        // as its bounds. For example, time 3 with partialTicks 0.5 gives 0.5, and any time of 6 or
        // more gives 1.
        float easeness = MathHelper.func_76131_a((time - 1 + partialTicks) / 5.0F, 0.0F, 1.0F);
        // Half the width, shrunk to 99.5% and scaled by easeness. A width of 2 at full easeness
        // gives 0.995.
        float radiusWidth = (getWidth() * 0.5F) * 0.995F * easeness;
        float radiusHeight = (getHeight() * 0.5F) * 0.995F * easeness;
        // Floor and ceiling faces take their turn from the up direction, since their facing has no
        // horizontal heading.
        EnumFacing forward = getFaceOn().func_176740_k() == EnumFacing.Axis.Y ? getUpDir() : getFaceOn();
        int yaw = forward.func_176734_d().func_176736_b();
        float flip = getFaceOn().func_176743_c().func_179524_a() > 0 ? 180.0F : 0.0F;
        GlStateManager.func_179114_b(flip - yaw * 90.0F, 0.0F, 1.0F, 0.0F);

        if(getFaceOn().func_176740_k() == EnumFacing.Axis.Y)
        {
            GlStateManager.func_179114_b(getFaceOn() == EnumFacing.UP ? -90.0F : 90.0F, 1.0F, 0.0F, 0.0F);
        }

        GlStateManager.func_179137_b(0.0D, 0.0D, -0.491D);
        GlStateManager.func_179152_a(radiusWidth, radiusHeight, 0.475F);

        //triangle fan covering the rectangular plane

        GlStateManager.func_187447_r(6);
        // The fan starts at the centre and visits the four corners of the -1..1 square, returning
        // to the first corner. That makes four triangles, which the earlier call sizes by
        // radiusWidth and radiusHeight.
        GlStateManager.func_187435_e(0.0F, 0.0F, 0.0F);
        GlStateManager.func_187435_e(-1.0F, -1.0F, 0.0F);
        GlStateManager.func_187435_e(1.0F, -1.0F, 0.0F);
        GlStateManager.func_187435_e(1.0F, 1.0F, 0.0F);
        GlStateManager.func_187435_e(-1.0F, 1.0F, 0.0F);
        GlStateManager.func_187435_e(-1.0F, -1.0F, 0.0F);
        GlStateManager.func_187437_J();

        GlStateManager.func_179121_F();
    }

    @Override
    public RectangularPortalPlacement createFakeInstance(NBTTagCompound tag) {
        // Builds this subclass rather than the parent, so fake instances read from the tag keep
        // the rectangular plane.
        RectangularPortalPlacement portalPlacement = new RectangularPortalPlacement(world);
        portalPlacement.readFromNBT(tag, true);

        return portalPlacement;
    }
}
