/*
 * Implements the wall-mounted A/B portal button: a small box held against a solid face, oriented
 * by FACING, that carries a TilePortalDoor. Placement picks a supported face and then copies pair
 * data from the placed stack into the tile under this block's role. Right-clicks latch the tile,
 * relabel it, pop it off with a portal gun, or print its state. A neighbour change drops the block
 * when its support is gone and otherwise asks the tile for a pair update. Drops, pick-block and
 * pop-off all write the tile's data back into the stack, so the entanglement survives removal.
 */
package com.belrotix.portaldoor;

import me.ichun.mods.portalgun.common.PortalGun;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockPortalDoor extends Block implements ITileEntityProvider
{
    /**
     * FACING points outward, away from the wall; the supporting block always sits on the opposite
     * side.
     */
    public static final PropertyDirection FACING = BlockDirectional.field_176387_N;

    /**
     * Each box is the centred 0.3125 to 0.6875 square, 0.25 deep, pressed against the supporting
     * side; for example, NORTH spans z 0.75 to 1.0, the south edge of the cell, where its support
     * is.
     */
    private static final AxisAlignedBB NORTH_AABB = new AxisAlignedBB(0.3125D, 0.3125D, 0.75D, 0.6875D, 0.6875D, 1.0D);
    private static final AxisAlignedBB SOUTH_AABB = new AxisAlignedBB(0.3125D, 0.3125D, 0.0D, 0.6875D, 0.6875D, 0.25D);
    private static final AxisAlignedBB WEST_AABB = new AxisAlignedBB(0.75D, 0.3125D, 0.3125D, 1.0D, 0.6875D, 0.6875D);
    private static final AxisAlignedBB EAST_AABB = new AxisAlignedBB(0.0D, 0.3125D, 0.3125D, 0.25D, 0.6875D, 0.6875D);
    private static final AxisAlignedBB UP_AABB = new AxisAlignedBB(0.3125D, 0.0D, 0.3125D, 0.6875D, 0.25D, 0.6875D);
    private static final AxisAlignedBB DOWN_AABB = new AxisAlignedBB(0.3125D, 0.75D, 0.3125D, 0.6875D, 1.0D, 0.6875D);

    /**
     * Chooses ROLE_A or ROLE_B for every stack this block writes or reads.
     */
    private final boolean typeA;

    public BlockPortalDoor(boolean typeA)
    {
        super(Material.field_151573_f);

        this.typeA = typeA;

        func_149711_c(1.5F);
        func_149752_b(8.0F);
        func_149672_a(SoundType.field_185852_e);
        func_149715_a(0.75F);

        // The default state faces NORTH, and getStateForPlacement returns it unchanged when no
        // face has support.
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
    }

    public boolean isTypeA()
    {
        return typeA;
    }

    @Override
    public TileEntity func_149915_a(World worldIn, int meta)
    {
        return new TilePortalDoor();
    }

    @Override
    public boolean hasTileEntity(IBlockState state)
    {
        return true;
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos)
    {
        // EAST shares the default branch, so any value not listed gets the EAST box.
        switch (state.func_177229_b(FACING))
        {
            case NORTH:
                return NORTH_AABB;
            case SOUTH:
                return SOUTH_AABB;
            case WEST:
                return WEST_AABB;
            case UP:
                return UP_AABB;
            case DOWN:
                return DOWN_AABB;
            case EAST:
            default:
                return EAST_AABB;
        }
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos)
    {
        TileEntity tile = worldIn.func_175625_s(pos);
        // A hidden button returns field_185506_k in place of its facing box; otherwise the same
        // box as the selection shape is used.
        if (tile instanceof TilePortalDoor && ((TilePortalDoor)tile).isButtonHidden())
            return field_185506_k;
        return func_185496_a(blockState, worldIn, pos);
    }

    @Override
    public boolean func_149662_c(IBlockState state)
    {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state)
    {
        return false;
    }

    @Override
    public boolean func_176198_a(World worldIn, BlockPos pos, EnumFacing side)
    {
        // A clicked side is accepted only when the block behind it is solid on that face.
        return hasSupport(worldIn, pos, side);
    }

    @Override
    public boolean func_176196_c(World worldIn, BlockPos pos)
    {
        // The block can stand at a position when at least one of the six faces has support.
        for (EnumFacing facing : EnumFacing.field_82609_l)
        {
            if (hasSupport(worldIn, pos, facing))
                return true;
        }
        return false;
    }

    /**
     * Three choices are tried in order: the clicked face, then the opposite of
     * placer.func_174811_aO(), then the first supported face in EnumFacing.field_82609_l order. If
     * none is supported, the NORTH default is kept.
     */
    @Override
    public IBlockState getStateForPlacement(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand)
    {
        if (hasSupport(worldIn, pos, facing))
            return func_176223_P().func_177226_a(FACING, facing);

        EnumFacing safeFacing = placer.func_174811_aO().func_176734_d();
        if (hasSupport(worldIn, pos, safeFacing))
            return func_176223_P().func_177226_a(FACING, safeFacing);

        for (EnumFacing support : EnumFacing.field_82609_l)
        {
            if (hasSupport(worldIn, pos, support))
                return func_176223_P().func_177226_a(FACING, support);
        }
        return func_176223_P();
    }

    @Override
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack)
    {
        // Tile data is written only when field_72995_K is false; the other side returns before
        // touching the tile.
        if (worldIn.field_72995_K)
            return;

        TilePortalDoor tile = getDoorTile(worldIn, pos);
        if (tile == null)
            return;

        tile.applyPlacedStack(stack, typeA ? PortalDoorNbt.ROLE_A : PortalDoorNbt.ROLE_B);
        EnumFacing facing = state.func_177229_b(FACING);
        // The surface's up direction depends on FACING's axis: one kind of axis takes the placer's
        // func_174811_aO() direction, and the other always gets EnumFacing.UP.
        tile.setSurfaceUpFacing(facing.func_176740_k().func_176720_b() ? placer.func_174811_aO() : EnumFacing.UP);
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
    {
        // The checks below run in a fixed order and each returns true, so the first match wins and
        // later actions never run. The order is portal-gun pop-off when func_70093_af is set, then
        // latch with an empty hand, then relabel with a named stack, then describe().
        if (worldIn.field_72995_K)
            return true;

        TilePortalDoor tile = getDoorTile(worldIn, pos);
        if (tile == null)
            return true;

        ItemStack held = playerIn.func_184586_b(hand);

        if (playerIn.func_70093_af() && !held.func_190926_b() && held.func_77973_b() == PortalGun.itemPortalGun)
        {
            popOffDoor(worldIn, pos, state, playerIn);
            return true;
        }

        if (held.func_190926_b() && !playerIn.func_70093_af())
        {
            tile.activateManualLatch();
            worldIn.func_184133_a(null, pos, SoundEvents.field_187839_fV, SoundCategory.BLOCKS, 0.45F, 1.15F);
            playerIn.func_145747_a(new TextComponentString("Portal button latched. The linked surfaces will remain portals until either surface is broken."));
            return true;
        }

        if (!held.func_190926_b() && held.func_82837_s())
        {
            tile.setChannel(held.func_82833_r());
            // The message reads the label back through getChannel, so it shows what the tile
            // actually stored.
            playerIn.func_145747_a(new TextComponentString("Portal button pair label set to '" + tile.getChannel() + "'. Matching A/B buttons use a unique internal PortalGun channel."));
            return true;
        }

        playerIn.func_145747_a(new TextComponentString(tile.describe()));
        return true;
    }

    @Override
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos)
    {
        EnumFacing facing = state.func_177229_b(FACING);
        // Support is rechecked on every neighbour change; when it is gone, the block drops and is
        // removed, and the tile is not asked to update.
        if (!hasSupport(worldIn, pos, facing))
        {
            // The drops are spawned before the block is cleared, so getDrops still finds the tile
            // and writes its pair data.
            func_176226_b(worldIn, pos, state, 0);
            worldIn.func_175698_g(pos);
            return;
        }

        TilePortalDoor tile = getDoorTile(worldIn, pos);
        if (tile != null)
            tile.requestPairUpdate();
    }

    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state)
    {
        // Before super removes the tile, the tile's latch is cleared, its managed pair is closed
        // and chunk observation stops.
        TilePortalDoor tile = getDoorTile(worldIn, pos);
        if (tile != null)
        {
            tile.clearManualActivation();
            tile.closeManagedPair();
            tile.stopChunkObservation();
        }
        super.func_180663_b(worldIn, pos, state);
    }

    @Override
    public boolean removedByPlayer(IBlockState state, World world, BlockPos pos, EntityPlayer player, boolean willHarvest)
    {
        // A harvesting player's removal waits for func_180657_a, so getDrops still reads the tile.
        if (willHarvest)
            return true;
        return super.removedByPlayer(state, world, pos, player, willHarvest);
    }

    @Override
    public void func_180657_a(World worldIn, EntityPlayer player, BlockPos pos, IBlockState state, TileEntity te, ItemStack stack)
    {
        // super harvests while the tile is still present, which lets getDrops read it; only then
        // is the block cleared, completing the deferral from removedByPlayer.
        super.func_180657_a(worldIn, player, pos, state, te, stack);
        worldIn.func_175698_g(pos);
    }

    @Override
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune)
    {
        // The stack keeps the state's func_180651_a value and gets pair data only when the tile
        // exists; without a tile, a blank door drops.
        ItemStack stack = new ItemStack(Item.func_150898_a(this), 1, func_180651_a(state));
        TileEntity tileEntity = world.func_175625_s(pos);
        if (tileEntity instanceof TilePortalDoor)
            ((TilePortalDoor)tileEntity).writeToDoorStack(stack, typeA ? PortalDoorNbt.ROLE_A : PortalDoorNbt.ROLE_B);
        drops.add(stack);
    }

    @Override
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player)
    {
        // Uses the same stack building as getDrops, so a picked door carries the same pair data as
        // a broken one.
        ItemStack stack = new ItemStack(Item.func_150898_a(this), 1, func_180651_a(state));
        TilePortalDoor tile = getDoorTile(world, pos);
        if (tile != null)
            tile.writeToDoorStack(stack, typeA ? PortalDoorNbt.ROLE_A : PortalDoorNbt.ROLE_B);
        return stack;
    }

    @Override
    public IBlockState func_176203_a(int meta)
    {
        // The low three bits hold the facing: 4 is UP, 5 is DOWN, and any other value uses its low
        // two bits as a horizontal index. For example, meta 6 gives index 2 and meta 7 gives index
        // 3.
        int facingMeta = meta & 7;
        EnumFacing facing;

        if (facingMeta == 4)
            facing = EnumFacing.UP;
        else if (facingMeta == 5)
            facing = EnumFacing.DOWN;
        else
            facing = EnumFacing.func_176731_b(facingMeta & 3);

        return func_176223_P().func_177226_a(FACING, facing);
    }

    @Override
    public int func_176201_c(IBlockState state)
    {
        EnumFacing facing = state.func_177229_b(FACING);
        if (facing == EnumFacing.UP)
            return 4;
        if (facing == EnumFacing.DOWN)
            return 5;
        return facing.func_176736_b();
    }

    @Override
    protected BlockStateContainer func_180661_e()
    {
        return new BlockStateContainer(this, FACING);
    }

    private static boolean hasSupport(World world, BlockPos pos, EnumFacing outwardFacing)
    {
        // The support is one step against outwardFacing; for example, a NORTH button checks the
        // block to its south for a solid north face.
        BlockPos supportPos = pos.func_177972_a(outwardFacing.func_176734_d());
        return world.isSideSolid(supportPos, outwardFacing);
    }

    private static TilePortalDoor getDoorTile(World world, BlockPos pos)
    {
        TileEntity tile = world.func_175625_s(pos);
        return tile instanceof TilePortalDoor ? (TilePortalDoor)tile : null;
    }

    private void popOffDoor(World world, BlockPos pos, IBlockState state, EntityPlayer player)
    {
        TilePortalDoor tile = getDoorTile(world, pos);
        ItemStack dropped = new ItemStack(Item.func_150898_a(this), 1, func_180651_a(state));
        if (tile != null)
        {
            // The data is copied into the stack before the block is cleared, because clearing
            // removes the tile the data lives in.
            tile.writeToDoorStack(dropped, typeA ? PortalDoorNbt.ROLE_A : PortalDoorNbt.ROLE_B);
            tile.clearManualActivation();
            tile.closeManagedPair();
        }

        world.func_175698_g(pos);

        // A copy goes to the inventory call; if func_70441_a returns false, the untouched original
        // is spawned at the player.
        ItemStack remaining = dropped.func_77946_l();
        if (!player.field_71071_by.func_70441_a(remaining))
            player.func_70099_a(dropped, 0.25F);

        world.func_184133_a(null, pos, SoundEvents.field_187766_dk, SoundCategory.BLOCKS, 0.45F, 1.3F);
        player.func_145747_a(new TextComponentString("Portal button popped off and kept its entanglement data."));
    }
}
