// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a player.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public final InventoryPlayer field_71071_by = new InventoryPlayer(); // inventory

    /**
     * Takes only a world, unlike Minecraft, whose constructor also takes the player's GameProfile.
     */
    public EntityPlayer(World world) { super(world); }

    @Override public ItemStack func_184586_b(EnumHand hand) { // getHeldItem
        return hand == EnumHand.MAIN_HAND ? field_71071_by.getCurrentItem() : field_71071_by.offHand;
    }

    @Override public void setHeldItem(EnumHand hand, ItemStack stack) {
        if (hand == EnumHand.MAIN_HAND) field_71071_by.mainInventory.set(field_71071_by.currentItem, stack);
        else field_71071_by.offHand = stack;
    }
}
