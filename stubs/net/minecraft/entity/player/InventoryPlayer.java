// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a player's 36 slots and off hand.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer {
    public final NonNullList<ItemStack> mainInventory = NonNullList.withSize(36, ItemStack.field_190927_a);
    public ItemStack offHand = ItemStack.field_190927_a;
    public int currentItem;

    /** Puts the stack into the first empty slot; false when every slot is taken. */
    public boolean func_70441_a(ItemStack stack) { // addItemStackToInventory
        for (int slot = 0; slot < mainInventory.size(); slot++) {
            if (!mainInventory.get(slot).func_190926_b()) continue;
            mainInventory.set(slot, stack);
            return true;
        }
        return false;
    }

    public ItemStack getCurrentItem() { return mainInventory.get(currentItem); }
}
