/*
 * Implements the kit item that unpacks into one A door stack and one B door stack sharing a pair
 * id. PortalDoorNbt.ensureKitIdentity gives the kit its id when it is crafted, while it sits in a
 * player's inventory and when it is used, in each case only when field_72995_K is false. Using the
 * kit writes the same id and label into both doors with opposite roles, copies any custom name,
 * hands both doors over and consumes one kit.
 */
package com.belrotix.portaldoor;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class ItemEntangledPortalDoorPair extends Item
{
    public ItemEntangledPortalDoorPair()
    {
        func_77625_d(1);
        func_77637_a(BelrotixPortalDoorTab.INSTANCE);
    }

    @Override
    public void func_77622_d(ItemStack stack, World worldIn, EntityPlayer playerIn)
    {
        // The null check covers calls made without a world; no id is created unless a world is
        // present.
        if (worldIn != null && !worldIn.field_72995_K)
            PortalDoorNbt.ensureKitIdentity(stack, worldIn, playerIn);
    }

    @Override
    public void func_77663_a(ItemStack stack, World worldIn, Entity entityIn, int itemSlot, boolean isSelected)
    {
        if (worldIn != null && !worldIn.field_72995_K && entityIn instanceof EntityPlayer)
            PortalDoorNbt.ensureKitIdentity(stack, worldIn, (EntityPlayer)entityIn);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn)
    {
        ItemStack kit = playerIn.func_184586_b(handIn);
        // This side answers SUCCESS without changing anything, so ids and door stacks are created
        // only on the other side.
        if (worldIn.field_72995_K)
            return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, kit);

        String pairId = PortalDoorNbt.ensureKitIdentity(kit, worldIn, playerIn);
        // An empty id stops the unpacking before any door stack is made, so no unlinked doors are
        // handed out.
        if (pairId.isEmpty())
        {
            playerIn.func_145747_a(new TextComponentString("Entangled portal button pair could not initialize a PairId."));
            return new ActionResult<ItemStack>(EnumActionResult.FAIL, kit);
        }

        String label = PortalDoorNbt.getPairLabel(kit);
        ItemStack doorA = new ItemStack(BelrotixPortalDoor.PORTAL_DOOR_A);
        ItemStack doorB = new ItemStack(BelrotixPortalDoor.PORTAL_DOOR_B);
        PortalDoorNbt.writeDoor(doorA, pairId, label, PortalDoorNbt.ROLE_A);
        PortalDoorNbt.writeDoor(doorB, pairId, label, PortalDoorNbt.ROLE_B);

        // A custom kit name is copied onto both doors, so the pair shows the same name.
        if (kit.func_82837_s())
        {
            doorA.func_151001_c(kit.func_82833_r());
            doorB.func_151001_c(kit.func_82833_r());
        }

        giveOrDrop(playerIn, doorA);
        giveOrDrop(playerIn, doorB);
        // One kit is used up per unpack; once the stack is empty, the result returns
        // field_190927_a rather than the emptied stack.
        kit.func_190918_g(1);

        worldIn.func_184148_a(null, playerIn.field_70165_t, playerIn.field_70163_u, playerIn.field_70161_v, SoundEvents.field_187520_aJ, SoundCategory.PLAYERS, 0.45F, 1.25F);
        playerIn.func_145747_a(new TextComponentString("Entangled portal button pair unpacked: " + label));
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, kit.func_190926_b() ? ItemStack.field_190927_a : kit);
    }

    @Override
    public void func_77624_a(ItemStack stack, World worldIn, List<String> tooltip, ITooltipFlag flagIn)
    {
        tooltip.add("Contains a quantum-linked wall button A/B pair.");
        tooltip.add("Route label: " + PortalDoorNbt.getPairLabel(stack));
        // The full pair id appears only with the advanced tooltip flag, and even then in shortened
        // form through shortPairId.
        if (flagIn != null && flagIn.func_194127_a())
            tooltip.add("PairId: " + PortalDoorNbt.shortPairId(PortalDoorNbt.getPairId(stack)));
    }

    private static void giveOrDrop(EntityPlayer player, ItemStack stack)
    {
        // The copy is passed to the inventory call so that the original stack is still available
        // to drop if that call returns false.
        ItemStack copy = stack.func_77946_l();
        if (!player.field_71071_by.func_70441_a(copy))
            player.func_70099_a(stack, 0.25F);
    }
}
