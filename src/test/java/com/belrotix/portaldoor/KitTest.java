/*
 * Checks the entangled kit item and the PortalDoorNbt helpers: when a kit gets its pair identity,
 * how unpacking turns it into matching Door A and Door B items, what its tooltip shows and the NBT
 * rules for roles, labels and PairIds. Identity is written by the kit's inventory tick and its
 * crafting hook, and only in a server world. Unpacking puts the doors in free slots, or drops them
 * as items when there is no room.
 */
package com.belrotix.portaldoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.ichun.mods.portalgun.common.PortalGun;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.EnumHand;

import org.junit.Test;

public class KitTest {
    private static ItemStack kit() {
        return new ItemStack(BelrotixPortalDoor.ENTANGLED_PORTAL_DOOR_PAIR);
    }

    @Test
    public void kitGetsIdentityInInventoryAndKeepsIt() {
        Host host = new Host();
        // A kit that is just sitting in slot 3 gets its identity on the first inventory tick.
        ItemStack kit = kit();
        host.player.field_71071_by.mainInventory.set(3, kit);
        host.tick(1);
        NBTTagCompound root = PortalDoorNbt.getRoot(kit, false);
        String pairId = PortalDoorNbt.getPairId(kit);
        // 36 characters is the length of a UUID in string form.
        assertEquals(36, pairId.length());
        assertEquals("Belrotix Door", root.func_74779_i(PortalDoorNbt.PAIR_LABEL));
        assertEquals(host.player.func_110124_au().toString(), root.func_74779_i(PortalDoorNbt.CREATED_BY));
        // CREATED_AT holds the world time of the one tick that gave the kit its identity.
        assertEquals(1L, root.func_74763_f(PortalDoorNbt.CREATED_AT));
        // After five more ticks the PairId and CREATED_AT are unchanged, so identity is written
        // only once.
        host.tick(5);
        assertEquals(pairId, PortalDoorNbt.getPairId(kit));
        assertEquals(1L, root.func_74763_f(PortalDoorNbt.CREATED_AT));

        // Crafting gives identity too; a client world never does.
        ItemStack crafted = kit();
        // The crafting hook gives a PairId without any inventory tick.
        crafted.func_77973_b().func_77622_d(crafted, host.world, host.player);
        assertTrue(PortalDoorNbt.hasPairId(crafted));
        ItemStack onClient = kit();
        // An inventory tick in the client world must leave the kit without a PairId.
        onClient.func_77973_b().func_77663_a(onClient, net.minecraft.client.Minecraft.func_71410_x().field_71441_e, host.player, 0, true);
        assertFalse(PortalDoorNbt.hasPairId(onClient));
    }

    @Test
    public void unpackingGivesMatchingDoorsAndTooltipShowsLabel() {
        Host host = new Host();
        // Naming the kit "Vault" sets the label that both doors must carry.
        ItemStack kit = kit().func_151001_c("Vault");
        host.player.field_71071_by.mainInventory.set(0, kit);
        // A right click into the air unpacks the kit.
        PlayerInteractionManager.processRightClick(host.player, host.world, EnumHand.MAIN_HAND);

        // The doors land in the first free slots, 1 and 2, and the kit in slot 0 is used up.
        ItemStack doorA = host.player.field_71071_by.mainInventory.get(1), doorB = host.player.field_71071_by.mainInventory.get(2);
        assertTrue(host.player.field_71071_by.mainInventory.get(0).func_190926_b());
        assertSame(BelrotixPortalDoor.PORTAL_DOOR_B, ((net.minecraft.item.ItemBlock) doorB.func_77973_b()).getBlock());
        assertEquals(36, PortalDoorNbt.getPairId(doorA).length());
        assertEquals(PortalDoorNbt.getPairId(doorA), PortalDoorNbt.getPairId(doorB));
        assertEquals("A", PortalDoorNbt.getPairRole(doorA));
        assertEquals("B", PortalDoorNbt.getPairRole(doorB));
        assertEquals("Vault", PortalDoorNbt.getPairLabel(doorB));
        // Door A shows the pair label as its display name.
        assertEquals("Vault", doorA.func_82833_r());
        assertTrue(host.world.playedSounds.contains(SoundEvents.field_187520_aJ));
        assertEquals("Entangled portal button pair unpacked: Vault", host.lastChat());

        kit = kit().func_151001_c("Vault");
        // Gives the kit identity directly, so the tooltip has a PairId to show.
        PortalDoorNbt.ensureKitIdentity(kit, host.world, host.player);
        List<String> tooltip = new ArrayList<String>();
        kit.func_77973_b().func_77624_a(kit, host.world, tooltip, ITooltipFlag.TooltipFlags.NORMAL);
        // The normal tooltip has two lines, and the label sits on the second.
        assertEquals("Route label: Vault", tooltip.get(1));
        assertEquals(2, tooltip.size());
        // The advanced lines are appended to the same list, so the shortened PairId lands at index
        // 4.
        kit.func_77973_b().func_77624_a(kit, host.world, tooltip, ITooltipFlag.TooltipFlags.ADVANCED);
        assertEquals("PairId: " + PortalDoorNbt.getPairId(kit).substring(0, 8) + "...", tooltip.get(4));
    }

    @Test
    public void fullInventoryDropsBothDoors() {
        Host host = new Host();
        // Slots 1 to 35 are full and slot 0 holds the kit, so neither door fits.
        for (int slot = 1; slot < 36; slot++) host.player.field_71071_by.mainInventory.set(slot, new ItemStack(PortalGun.itemPortalGun));
        host.player.field_71071_by.mainInventory.set(0, kit());
        PlayerInteractionManager.processRightClick(host.player, host.world, EnumHand.MAIN_HAND);
        assertTrue(host.player.field_71071_by.mainInventory.get(0).func_190926_b());
        List<String> dropped = new ArrayList<String>();
        for (Object entity : host.world.loadedEntityList)
            if (entity instanceof EntityItem) dropped.add(PortalDoorNbt.getPairRole(((EntityItem) entity).getItem()));
        // Both doors drop as items, Door A first, and the kit slot is still emptied.
        assertEquals("[A, B]", dropped.toString());
    }

    @Test
    public void nbtRules() {
        // A role is trimmed and upper-cased; anything other than B, null included, becomes A.
        assertEquals("B", PortalDoorNbt.normalizeRole(" b "));
        assertEquals("A", PortalDoorNbt.normalizeRole("x"));
        assertEquals("A", PortalDoorNbt.normalizeRole(null));
        // After trimming, "123456789" is cut to its first 8 characters plus "..."; an 8-character
        // id is kept whole.
        assertEquals("12345678...", PortalDoorNbt.shortPairId(" 123456789 "));
        assertEquals("12345678", PortalDoorNbt.shortPairId("12345678"));

        ItemStack plain = kit();
        // The label falls back to "Belrotix Door", the display name comes before that, and a
        // stored label comes first, trimmed.
        assertEquals("Belrotix Door", PortalDoorNbt.getPairLabel(plain));
        assertEquals("Named", PortalDoorNbt.getPairLabel(plain.func_151001_c("Named")));
        // An empty PairId writes no PAIR_ID key, yet the label is still stored.
        PortalDoorNbt.writeDoor(plain, "", " Stored ", "b");
        assertEquals("Stored", PortalDoorNbt.getPairLabel(plain));
        assertFalse(PortalDoorNbt.getRoot(plain, false).func_74764_b(PortalDoorNbt.PAIR_ID));
        // writeKit writes a PAIR_ID key even when given an empty id, but never a role, and an
        // empty label leaves the default in place.
        PortalDoorNbt.writeKit(plain, "", "");
        assertTrue(PortalDoorNbt.getRoot(plain, false).func_74764_b(PortalDoorNbt.PAIR_ID));
        assertFalse(PortalDoorNbt.getRoot(plain, false).func_74764_b(PortalDoorNbt.PAIR_ROLE));
        assertEquals("Belrotix Door", PortalDoorNbt.getPairLabel(plain));

        PortalDoorNbt.writeKit(plain, "given", "L");
        // A kit that already has a PairId returns it, even with no world and no player.
        assertEquals("given", PortalDoorNbt.ensureKitIdentity(plain, null, null));
        // An empty stack gives an empty id.
        assertEquals("", PortalDoorNbt.ensureKitIdentity(ItemStack.field_190927_a, null, null));
    }
}
