/*
 * Checks what players do to a door pair: relabelling with a named item, describing, popping a door
 * off while sneaking with the PortalGun, breaking a door and losing the wall behind it. Most tests
 * start from Host.openPair, which latches the pair open. The helpers check both worlds and
 * PortalGun's save data for leftover portals, and list the pair data of every item dropped in the
 * server world.
 */
package com.belrotix.portaldoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.ichun.mods.portalgun.common.PortalGun;
import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;
import me.ichun.mods.portalgun.common.tileentity.TilePortalMaster;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class InteractionTest {
    /**
     * PortalGun's own item serves here as a held item that is neither empty nor a named relabel
     * item.
     */
    private static ItemStack gun() {
        return new ItemStack(PortalGun.itemPortalGun);
    }

    @Test
    public void namedItemRelabelsAfterClosingThePair() {
        Host host = Host.openPair();
        // Clicking with an item named " Route 9 " relabels the pair with the trimmed name "Route
        // 9" and closes both doors.
        host.use(gun().func_151001_c(" Route 9 "), Host.A, EnumFacing.NORTH);
        TilePortalDoor a = host.tile(Host.A);
        assertEquals("Route 9", a.getChannel());
        assertFalse(a.isActivePortalOpen() || host.tile(Host.B).isActivePortalOpen());
        // Air in the cell below Door A shows the open portal has been taken away.
        assertSame(Blocks.AIR, host.block(Host.A.add(0, -1, 0)));
        assertEquals("Portal button pair label set to 'Route 9'. Matching A/B buttons use a unique internal PortalGun channel.", host.lastChat());
    }

    @Test
    public void otherItemOrSneakingEmptyHandDescribes() {
        Host host = Host.pair();
        // Without sneaking, clicking with the gun only reports the door's state in chat.
        host.use(gun(), Host.A, EnumFacing.NORTH);
        assertEquals(host.tile(Host.A).describe(), host.lastChat());
        // A sneaking click with an empty hand also reports the state and must not latch Door B.
        host.player.sneaking = true;
        host.use(ItemStack.field_190927_a, Host.B, EnumFacing.NORTH);
        assertEquals(host.tile(Host.B).describe(), host.lastChat());
        assertFalse(host.tile(Host.B).isManualLatched());
    }

    @Test
    public void sneakingWithTheGunPopsTheDoorOff() {
        Host host = Host.openPair();
        host.player.sneaking = true;
        // The popped door goes to slot 1, because Host.use fills slot 0 with the gun.
        host.use(gun(), Host.A, EnumFacing.NORTH);
        assertTrue(host.world.func_175623_d(Host.A));
        ItemStack popped = host.player.field_71071_by.mainInventory.get(1);
        assertEquals("pair", PortalDoorNbt.getPairId(popped));
        assertEquals("A", PortalDoorNbt.getPairRole(popped));
        // Popping one door also closes and unlatches its partner.
        assertFalse(host.tile(Host.B).isActivePortalOpen() || host.tile(Host.B).isManualLatched());
        assertSame(Blocks.AIR, host.block(Host.B.add(0, -1, 0)));
        assertTrue(host.world.playedSounds.contains(SoundEvents.field_187766_dk));
        assertEquals("Portal button popped off and kept its entanglement data.", host.lastChat());
    }

    /** Nothing of the pair's portals is left on the server or the client, and the other door is closed. */
    private static void assertPairGone(Host host, BlockPos other) {
        // Each check runs on both the server and the client world, since portals exist in both.
        for (World world : new World[] { host.world, Minecraft.func_71410_x().field_71441_e }) {
            Host.assertCells(world, Host.A, Blocks.AIR);
            Host.assertCells(world, Host.B, Blocks.AIR);
            // No PortalGun master tile may be left in either world.
            for (TileEntity tile : world.field_147482_g)
                assertFalse(tile instanceof TilePortalMaster);
        }
        // PortalGun's save data for dimension 0 may keep no placement that belongs to this world.
        for (PortalPlacement placement : PortalGun.eventHandlerServer.getWorldSaveData(0).portals)
            assertNotSame(host.world, placement.world);
        assertTrue(host.tile(other).describe().contains(", active=false,"));
    }

    /** The PairId and role of each item dropped in the server world. */
    private static String drops(Host host) {
        // Each entry is "pairId role", so "[pair A]" means exactly one Door A item carrying PairId
        // "pair".
        List<String> dropped = new ArrayList<String>();
        for (Entity entity : host.world.loadedEntityList)
            if (entity instanceof EntityItem)
                dropped.add(PortalDoorNbt.getPairId(((EntityItem) entity).getItem()) + " " + PortalDoorNbt.getPairRole(((EntityItem) entity).getItem()));
        return dropped.toString();
    }

    @Test
    public void breakingDoorAClosesItsPairAndDropsItWithPairData() {
        Host host = Host.openPair();
        PlayerInteractionManager.tryHarvestBlock(host.player, host.world, Host.A);
        // Sixty ticks give the closing of the pair time to finish before anything is checked.
        host.tick(60);
        assertEquals("[pair A]", drops(host));
        assertPairGone(host, Host.B);
    }

    @Test
    public void lostWallDropsOnceAndPickBlockKeepPairData() {
        Host host = Host.pair();
        // Pick block must give back a door item that carries the PairId and shows the label as its
        // name.
        ItemStack picked = BelrotixPortalDoor.PORTAL_DOOR_A.getPickBlock(host.world.func_180495_p(Host.A), null, host.world, Host.A, host.player);
        assertEquals("pair", PortalDoorNbt.getPairId(picked));
        assertEquals("Route", picked.func_82833_r());

        // Each door gets its own freshly opened pair, so the two runs do not affect each other.
        for (BlockPos door : new BlockPos[] { Host.A, Host.B }) {
            host = Host.openPair();
            // Removing the wall block behind the door takes away the block the door is placed on.
            host.world.func_175698_g(door.func_177972_a(EnumFacing.SOUTH));
            host.tick(60);
            assertTrue(host.world.func_175623_d(door));
            // Exactly one item drops, the door that lost its wall, with its own role.
            assertEquals("[pair " + (door == Host.A ? "A]" : "B]"), drops(host));
            assertPairGone(host, door == Host.A ? Host.B : Host.A);
        }
    }
}
