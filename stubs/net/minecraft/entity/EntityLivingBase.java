// Stand-in for Minecraft 1.12.2 (host, not rebuilt): an entity with hands.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    public EntityLivingBase(World world) { super(world); }

    public abstract ItemStack func_184586_b(EnumHand hand); // getHeldItem

    public abstract void setHeldItem(EnumHand hand, ItemStack stack);
}
