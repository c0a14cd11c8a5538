/*
 * Checks that door state survives saving and syncing. A full save tag must reproduce itself
 * through TileEntity.create, and the client copy must see the open and latched flags. The update
 * tag must carry the label and open state. Older flat keys must be read into the nested
 * PortalDoorNbt.ROOT compound, and block metadata must map to and from every facing.
 */
package com.belrotix.portaldoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;

import org.junit.Test;

public class PersistenceTest {
    @Test
    public void doorDataRoundTripsAndReachesTheClient() {
        Host host = Host.openPair();
        TilePortalDoor a = host.tile(Host.A);
        NBTTagCompound saved = a.func_189515_b(new NBTTagCompound());
        // Writing the recreated tile and comparing the result with the first tag proves the read
        // restores every saved key; any key the reader drops or renames shows up as a difference.
        assertEquals(saved, TileEntity.create(host.world, saved).func_189515_b(new NBTTagCompound()));

        TilePortalDoor client = (TilePortalDoor) Minecraft.func_71410_x().field_71441_e.func_175625_s(Host.A);
        assertTrue(client.isActivePortalOpen() && client.isManualLatched());
        TilePortalDoor fromTag = new TilePortalDoor();
        // A bare tile with no world, given only the update tag, must still recover the label and
        // the open flag.
        fromTag.handleUpdateTag(a.func_189517_E_());
        assertEquals("Route", fromTag.getChannel());
        assertTrue(fromTag.isActivePortalOpen());
    }

    @Test
    public void rootIsPreferredAndFlatKeysAreRead() {
        new Host();
        NBTTagCompound flat = new NBTTagCompound();
        // The padded " old " here and the lower-case "b" below expect the read to trim the id and
        // upper-case the role.
        flat.func_74778_a("pairId", " old ");
        flat.func_74778_a("pairLabel", "Flat");
        flat.func_74778_a("role", "b");
        TilePortalDoor door = new TilePortalDoor();
        door.func_145839_a(flat);
        NBTTagCompound root = door.func_189515_b(new NBTTagCompound()).func_74775_l(PortalDoorNbt.ROOT);
        assertEquals("old", root.func_74779_i("PairId"));
        assertEquals("Flat", root.func_74779_i("PairLabel"));
        assertEquals("B", root.func_74779_i("PairRole"));

        NBTTagCompound nested = new NBTTagCompound();
        nested.func_74778_a("PairLabel", "Root");
        // With both flat keys and a ROOT compound present, the nested values win. Because the
        // nested compound lacks PairId, the door then reads as unbound, so the flat pairId is not
        // merged in.
        flat.func_74782_a(PortalDoorNbt.ROOT, nested);
        door.func_145839_a(flat);
        assertEquals("Root", door.getChannel());
        assertTrue(door.describe().contains("bound=false"));
    }

    @Test
    public void metaAndStateMapBothWays() {
        BlockPortalDoor block = BelrotixPortalDoor.PORTAL_DOOR_B;
        for (EnumFacing facing : EnumFacing.field_82609_l) {
            IBlockState state = block.func_176223_P().func_177226_a(BlockPortalDoor.FACING, facing);
            assertEquals(state, block.func_176203_a(block.func_176201_c(state)));
        }
        // Fixes how one raw meta value, 13, decodes to DOWN, beyond the round trips checked above.
        assertEquals(EnumFacing.DOWN, block.func_176203_a(13).func_177229_b(BlockPortalDoor.FACING));
    }
}
