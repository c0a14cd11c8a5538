// Stand-in for Minecraft 1.12.2 with Forge (host, not rebuilt): a block type with Minecraft's defaults.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    public static final AxisAlignedBB field_185506_k = null; // NULL_AABB
    public static final AxisAlignedBB FULL_BLOCK_AABB = new AxisAlignedBB(0, 0, 0, 1, 1, 1);

    protected final Material material;
    protected final BlockStateContainer field_176227_L; // blockState
    private IBlockState defaultState;
    private ResourceLocation registryName;
    private String translationKey = "";
    private CreativeTabs creativeTab;
    protected float hardness, resistance, lightLevel;
    protected SoundType soundType = SoundType.STONE;

    public Block(Material material) {
        this.material = material;
        field_176227_L = func_180661_e();
        func_180632_j(field_176227_L.func_177621_b());
    }

    public final Block setRegistryName(String modId, String name) { return setRegistryName(new ResourceLocation(modId, name)); }
    /**
     * Forge throws if a registry name is already set; this stub overwrites it without a check.
     */
    public final Block setRegistryName(ResourceLocation name) { registryName = name; return this; }
    public final ResourceLocation getRegistryName() { return registryName; }

    public Block func_149663_c(String name) { translationKey = "tile." + name; return this; } // setUnlocalizedName
    public String getUnlocalizedName() { return translationKey; }
    public Block func_149647_a(CreativeTabs tab) { creativeTab = tab; return this; } // setCreativeTab
    public CreativeTabs getCreativeTab() { return creativeTab; }
    /**
     * Minecraft also raises resistance to five times the hardness when it is lower; here only
     * hardness is stored.
     */
    public Block func_149711_c(float value) { hardness = value; return this; } // setHardness
    /**
     * Minecraft stores three times the given resistance; this stores the value as given.
     */
    public Block func_149752_b(float value) { resistance = value; return this; } // setResistance
    /**
     * Minecraft keeps (int)(15 × value) as the light value; the raw float is kept here.
     */
    public Block func_149715_a(float value) { lightLevel = value; return this; } // setLightLevel
    public Block func_149672_a(SoundType sound) { soundType = sound; return this; } // setSoundType

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); } // createBlockState
    protected final void func_180632_j(IBlockState state) { defaultState = state; } // setDefaultState
    public final IBlockState func_176223_P() { return defaultState; } // getDefaultState
    public IBlockState func_176203_a(int meta) { return func_176223_P(); } // getStateFromMeta
    /**
     * Minecraft throws for a state that has properties; this returns 0 for any state.
     */
    public int func_176201_c(IBlockState state) { return 0; } // getMetaFromState

    public boolean hasTileEntity(IBlockState state) { return this instanceof ITileEntityProvider; }

    public TileEntity createTileEntity(World world, IBlockState state) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, func_176201_c(state)) : null;
    }

    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return FULL_BLOCK_AABB; } // getBoundingBox
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return func_185496_a(state, world, pos); } // getCollisionBoundingBox
    public boolean func_149662_c(IBlockState state) { return true; } // isOpaqueCube
    public boolean func_149686_d(IBlockState state) { return true; } // isFullCube

    public boolean isSideSolid(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        return func_149662_c(state) && func_149686_d(state);
    }

    public boolean func_176200_f(IBlockAccess world, BlockPos pos) { return material.isReplaceable(); } // isReplaceable
    public boolean func_176196_c(World world, BlockPos pos) { return world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos); } // canPlaceBlockAt
    public boolean func_176198_a(World world, BlockPos pos, EnumFacing side) { return func_176196_c(world, pos); } // canPlaceBlockOnSide

    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
        return func_176203_a(meta);
    }

    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {} // onBlockPlacedBy

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) { // onBlockActivated
        return false;
    }

    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {} // neighborChanged

    public void func_180663_b(World world, BlockPos pos, IBlockState state) { // breakBlock
        if (hasTileEntity(state)) world.removeTileEntity(pos);
    }

    /** Forge: a player removes the block; it is intact when this is called. */
    public boolean removedByPlayer(IBlockState state, World world, BlockPos pos, EntityPlayer player, boolean willHarvest) {
        // Forge calls onBlockHarvested before setting the block to air; this skips that call.
        return world.func_175698_g(pos);
    }

    public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state, TileEntity te, ItemStack stack) { // harvestBlock
        // Minecraft adds stats, honours silk touch and takes fortune from the tool; this always
        // drops with fortune 0.
        func_176226_b(world, pos, state, 0);
    }

    public int func_180651_a(IBlockState state) { return 0; } // damageDropped

    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        Item item = Item.func_150898_a(this);
        if (item != null) drops.add(new ItemStack(item, 1, func_180651_a(state)));
    }

    public void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) { // dropBlockAsItem
        if (world.field_72995_K) return;
        NonNullList<ItemStack> drops = NonNullList.create();
        getDrops(drops, world, pos, state, fortune);
        // Minecraft spawns drops at a random point in the block after chance and gamerule checks;
        // here each one lands at the centre.
        for (ItemStack drop : drops)
            world.spawnEntity(new EntityItem(world, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, drop));
    }

    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        Item item = Item.func_150898_a(this);
        return item == null ? ItemStack.field_190927_a : new ItemStack(item, 1, func_180651_a(state));
    }

    public boolean canProvidePower(IBlockState state) { return false; }
    public int getWeakPower(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }
    public int getStrongPower(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }

    @Override public String toString() { return "Block{" + registryName + "}"; }
}
