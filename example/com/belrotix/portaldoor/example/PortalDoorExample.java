package com.belrotix.portaldoor.example;

import com.belrotix.portaldoor.BelrotixPortalDoor;
import com.belrotix.portaldoor.TilePortalDoor;
import com.belrotix.portaldoor.client.BelrotixTitleScreen;
import com.belrotix.portaldoor.client.RectangularPortalClientHandler;

import me.ichun.mods.portalgun.common.PortalGun;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Does the host's part, as Forge and Minecraft would: loads PortalGun and then this mod on a client with
 * its integrated server, builds two stone walls, and has a player unpack a kit, place Door A and Door B
 * and latch Door A, then prints both doors and the player's chat.
 */
public final class PortalDoorExample {
    public static final BlockPos DOOR_A = new BlockPos(0, 67, -1);
    public static final BlockPos DOOR_B = new BlockPos(20, 67, -1);

    private PortalDoorExample() {}

    public static void main(String[] args) throws ReflectiveOperationException {
        loadMods();
        WorldServer world = newWorld(0);
        buildWall(world, DOOR_A, 3, 4);
        buildWall(world, DOOR_B, 3, 4);

        EntityPlayer player = new EntityPlayer(world);
        player.setPosition(10.5D, 64.0D, -4.5D);
        player.field_71071_by.mainInventory.set(0, new ItemStack(BelrotixPortalDoor.ENTANGLED_PORTAL_DOOR_PAIR));
        world.spawnEntity(player);
        tick(world, 1);

        PlayerInteractionManager.processRightClick(player, world, EnumHand.MAIN_HAND);
        placeFromSlot(player, world, 1, DOOR_A);
        placeFromSlot(player, world, 2, DOOR_B);
        player.field_71071_by.currentItem = 0;
        rightClick(player, world, DOOR_A);

        TilePortalDoor doorA = (TilePortalDoor) world.func_175625_s(DOOR_A);
        for (int i = 0; i < 100 && !doorA.isActivePortalOpen(); i++)
            tick(world, 1);

        System.out.println(doorA.describe());
        System.out.println(((TilePortalDoor) world.func_175625_s(DOOR_B)).describe());
        for (ITextComponent line : player.chat)
            System.out.println("chat: " + line.getUnformattedText());
    }

    /** The host starting: a client with its font, and the loader given PortalGun first, then this mod. */
    public static void loadMods() throws ReflectiveOperationException {
        Minecraft.func_71410_x().field_71466_p = new FontRenderer();
        Loader.load(Side.CLIENT, new Class<?>[] { PortalGun.class, BelrotixPortalDoor.class },
                BelrotixPortalDoor.Registration.class, RectangularPortalClientHandler.class, BelrotixTitleScreen.class);
    }

    /** A server world linked to the client's world of the same dimension. */
    public static WorldServer newWorld(int dimension) {
        WorldServer world = new WorldServer(dimension);
        WorldClient client = new WorldClient(dimension);
        world.linkClient(client);
        Minecraft.func_71410_x().field_71441_e = client;
        return world;
    }

    /** A stone wall width wide and height high just south of a north-facing door on its top row, and a floor under the front row. */
    public static void buildWall(World world, BlockPos door, int width, int height) {
        for (int x = -(width - 1) / 2; x <= width / 2; x++) {
            for (int y = 0; y < height; y++)
                world.setBlockState(door.add(x, -y, 1), Blocks.STONE.func_176223_P());
            world.setBlockState(door.add(x, -height, 0), Blocks.STONE.func_176223_P());
        }
    }

    /** The host's tick: the server world, then the client (its world and the client tick event). */
    public static void tick(WorldServer world, int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
            Minecraft.func_71410_x().runTick();
        }
    }

    public static void placeFromSlot(EntityPlayer player, World world, int slot, BlockPos door) {
        player.field_71071_by.currentItem = slot;
        PlayerInteractionManager.processRightClickBlock(player, world, EnumHand.MAIN_HAND, door.func_177972_a(EnumFacing.SOUTH), EnumFacing.NORTH, 0.5F, 0.5F, 0.0F);
    }

    public static void rightClick(EntityPlayer player, World world, BlockPos pos) {
        PlayerInteractionManager.processRightClickBlock(player, world, EnumHand.MAIN_HAND, pos, EnumFacing.NORTH, 0.5F, 0.5F, 0.5F);
    }
}
