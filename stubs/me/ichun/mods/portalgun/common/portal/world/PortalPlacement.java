// Stand-in for PortalGun (replacement written from this mod's calls): a placed portal, its cells and its plane.
package me.ichun.mods.portalgun.common.portal.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ichun.mods.ichunutil.common.module.worldportals.common.portal.WorldPortal;
import me.ichun.mods.portalgun.common.portal.info.PortalInfo;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class PortalPlacement extends WorldPortal {
    private PortalInfo portal;
    public BlockPos[] portalSpots = new BlockPos[0];
    /** The cells the portal covers, as the first update found them. */
    public final List<BlockPos> compensatedSpots = new ArrayList<BlockPos>();
    public boolean destroyed, playedAmbience;
    public int pairTime;

    public PortalPlacement(World world) { super(world); }

    public PortalPlacement(World world, Vec3d position, EnumFacing faceOn, EnumFacing upDir, float width, float height, PortalInfo portal, BlockPos[] portalSpots) {
        super(world, position, faceOn, upDir, width, height);
        this.portal = portal;
        this.portalSpots = portalSpots;
    }

    public PortalInfo getPortal() { return portal; }

    @Override protected void onFirstUpdate() {
        compensatedSpots.clear();
        compensatedSpots.addAll(Arrays.asList(portalSpots));
    }

    /** PortalGun's own plane: an ellipse filling the portal's width and height. */
    public void drawPlane(float partialTicks) {
        GlStateManager.func_179094_E();
        GlStateManager.func_187447_r(6);
        GlStateManager.func_187435_e(0.0F, 0.0F, 0.0F);
        for (int i = 0; i <= 16; i++) {
            double angle = Math.PI * i / 8.0D;
            GlStateManager.func_187435_e((float) Math.cos(angle) * getWidth() * 0.5F, (float) Math.sin(angle) * getHeight() * 0.5F, 0.0F);
        }
        GlStateManager.func_187437_J();
        GlStateManager.func_179121_F();
    }

    @Override public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        super.writeToNBT(tag);
        tag.func_74782_a("portal", portal.writeToNBT(new NBTTagCompound()));
        int[] spots = new int[portalSpots.length * 3];
        for (int i = 0; i < portalSpots.length; i++) {
            spots[i * 3] = portalSpots[i].func_177958_n();
            spots[i * 3 + 1] = portalSpots[i].func_177956_o();
            spots[i * 3 + 2] = portalSpots[i].func_177952_p();
        }
        tag.func_74783_a("portalSpots", spots);
        tag.func_74757_a("destroyed", destroyed);
        return tag;
    }

    @Override public void readFromNBT(NBTTagCompound tag, boolean fake) {
        super.readFromNBT(tag, fake);
        portal = PortalInfo.readFromNBT(tag.func_74775_l("portal"));
        int[] spots = tag.func_74759_k("portalSpots");
        portalSpots = new BlockPos[spots.length / 3];
        for (int i = 0; i < portalSpots.length; i++)
            portalSpots[i] = new BlockPos(spots[i * 3], spots[i * 3 + 1], spots[i * 3 + 2]);
        destroyed = tag.func_74767_n("destroyed");
    }

    @Override public PortalPlacement createFakeInstance(NBTTagCompound tag) {
        PortalPlacement placement = new PortalPlacement(world);
        placement.readFromNBT(tag, true);
        return placement;
    }
}
