// Stand-in for Minecraft 1.12.2 with Forge (host, not rebuilt): an item type with Minecraft's defaults.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Item {
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<Block, Item>();

    private ResourceLocation registryName;
    private String translationKey = "";
    private CreativeTabs creativeTab;
    private int maxStackSize = 64;

    /**
     * A block with no item gives null here, unlike Minecraft, which gives the air item.
     */
    public static Item func_150898_a(Block block) { return BLOCK_TO_ITEM.get(block); } // getItemFromBlock

    public final Item setRegistryName(String modId, String name) { return setRegistryName(new ResourceLocation(modId, name)); }
    /**
     * A second call renames the item here, unlike Forge, which throws once a registry name is set.
     */
    public final Item setRegistryName(ResourceLocation name) { registryName = name; return this; }
    public final ResourceLocation getRegistryName() { return registryName; }

    public Item func_77625_d(int size) { maxStackSize = size; return this; } // setMaxStackSize
    public Item func_77637_a(CreativeTabs tab) { creativeTab = tab; return this; } // setCreativeTab
    public CreativeTabs getCreativeTab() { return creativeTab; }
    public Item func_77655_b(String name) { translationKey = "item." + name; return this; } // setUnlocalizedName
    public String getUnlocalizedName() { return translationKey; }

    public void func_77622_d(ItemStack stack, World world, EntityPlayer player) {} // onCreated
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {} // onUpdate
    public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {} // addInformation

    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) { // onItemRightClick
        return new ActionResult<ItemStack>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    public EnumActionResult onItemUse(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    /** Forge: whether a sneaking click with this item still reaches the block. */
    public boolean doesSneakBypassUse(ItemStack stack, IBlockAccess world, BlockPos pos, EntityPlayer player) { return false; }

    @Override public String toString() { return "Item{" + registryName + "}"; }
}
