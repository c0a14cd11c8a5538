// Stand-in for Minecraft 1.12.2 (host, not rebuilt): a count of one item with its meta and tag.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null); // EMPTY

    private final Item item;
    private int count;
    private final int meta;
    private NBTTagCompound tag;

    public ItemStack(Block block) { this(Item.func_150898_a(block)); }
    public ItemStack(Item item) { this(item, 1, 0); }
    public ItemStack(Item item, int count, int meta) { this.item = item; this.count = count; this.meta = meta; }

    /**
     * Leaves out Minecraft's checks for the air item and for metadata outside -32768 to 65535.
     */
    public boolean func_190926_b() { return this == field_190927_a || item == null || count <= 0; } // isEmpty
    public Item func_77973_b() { return item; } // getItem
    public int getMetadata() { return meta; }
    public void func_190918_g(int amount) { count -= amount; } // shrink
    public NBTTagCompound func_77978_p() { return tag; } // getTagCompound
    public void func_77982_d(NBTTagCompound tag) { this.tag = tag; } // setTagCompound

    public boolean func_82837_s() { // hasDisplayName
        return tag != null && tag.func_74775_l("display").func_150297_b("Name", 8);
    }

    public String func_82833_r() { // getDisplayName
        // Gives the untranslated key with .name added, where Minecraft translates it.
        return func_82837_s() ? tag.func_74775_l("display").func_74779_i("Name") : item.getUnlocalizedName() + ".name";
    }

    public ItemStack func_151001_c(String name) { // setStackDisplayName
        if (tag == null) tag = new NBTTagCompound();
        if (!tag.func_150297_b("display", 10)) tag.func_74782_a("display", new NBTTagCompound());
        tag.func_74775_l("display").func_74778_a("Name", name);
        return this;
    }

    public ItemStack func_77946_l() { // copy
        ItemStack copy = new ItemStack(item, count, meta);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    @Override public String toString() { return count + "x" + item + "@" + meta; }
}
