package com.belrotix.portaldoor;

import static org.junit.Assert.assertSame;

import com.belrotix.portaldoor.example.PortalDoorExample;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** A fresh server world (linked to the client) with a player, over the mods as the example's loader loads them. */
class Host {
    static final BlockPos A = PortalDoorExample.DOOR_A, B = PortalDoorExample.DOOR_B;

    static {
        try {
            PortalDoorExample.loadMods();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    final WorldServer world;
    final EntityPlayer player;

    Host() {
        this(0);
    }

    Host(int dimension) {
        world = PortalDoorExample.newWorld(dimension);
        player = new EntityPlayer(world);
        world.spawnEntity(player);
    }

    /** Both 3x4 walls with Door A and Door B of one PairId placed on them. */
    static Host pair() {
        Host host = new Host();
        PortalDoorExample.buildWall(host.world, A, 3, 4);
        PortalDoorExample.buildWall(host.world, B, 3, 4);
        host.placePair();
        return host;
    }

    void placePair() {
        place(door(true, "pair", "Route"), A);
        place(door(false, "pair", "Route"), B);
    }

    /** The pair latched by an empty-hand click on Door A and ticked open. */
    static Host openPair() {
        Host host = pair();
        host.use(ItemStack.field_190927_a, A, EnumFacing.NORTH);
        host.tick(1);
        return host;
    }

    static ItemStack door(boolean typeA, String pairId, String label) {
        ItemStack stack = new ItemStack(typeA ? BelrotixPortalDoor.PORTAL_DOOR_A : BelrotixPortalDoor.PORTAL_DOOR_B);
        if (pairId != null) PortalDoorNbt.writeDoor(stack, pairId, label, typeA ? "A" : "B");
        return stack;
    }

    /** Places a north-facing door from the stack against the block south of it (stone if nothing is there). */
    TilePortalDoor place(ItemStack stack, BlockPos door) {
        if (world.func_175623_d(door.func_177972_a(EnumFacing.SOUTH))) set(door.func_177972_a(EnumFacing.SOUTH), Blocks.STONE);
        use(stack, door.func_177972_a(EnumFacing.SOUTH), EnumFacing.NORTH);
        return tile(door);
    }

    /** A right click with the stack in hand on the face of the block at pos. */
    void use(ItemStack held, BlockPos pos, EnumFacing face) {
        player.field_71071_by.currentItem = 0;
        player.field_71071_by.mainInventory.set(0, held);
        PlayerInteractionManager.processRightClickBlock(player, world, EnumHand.MAIN_HAND, pos, face, 0.5F, 0.5F, 0.5F);
    }

    void set(BlockPos pos, Block block) {
        world.setBlockState(pos, block.func_176223_P());
    }

    TilePortalDoor tile(BlockPos pos) {
        return (TilePortalDoor) world.func_175625_s(pos);
    }

    Block block(BlockPos pos) {
        return world.func_180495_p(pos).func_177230_c();
    }

    /** The nine cells in front of the wall under a north-facing door each hold the expected block in that world. */
    static void assertCells(World world, BlockPos door, Block expected) {
        for (int x = -1; x <= 1; x++)
            for (int y = 1; y <= 3; y++)
                assertSame(expected, world.func_180495_p(door.add(x, -y, 0)).func_177230_c());
    }

    String lastChat() {
        return player.chat.get(player.chat.size() - 1).getUnformattedText();
    }

    void tick(int ticks) {
        PortalDoorExample.tick(world, ticks);
    }
}
