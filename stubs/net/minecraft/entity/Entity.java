// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a thing in a world, with the chat it was sent.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class Entity {
    public World world;
    public double field_70165_t, field_70163_u, field_70161_v; // posX, posY, posZ
    public float rotationYaw;
    public boolean sneaking;
    public final List<ITextComponent> chat = new ArrayList<ITextComponent>();
    private final UUID uuid = UUID.randomUUID();

    public Entity(World world) { this.world = world; }

    public void setPosition(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }

    public UUID func_110124_au() { return uuid; } // getUniqueID
    public void func_145747_a(ITextComponent message) { chat.add(message); } // sendMessage
    public boolean func_70093_af() { return sneaking; } // isSneaking

    public EnumFacing func_174811_aO() { // getHorizontalFacing: yaw 0 looks south, 90 west
        return EnumFacing.func_176731_b((int) Math.floor(rotationYaw * 4.0F / 360.0F + 0.5D) & 3);
    }

    public EntityItem func_70099_a(ItemStack stack, float offsetY) { // entityDropItem
        EntityItem item = new EntityItem(world, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
        world.spawnEntity(item);
        return item;
    }
}
