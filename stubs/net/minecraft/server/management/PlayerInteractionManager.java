// Stand-in for Minecraft 1.12.2 with Forge (host, not rebuilt): what the server does when a player uses or breaks something.
package net.minecraft.server.management;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class PlayerInteractionManager {
    private PlayerInteractionManager() {}

    /** A right click on an item in hand, not aimed at a block. */
    public static EnumActionResult processRightClick(EntityPlayer player, World world, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b()) return EnumActionResult.PASS;
        ActionResult<ItemStack> result = stack.func_77973_b().func_77659_a(world, player, hand);
        player.setHeldItem(hand, result.getResult().func_190926_b() ? ItemStack.field_190927_a : result.getResult());
        return result.getType();
    }

    /** A right click on a block's face: the block first (a sneaking player only where the held items let it through), then the item. */
    public static EnumActionResult processRightClickBlock(EntityPlayer player, World world, EnumHand hand, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        ItemStack main = player.func_184586_b(EnumHand.MAIN_HAND), off = player.func_184586_b(EnumHand.OFF_HAND);
        boolean bypass = (main.func_190926_b() || main.func_77973_b().doesSneakBypassUse(main, world, pos, player))
                && (off.func_190926_b() || off.func_77973_b().doesSneakBypassUse(off, world, pos, player));
        if (!player.func_70093_af() || bypass) {
            IBlockState state = world.func_180495_p(pos);
            if (state.func_177230_c().func_180639_a(world, pos, state, player, hand, facing, hitX, hitY, hitZ)) return EnumActionResult.SUCCESS;
        }
        if (stack.func_190926_b()) return EnumActionResult.PASS;
        EnumActionResult result = stack.func_77973_b().onItemUse(player, world, pos, hand, facing, hitX, hitY, hitZ);
        if (stack.func_190926_b()) player.setHeldItem(hand, ItemStack.field_190927_a);
        return result;
    }

    /** A player breaking a block, in Forge's order: removedByPlayer (this player can harvest), then harvestBlock with the tile seen before. */
    public static boolean tryHarvestBlock(EntityPlayer player, World world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        TileEntity tile = world.func_175625_s(pos);
        if (!state.func_177230_c().removedByPlayer(state, world, pos, player, true)) return false;
        state.func_177230_c().func_180657_a(world, player, pos, state, tile, player.func_184586_b(EnumHand.MAIN_HAND).func_77946_l());
        return true;
    }
}
