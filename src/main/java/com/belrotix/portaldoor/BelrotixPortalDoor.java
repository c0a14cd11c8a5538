/*
 * Defines the mod entry point: it holds the shared constants, creates the two door blocks and the
 * kit item once as static singletons, and wires them into the game. preInit registers
 * PortalDoorChunkObserver.INSTANCE as the chunk-ticket callback and registers the TilePortalDoor
 * tile type. The nested Registration class then answers registry events to name and register the
 * blocks, their item forms and the kit, and on the client binds item models and two special
 * renderers. World unloads are passed to the same observer through releaseWorld.
 */
package com.belrotix.portaldoor;

import com.belrotix.portaldoor.client.PortalDoorRenderer;
import com.belrotix.portaldoor.client.RectangularPortalRenderer;

import me.ichun.mods.portalgun.common.tileentity.TilePortalMaster;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The dependencies string makes Forge load portalgun and ichunutil before this mod and refuse to
 * start without them.
 */
@Mod(modid = BelrotixPortalDoor.MODID, name = BelrotixPortalDoor.NAME, version = BelrotixPortalDoor.VERSION, dependencies = "required-after:portalgun;required-after:ichunutil")
public class BelrotixPortalDoor
{
    public static final String MODID = "neoririsportaldoor";
    public static final String NAME = "Belrotix Portal Door";
    public static final String VERSION = "0.1.10";

    /**
     * These shared values are read by other classes; none is read inside this file.
     */
    public static final String PORTAL_OWNER_UUID = "BelrotixPortalDoor";
    public static final String PORTAL_CHANNEL_PREFIX = "belrotix-door:";
    public static final String DEFAULT_CHANNEL = "Belrotix Door";
    public static final int CLOSE_GRACE_TICKS = 20;
    public static final int CHUNK_OBSERVER_RADIUS_BLOCKS = 10;
    public static final int PORTAL_REFRESH_TICKS = 40;
    public static final int MAX_PORTAL_SURFACE_WIDTH = 16;
    public static final int MAX_PORTAL_SURFACE_HEIGHT = 16;

    /**
     * Both doors use the same block class; the boolean becomes typeA, which BlockPortalDoor maps
     * to ROLE_A or ROLE_B whenever it reads or writes stack data.
     */
    public static final BlockPortalDoor PORTAL_DOOR_A = new BlockPortalDoor(true);
    public static final BlockPortalDoor PORTAL_DOOR_B = new BlockPortalDoor(false);
    public static final ItemEntangledPortalDoorPair ENTANGLED_PORTAL_DOOR_PAIR = new ItemEntangledPortalDoorPair();

    /**
     * Forge fills this with the running mod object; preInit passes it to the chunk manager, so it
     * must already be set by then.
     */
    @Mod.Instance(MODID)
    public static BelrotixPortalDoor instance;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        // This is done in preInit so the callback is in place before any world loads tickets owned
        // by this mod.
        ForgeChunkManager.setForcedChunkLoadingCallback(instance, PortalDoorChunkObserver.INSTANCE);

        // Saved tile data is matched against the key MODID:portal_door, so changing it would leave
        // existing door tiles unrecognised.
        GameRegistry.registerTileEntity(TilePortalDoor.class, new ResourceLocation(MODID, "portal_door"));
    }

    @Mod.EventBusSubscriber(modid = MODID)
    public static class Registration
    {
        @SubscribeEvent
        public static void registerBlocks(RegistryEvent.Register<Block> event)
        {
            // Names and tab are set on the shared block instances just before they are registered;
            // registerItems reuses these registry names, so blocks must be registered first.
            PORTAL_DOOR_A.setRegistryName(MODID, "portal_door_a").func_149663_c(MODID + ".portal_door_a").func_149647_a(BelrotixPortalDoorTab.INSTANCE);
            PORTAL_DOOR_B.setRegistryName(MODID, "portal_door_b").func_149663_c(MODID + ".portal_door_b").func_149647_a(BelrotixPortalDoorTab.INSTANCE);

            event.getRegistry().register(PORTAL_DOOR_A);
            event.getRegistry().register(PORTAL_DOOR_B);
        }

        @SubscribeEvent
        public static void registerItems(RegistryEvent.Register<Item> event)
        {
            // Each door's ItemBlock takes its block's registry name, so the placed block and its
            // item share one id.
            event.getRegistry().register(new ItemBlock(PORTAL_DOOR_A).setRegistryName(PORTAL_DOOR_A.getRegistryName()).func_77637_a(BelrotixPortalDoorTab.INSTANCE));
            event.getRegistry().register(new ItemBlock(PORTAL_DOOR_B).setRegistryName(PORTAL_DOOR_B.getRegistryName()).func_77637_a(BelrotixPortalDoorTab.INSTANCE));

            // Unlike the doors, the kit gets its own registry name here because it has no block.
            ENTANGLED_PORTAL_DOOR_PAIR.setRegistryName(MODID, "entangled_portal_door_pair").func_77655_b(MODID + ".entangled_portal_door_pair");
            event.getRegistry().register(ENTANGLED_PORTAL_DOOR_PAIR);
        }

        @SubscribeEvent
        @SideOnly(Side.CLIENT)
        public static void registerModels(ModelRegistryEvent event)
        {
            registerItemModel(Item.func_150898_a(PORTAL_DOOR_A));
            registerItemModel(Item.func_150898_a(PORTAL_DOOR_B));
            registerItemModel(ENTANGLED_PORTAL_DOOR_PAIR);

            // The door tile is drawn by PortalDoorRenderer, and PortalGun's TilePortalMaster is
            // bound here to RectangularPortalRenderer.
            ClientRegistry.bindTileEntitySpecialRenderer(TilePortalDoor.class, new PortalDoorRenderer());
            ClientRegistry.bindTileEntitySpecialRenderer(TilePortalMaster.class, new RectangularPortalRenderer());
        }

        @SideOnly(Side.CLIENT)
        private static void registerItemModel(Item item)
        {
            // Only metadata 0 gets a model, using the item's registry name with the inventory
            // variant.
            ModelLoader.setCustomModelResourceLocation(item, 0, new ModelResourceLocation(item.getRegistryName(), "inventory"));
        }

        /**
         * This fires for each unloading world, and that world is handed to the observer so its
         * releaseWorld works per world.
         */
        @SubscribeEvent
        public static void onWorldUnload(WorldEvent.Unload event)
        {
            PortalDoorChunkObserver.INSTANCE.releaseWorld(event.getWorld());
        }
    }
}
