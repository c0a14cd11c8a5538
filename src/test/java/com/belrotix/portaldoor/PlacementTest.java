/*
 * Checks how a Portal Door block is placed. The item stack's pair data and the default NORTH
 * facing must reach the tile, and a click on a PortalGun portal block must place nothing.
 * getStateForPlacement must pick a facing from solid neighbours in a fixed fallback order. A floor
 * door must keep the placer's horizontal facing as its surface-up direction across a save and
 * reload.
 */
package com.belrotix.portaldoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import me.ichun.mods.portalgun.common.PortalGun;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;

import org.junit.Test;

public class PlacementTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    public void doorPlacedFromStackTakesFacingAndPairData() {
        Host host = new Host();
        ItemStack stack = Host.door(false, "pair-1", "Route");
        TilePortalDoor tile = host.place(stack, POS);
        assertEquals(EnumFacing.NORTH, host.world.func_180495_p(POS).func_177229_b(BlockPortalDoor.FACING));
        // Placing the door uses up the single item in the stack.
        assertTrue(stack.func_190926_b());
        assertTrue(tile.describe().startsWith("Portal Door B label='Route', bound=true, pairId=pair-1, facing=NORTH"));
    }

    @Test
    public void placementNeedsASolidSideAndFallsBackInOrder() {
        Host host = new Host();
        host.set(POS, PortalGun.blockPortal);
        // The click is on the north face of a portal block, and the cell in front must stay empty
        // because that block gives no solid side to mount on.
        host.use(Host.door(true, "", ""), POS, EnumFacing.NORTH);
        assertTrue(host.world.func_175623_d(POS.func_177972_a(EnumFacing.NORTH)));

        BlockPortalDoor door = BelrotixPortalDoor.PORTAL_DOOR_A;
        BlockPos pos = new BlockPos(10, 64, 0);
        // Only the blocks south of and above pos are solid, so the outcomes below trace the
        // fallback order. A requested DOWN with a ceiling gives DOWN. A requested UP with no floor
        // tries the wall the player looks toward, south, which gives NORTH. Looking north instead
        // finds no wall there and falls to the ceiling, DOWN. Ten blocks up, with no support at
        // all, the result is NORTH.
        host.set(pos.func_177972_a(EnumFacing.SOUTH), Blocks.STONE);
        host.set(pos.func_177972_a(EnumFacing.UP), Blocks.STONE);
        host.player.rotationYaw = 0.0F; // facing south
        assertEquals(EnumFacing.DOWN, facing(door.getStateForPlacement(host.world, pos, EnumFacing.DOWN, 0, 0, 0, 0, host.player, EnumHand.MAIN_HAND)));
        assertEquals(EnumFacing.NORTH, facing(door.getStateForPlacement(host.world, pos, EnumFacing.UP, 0, 0, 0, 0, host.player, EnumHand.MAIN_HAND)));
        host.player.rotationYaw = 180.0F; // facing north
        assertEquals(EnumFacing.DOWN, facing(door.getStateForPlacement(host.world, pos, EnumFacing.UP, 0, 0, 0, 0, host.player, EnumHand.MAIN_HAND)));
        assertEquals(EnumFacing.NORTH, facing(door.getStateForPlacement(host.world, pos.add(0, 10, 0), EnumFacing.UP, 0, 0, 0, 0, host.player, EnumHand.MAIN_HAND)));
    }

    @Test
    public void floorDoorTakesPlacerFacingAsSurfaceUpAndKeepsItWhenLoaded() {
        Host host = new Host();
        host.set(POS, Blocks.STONE);
        host.player.rotationYaw = 270.0F; // facing east
        host.use(Host.door(true, "", ""), POS, EnumFacing.UP);
        // The door sits one block above the clicked stone, and clicking the stone's top face makes
        // a floor door facing UP.
        TilePortalDoor tile = host.tile(POS.func_177972_a(EnumFacing.UP));
        assertEquals(EnumFacing.UP, facing(host.world.func_180495_p(tile.func_174877_v())));
        // surfaceUpFacing is stored as the facing's index, so the EAST taken from yaw 270 is
        // compared by index.
        assertEquals(EnumFacing.EAST.func_176745_a(), tile.func_189517_E_().func_74762_e("surfaceUpFacing"));
        // A chunk load: the tile is made and read from its saved tag, then joins the world.
        host.world.setTileEntity(tile.func_174877_v(), TileEntity.create(host.world, tile.func_189515_b(new NBTTagCompound())));
        // Reading the value again after the reload shows that loading keeps the saved surface-up
        // direction instead of taking a new one.
        assertEquals(EnumFacing.EAST.func_176745_a(), host.tile(tile.func_174877_v()).func_189517_E_().func_74762_e("surfaceUpFacing"));
        // No tile appears north of the stone, so the click made only the floor door.
        assertNull(host.world.func_175625_s(POS.func_177972_a(EnumFacing.NORTH)));
    }

    private static EnumFacing facing(net.minecraft.block.state.IBlockState state) {
        return state.func_177229_b(BlockPortalDoor.FACING);
    }
}
