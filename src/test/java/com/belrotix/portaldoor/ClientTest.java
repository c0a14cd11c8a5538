/*
 * Checks the client side: the colour the door renderer glows in, the swap of PortalGun placements
 * owned by a door pair for rectangular ones, and the overlay drawn on the main menu. The helpers
 * render one tile from the client world and read the colour from the draw calls that
 * GlStateManager records. Each test builds its worlds through Host, so the mods are already
 * loaded.
 */
package com.belrotix.portaldoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.belrotix.portaldoor.client.RectangularPortalPlacement;

import me.ichun.mods.ichunutil.common.module.worldportals.common.WorldPortals;
import me.ichun.mods.portalgun.common.portal.info.PortalInfo;
import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;
import me.ichun.mods.portalgun.common.tileentity.TilePortalMaster;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

public class ClientTest {
    /**
     * PortalGun's master tile for Door A sits one block west of the door and one block below it.
     */
    private static final BlockPos MASTER = Host.A.add(-1, -1, 0);

    /**
     * Clearing DRAWN first leaves only this tile's calls, and the copy keeps the result unchanged
     * when a later render clears the list again.
     */
    private static List<String> render(BlockPos pos) {
        GlStateManager.DRAWN.clear();
        TileEntity tile = Minecraft.func_71410_x().field_71441_e.func_175625_s(pos);
        TileEntityRendererDispatcher.instance.render(tile, 0.0F);
        return new ArrayList<String>(GlStateManager.DRAWN);
    }

    private static String colour(List<String> drawn) {
        // A glowing door draws exactly 72 calls, and the last one carries its colour; the text
        // from "color" onward is what the test compares.
        assertEquals(72, drawn.size());
        return drawn.get(71).substring(drawn.get(71).indexOf("color"));
    }

    @Test
    public void doorGlowsBySideWhileSearchingSharedWhenConnectedAndNotWhenOpen() {
        Host host = Host.pair();
        // Before any tick each door is still searching and glows in its own side's colour.
        assertNotEquals(colour(render(Host.A)), colour(render(Host.B)));
        host.tick(1);
        // After one tick the two doors have found each other and share one colour.
        assertEquals(colour(render(Host.A)), colour(render(Host.B)));
        host.use(ItemStack.field_190927_a, Host.A, EnumFacing.NORTH);
        host.tick(1);
        // Once the pair is latched open, Door A draws nothing at all.
        assertTrue(render(Host.A).isEmpty());
    }

    @Test
    public void managedPlacementsTurnRectangularWithoutPortalGunBorder() {
        Host host = Host.pair();
        host.use(ItemStack.field_190927_a, Host.A, EnumFacing.NORTH);
        // Only the server world ticks here, so the client still holds PortalGun's plain placement.
        host.world.tick();
        TilePortalMaster master = (TilePortalMaster) Minecraft.func_71410_x().field_71441_e.func_175625_s(MASTER);
        PortalPlacement plain = master.portals.get(EnumFacing.NORTH);
        // PortalGun's own plane; the border of a managed portal is left out.
        assertEquals(18, render(MASTER).size());
        // The plain placement still has a view frustum registered, which the swap must drop.
        assertTrue(WorldPortals.eventHandlerClient.renderGlobalProxy.viewFrusta.containsKey(plain));

        // One client tick replaces the managed placement with a RectangularPortalPlacement and
        // removes the old frustum.
        Minecraft.func_71410_x().runTick();
        PortalPlacement swapped = master.portals.get(EnumFacing.NORTH);
        assertTrue(swapped instanceof RectangularPortalPlacement);
        assertFalse(WorldPortals.eventHandlerClient.renderGlobalProxy.viewFrusta.containsKey(plain));
        List<String> drawn = render(MASTER);
        // A centre vertex, then four corners closing back on the first, drawn with no colour call,
        // so no border is drawn.
        assertEquals("[vertex 0.0 0.0 0.0, vertex -1.0 -1.0 0.0, vertex 1.0 -1.0 0.0, vertex 1.0 1.0 0.0, vertex -1.0 1.0 0.0, vertex -1.0 -1.0 0.0]", drawn.toString());

        // Passing through NBT keeps the rectangular type and its height of 4, the height of the
        // door wall.
        PortalPlacement fake = swapped.createFakeInstance(swapped.writeToNBT(new NBTTagCompound()));
        assertTrue(fake instanceof RectangularPortalPlacement);
        assertEquals(4.0F, fake.getHeight(), 0.0F);

        // A portal of another owner keeps PortalGun's placement and border.
        master.portals.put(EnumFacing.SOUTH, new PortalPlacement(master.func_145831_w(), new Vec3d(0, 0, 0), EnumFacing.SOUTH, EnumFacing.UP, 1, 2,
                new PortalInfo().setInfo("player", "belrotix-door:x", true), new BlockPos[0]));
        // The client tick leaves a placement whose owner is not a door pair untouched.
        Minecraft.func_71410_x().runTick();
        assertFalse(master.portals.get(EnumFacing.SOUTH) instanceof RectangularPortalPlacement);
        assertTrue(render(MASTER).toString().contains("color"));
    }

    @Test
    public void titleOverlayDrawsOnTheMainMenuOnly() {
        // Building a Host loads the mods and sets the client world that the overlay handler needs.
        new Host();
        GuiScreen menu = new GuiMainMenu();
        menu.setWorldAndResolution(400, 300);
        GlStateManager.DRAWN.clear();
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(menu));
        List<String> drawn = new ArrayList<String>(GlStateManager.DRAWN);
        // Positions are for a 400 by 300 screen; the last four characters of each rect are its
        // colour.
        assertTrue(drawn.contains("rect 14 14 324 60 a0101622"));
        assertTrue(drawn.contains("rect 14 242 386 284 a0101622"));
        assertTrue(drawn.contains("text 0.0 0.0 ebeaf8ff BELROTIX"));
        assertTrue(drawn.contains("text 25.0 41.0 e6e9c46a Clock Tower Route"));
        assertTrue(drawn.contains("rect 343 185 373 252 d20b101a"));

        // A plain GuiScreen is not the main menu, so posting the same event must draw nothing.
        GuiScreen other = new GuiScreen();
        other.setWorldAndResolution(400, 300);
        GlStateManager.DRAWN.clear();
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(other));
        assertTrue(GlStateManager.DRAWN.isEmpty());
    }
}
