/*
 * Drives the door's portal lifecycle through the test Host. A latch press or redstone opens linked
 * PortalGun portals on the surfaces detected beside Door A and Door B. The tests check that
 * portals stay open, close after a redstone grace period, close when their support breaks, respawn
 * a missing end, and fail with a status when the surfaces differ or are missing. The surface cases
 * fix the chosen size: largest area, taller on a tie, stopped by a foreign block or a blocked door
 * row, and capped along a floor. Status lines from describe() and chat are matched word for word,
 * so any change to that text must be made here as well.
 */
package com.belrotix.portaldoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrotix.portaldoor.example.PortalDoorExample;

import me.ichun.mods.portalgun.common.PortalGun;
import me.ichun.mods.portalgun.common.core.SoundIndex;
import me.ichun.mods.portalgun.common.tileentity.TilePortalMaster;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;

import org.junit.Test;

public class PortalTest {
    /** Door A and Door B placed on what the host has built, Door A latched and ticked once. */
    private static TilePortalDoor latch(Host host) {
        host.placePair();
        // An empty hand using door A's north side is the latch press.
        host.use(ItemStack.field_190927_a, Host.A, EnumFacing.NORTH);
        host.tick(1);
        return host.tile(Host.A);
    }

    @Test
    public void latchOpensLinkedPortalsThatStayOpen() {
        Host host = Host.openPair();
        TilePortalDoor a = host.tile(Host.A), b = host.tile(Host.B);
        assertEquals("Portal button latched. The linked surfaces will remain portals until either surface is broken.", host.lastChat());
        assertTrue(a.describe().contains("surface=3x4, surfaceUp=UP, paired with " + Host.B + ", active=true"));
        assertTrue(b.describe().contains("surface=3x4"));
        Host.assertCells(host.world, Host.A, PortalGun.blockPortal);
        Host.assertCells(host.world, Host.B, PortalGun.blockPortal);
        assertNull(BelrotixPortalDoor.PORTAL_DOOR_A.func_180646_a(host.world.func_180495_p(Host.A), host.world, Host.A));
        assertTrue(host.world.playedSounds.containsAll(java.util.Arrays.asList(SoundEvents.field_187839_fV, SoundIndex.p_portal_open_blue, SoundIndex.p_portal_open_red)));
        // Each master tile sits at the first cell of its spawned rectangle, one block west of and
        // one below its door, and the two NORTH placements must point at each other.
        TilePortalMaster masterA = (TilePortalMaster) host.world.func_175625_s(Host.A.add(-1, -1, 0));
        TilePortalMaster masterB = (TilePortalMaster) host.world.func_175625_s(Host.B.add(-1, -1, 0));
        assertSame(masterB.portals.get(EnumFacing.NORTH), masterA.portals.get(EnumFacing.NORTH).getPair());
        // 200 ticks is ten times the twenty-tick redstone grace, which shows that a latched pair
        // stays open with no power.
        host.tick(200);
        assertTrue(a.isActivePortalOpen() && b.isActivePortalOpen());
    }

    @Test
    public void redstoneAtAListedCellOpensAndGraceEndsAfterTwentyTicks() {
        Host host = Host.pair();
        // This cell, one below door A and one north of it, is a listed cell whose power counts as
        // activation.
        BlockPos edgeFront = Host.A.add(0, -1, -1);
        host.set(edgeFront, Blocks.REDSTONE_BLOCK);
        host.tick(1);
        TilePortalDoor a = host.tile(Host.A);
        assertTrue(a.describe().contains("active=true, activation=redstone/idle"));
        host.world.func_175698_g(edgeFront);
        // Twenty ticks after the power is lost the portal is still in its grace period, and the
        // next tick closes it and turns A's cells back to air.
        host.tick(20);
        assertTrue(a.describe().endsWith("Open: redstone lost, closing after short walk-through grace."));
        host.tick(1);
        assertFalse(a.isActivePortalOpen());
        assertTrue(a.describe().endsWith("Closed: neither endpoint is powered after grace."));
        Host.assertCells(host.world, Host.A, Blocks.AIR);
    }

    @Test
    public void brokenSupportClosesAtTheNextCheckAndClearsTheLatch() {
        Host host = Host.openPair();
        // Removing the block two below door A and one south of it breaks a block under its
        // surface. Within 40 ticks the next check closes both ends and clears the latch.
        host.world.func_175698_g(Host.A.add(0, -2, 1));
        host.tick(40);
        TilePortalDoor a = host.tile(Host.A);
        assertFalse(a.isActivePortalOpen() || a.isManualLatched() || host.tile(Host.B).isActivePortalOpen());
        assertTrue(a.describe().endsWith("Closed: a latched portal surface was broken; press the restored button to detect and open it again."));
        Host.assertCells(host.world, Host.B, Blocks.AIR);
    }

    @Test
    public void staleEndpointIsRespawned() {
        Host host = Host.openPair();
        // This removes one of B's portal cells, one east of the door and three down, and within 40
        // ticks that end is spawned again while A stays open.
        host.world.func_175698_g(Host.B.add(1, -3, 0));
        host.tick(40);
        Host.assertCells(host.world, Host.B, PortalGun.blockPortal);
        assertTrue(host.tile(Host.A).isActivePortalOpen());
    }

    @Test
    public void unequalOrMissingSurfacesFailAndClearTheLatch() {
        Host host = new Host();
        PortalDoorExample.buildWall(host.world, Host.A, 3, 4);
        // The widths 3 and 2 differ, so the latch is dropped and no portal opens.
        PortalDoorExample.buildWall(host.world, Host.B, 2, 4);
        TilePortalDoor a = latch(host);
        assertFalse(a.isManualLatched() || a.isActivePortalOpen());
        assertTrue(a.describe().endsWith("Failed: the detected A and B portal surfaces must have matching width and height."));

        // Only B gets a wall here, so Door A finds no surface beside its button.
        host = new Host();
        PortalDoorExample.buildWall(host.world, Host.B, 3, 4);
        a = latch(host);
        assertFalse(a.isManualLatched());
        assertTrue(a.describe().endsWith("Failed: Door A could not find a rectangular wall, floor, or ceiling surface beside its button."));
    }

    @Test
    public void largestAreaWinsAndTheTallerWinsATie() {
        Host host = new Host();
        PortalDoorExample.buildWall(host.world, Host.A, 3, 4);
        // Stone in the column east of A's wall adds a wider but shorter candidate rectangle, and
        // the test expects the 3x4 one to win.
        for (int y = 0; y < 3; y++) host.set(Host.A.add(2, -y, 1), Blocks.STONE);
        PortalDoorExample.buildWall(host.world, Host.B, 3, 4);
        assertTrue(latch(host).describe().contains("surface=3x4"));
    }

    @Test
    public void anotherWallBlockOrABlockedDoorRowStopsASurface() {
        // Each case puts the same block at the same offset from both doors. Planks three rows down
        // in the wall cut the height to 3, and stone beside the door in its own row cuts the width
        // to 1.
        Object[][] cases = { { new BlockPos(1, -3, 1), Blocks.PLANKS, "surface=3x3" }, { new BlockPos(1, 0, 0), Blocks.STONE, "surface=1x4" } };
        for (Object[] c : cases) {
            Host host = new Host();
            for (BlockPos door : new BlockPos[] { Host.A, Host.B }) {
                PortalDoorExample.buildWall(host.world, door, 3, 4);
                BlockPos offset = (BlockPos) c[0];
                host.set(door.add(offset.func_177958_n(), offset.func_177956_o(), offset.func_177952_p()), (Block) c[1]);
            }
            assertTrue(latch(host).describe().contains((String) c[2]));
        }
    }

    @Test
    public void floorSurfaceReachesNoFurtherThanTenBlocks() {
        Host host = new Host();
        host.player.rotationYaw = 180.0F; // facing north: the surface runs south of each door
        BlockPos doorA = new BlockPos(0, 65, -30), doorB = new BlockPos(20, 65, -30);
        for (BlockPos door : new BlockPos[] { doorA, doorB }) {
            for (int x = -1; x <= 1; x++)
                for (int z = 0; z <= 17; z++) host.set(door.add(x, -1, z), Blocks.STONE);
            // door == doorA gives role A to the first door and role B to the second, both on the
            // same pair id and label, and clicking the top of the block below each door makes
            // floor doors.
            host.use(Host.door(door == doorA, "pair", "Route"), door.func_177972_a(EnumFacing.DOWN), EnumFacing.UP);
        }
        host.use(ItemStack.field_190927_a, doorA, EnumFacing.UP);
        host.tick(1);
        // surfaceUp=NORTH follows the placer's yaw of 180.
        assertTrue(host.tile(doorA).describe().contains("facing=UP, surface=3x11, surfaceUp=NORTH"));
    }
}
