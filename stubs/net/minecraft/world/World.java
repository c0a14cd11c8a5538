// Stand-in for Minecraft 1.12.2 with Forge (host, not rebuilt): blocks and tiles by position, the tick, power and chunk unloads.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraftforge.common.ForgeChunkManager;

public abstract class World implements IBlockAccess {
    public final boolean field_72995_K; // isRemote
    public final WorldProvider field_73011_w; // provider
    public final List<TileEntity> field_147482_g = new ArrayList<TileEntity>(); // loadedTileEntityList
    /** What a run can read: the sounds played and the entities spawned, in order. */
    public final List<SoundEvent> playedSounds = new ArrayList<SoundEvent>();
    public final List<Entity> loadedEntityList = new ArrayList<Entity>();
    private final Map<BlockPos, IBlockState> blocks = new HashMap<BlockPos, IBlockState>();
    private final Map<BlockPos, TileEntity> tiles = new HashMap<BlockPos, TileEntity>();
    private final Set<ChunkPos> unloadedChunks = new HashSet<ChunkPos>();
    private long totalWorldTime;

    protected World(int dimension, boolean isRemote) {
        field_73011_w = new WorldProvider(dimension);
        field_72995_K = isRemote;
    }

    @Override public IBlockState func_180495_p(BlockPos pos) { // getBlockState
        IBlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.func_176223_P() : state;
    }

    public boolean setBlockState(BlockPos pos, IBlockState state) { return setBlockState(pos, state, 3); }

    /** Flag 1 tells the neighbours, flag 2 sends the block to a linked client. */
    public boolean setBlockState(BlockPos pos, IBlockState state, int flags) {
        IBlockState old = func_180495_p(pos);
        if (old.equals(state)) return false;
        Block block = state.func_177230_c();
        // Minecraft's order: the new state is stored first; then, when the block changes, the old block's breakBlock
        // runs on the server (pos already gives the new state, the old tile is still there) and the old tile goes.
        if (block == Blocks.AIR) blocks.remove(pos); else blocks.put(pos, state);
        if (old.func_177230_c() != block) {
            if (!field_72995_K) old.func_177230_c().func_180663_b(this, pos, old);
            removeTileEntity(pos);
        }
        if (!field_72995_K && block.hasTileEntity(state) && func_175625_s(pos) == null)
            setTileEntity(pos, block.createTileEntity(this, state));
        if ((flags & 2) != 0) func_184138_a(pos, old, state, flags);
        if ((flags & 1) != 0) {
            for (EnumFacing side : EnumFacing.field_82609_l) {
                BlockPos neighbour = pos.func_177972_a(side);
                IBlockState neighbourState = func_180495_p(neighbour);
                neighbourState.func_177230_c().func_189540_a(neighbourState, this, neighbour, block, pos);
            }
        }
        return true;
    }

    public boolean func_175698_g(BlockPos pos) { return setBlockState(pos, Blocks.AIR.func_176223_P(), 3); } // setBlockToAir
    public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_177230_c() == Blocks.AIR; } // isAirBlock
    public boolean func_175667_e(BlockPos pos) { return !unloadedChunks.contains(new ChunkPos(pos)); } // isBlockLoaded

    public boolean isSideSolid(BlockPos pos, EnumFacing side) {
        IBlockState state = func_180495_p(pos);
        return func_175667_e(pos) && state.func_177230_c().isSideSolid(state, this, pos, side);
    }

    /** Sends the block to clients; only a server world linked to a client world has any. */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {} // notifyBlockUpdate

    @Override public TileEntity func_175625_s(BlockPos pos) { return tiles.get(pos); } // getTileEntity

    public void setTileEntity(BlockPos pos, TileEntity tile) {
        removeTileEntity(pos);
        tile.setWorld(this);
        tile.setPos(pos);
        tiles.put(pos, tile);
        field_147482_g.add(tile);
        tile.func_145829_t();
    }

    public void removeTileEntity(BlockPos pos) {
        TileEntity tile = tiles.remove(pos);
        if (tile == null) return;
        tile.func_145843_s();
        field_147482_g.remove(tile);
    }

    /** The weak power each neighbour gives toward pos; the highest of them. */
    public int func_175687_A(BlockPos pos) { // isBlockIndirectlyGettingPowered
        int power = 0;
        for (EnumFacing side : EnumFacing.field_82609_l) {
            BlockPos neighbour = pos.func_177972_a(side);
            power = Math.max(power, func_180495_p(neighbour).func_185911_a(this, neighbour, side));
        }
        return power;
    }

    public boolean func_175640_z(BlockPos pos) { return func_175687_A(pos) > 0; } // isBlockPowered

    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) { // playSound
        playedSounds.add(sound);
    }

    public void func_184148_a(EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) { // playSound
        playedSounds.add(sound);
    }

    public boolean spawnEntity(Entity entity) {
        entity.world = this;
        return loadedEntityList.add(entity);
    }

    public long func_82737_E() { return totalWorldTime; } // getTotalWorldTime

    /** The host's tick: time advances, each valid ticking tile updates, each stack in a player's inventory updates. */
    public void tick() {
        totalWorldTime++;
        for (TileEntity tile : new ArrayList<TileEntity>(field_147482_g))
            if (tile instanceof ITickable && !tile.func_145837_r()) ((ITickable) tile).func_73660_a();
        for (Entity entity : new ArrayList<Entity>(loadedEntityList)) {
            if (!(entity instanceof EntityPlayer)) continue;
            List<ItemStack> inventory = ((EntityPlayer) entity).field_71071_by.mainInventory;
            for (int slot = 0; slot < inventory.size(); slot++) {
                ItemStack stack = inventory.get(slot);
                if (!stack.func_190926_b())
                    stack.func_77973_b().func_77663_a(stack, this, entity, slot, slot == ((EntityPlayer) entity).field_71071_by.currentItem);
            }
        }
    }

    /** The host's chunk unload: refused while a ticket forces the chunk; else its tiles are unloaded. */
    public boolean unloadChunk(ChunkPos chunk) {
        if (ForgeChunkManager.getPersistentChunksFor(this).contains(chunk)) return false;
        for (Iterator<Map.Entry<BlockPos, TileEntity>> it = tiles.entrySet().iterator(); it.hasNext(); ) {
            TileEntity tile = it.next().getValue();
            if (!new ChunkPos(tile.func_174877_v()).equals(chunk)) continue;
            tile.onChunkUnload();
            it.remove();
            field_147482_g.remove(tile);
        }
        return unloadedChunks.add(chunk);
    }
}
