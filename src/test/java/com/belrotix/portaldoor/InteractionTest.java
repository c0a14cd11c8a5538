package com.belrotix.portaldoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import me.ichun.mods.portalgun.common.PortalGun;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.EnumFacing;

import org.junit.Test;

public class InteractionTest {
    private static ItemStack gun() {
        return new ItemStack(PortalGun.itemPortalGun);
    }

    @Test
    public void namedItemRelabelsAfterClosingThePair() {
        Host host = Host.openPair();
        host.use(gun().func_151001_c(" Route 9 "), Host.A, EnumFacing.NORTH);
        TilePortalDoor a = host.tile(Host.A);
        assertEquals("Route 9", a.getChannel());
        assertFalse(a.isActivePortalOpen() || host.tile(Host.B).isActivePortalOpen());
        assertSame(Blocks.AIR, host.block(Host.A.add(0, -1, 0)));
        assertEquals("Portal button pair label set to 'Route 9'. Matching A/B buttons use a unique internal PortalGun channel.", host.lastChat());
    }

    @Test
    public void otherItemOrSneakingEmptyHandDescribes() {
        Host host = Host.pair();
        host.use(gun(), Host.A, EnumFacing.NORTH);
        assertEquals(host.tile(Host.A).describe(), host.lastChat());
        host.player.sneaking = true;
        host.use(ItemStack.field_190927_a, Host.B, EnumFacing.NORTH);
        assertEquals(host.tile(Host.B).describe(), host.lastChat());
        assertFalse(host.tile(Host.B).isManualLatched());
    }

    @Test
    public void sneakingWithTheGunPopsTheDoorOff() {
        Host host = Host.openPair();
        host.player.sneaking = true;
        host.use(gun(), Host.A, EnumFacing.NORTH);
        assertTrue(host.world.func_175623_d(Host.A));
        ItemStack popped = host.player.field_71071_by.mainInventory.get(1);
        assertEquals("pair", PortalDoorNbt.getPairId(popped));
        assertEquals("A", PortalDoorNbt.getPairRole(popped));
        assertFalse(host.tile(Host.B).isActivePortalOpen() || host.tile(Host.B).isManualLatched());
        assertSame(Blocks.AIR, host.block(Host.B.add(0, -1, 0)));
        assertTrue(host.world.playedSounds.contains(SoundEvents.field_187766_dk));
        assertEquals("Portal button popped off and kept its entanglement data.", host.lastChat());
    }

    @Test
    public void breakingADoorClosesItsPair() {
        Host host = Host.openPair();
        PlayerInteractionManager.tryHarvestBlock(host.player, host.world, Host.A);
        assertFalse(host.tile(Host.B).isActivePortalOpen());
        assertSame(Blocks.AIR, host.block(Host.A.add(0, -1, 0)));
        assertSame(Blocks.AIR, host.block(Host.B.add(0, -1, 0)));
    }

    @Test
    public void lostWallDropsAndPickBlockKeepPairData() {
        Host host = Host.pair();
        ItemStack picked = BelrotixPortalDoor.PORTAL_DOOR_A.getPickBlock(host.world.func_180495_p(Host.A), null, host.world, Host.A, host.player);
        assertEquals("pair", PortalDoorNbt.getPairId(picked));
        assertEquals("Route", picked.func_82833_r());

        host.world.func_175698_g(Host.B.func_177972_a(EnumFacing.SOUTH));
        assertTrue(host.world.func_175623_d(Host.B));
        ItemStack dropped = ((EntityItem) host.world.loadedEntityList.get(1)).getItem();
        assertEquals("pair", PortalDoorNbt.getPairId(dropped));
        assertEquals("B", PortalDoorNbt.getPairRole(dropped));
    }
}
