/*
 * Checks that loading the mods registers the blocks, items, tile entity, item models, tile
 * renderers and chunk-loading callback. It also checks that every name key, block state, model and
 * texture those registrations point to exists as a resource. The resource test follows the chain
 * from item and block-state files to the block models they name, then to the textures named in all
 * models, and read fails on the first missing file.
 */
package com.belrotix.portaldoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.belrotix.portaldoor.client.PortalDoorRenderer;
import com.belrotix.portaldoor.client.RectangularPortalRenderer;

import me.ichun.mods.portalgun.common.tileentity.TilePortalMaster;

import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.Test;

public class LoadTest {
    /**
     * Registry paths of the three items, used to look them up, to build their model and item model
     * file names and to check their creative tab.
     */
    private static final String[] ITEMS = { "portal_door_a", "portal_door_b", "entangled_portal_door_pair" };

    @Test
    public void loadingRegistersBlocksItemsTileModelsAndRenderers() {
        Host host = new Host();
        // Both door blocks are registered under the "neoririsportaldoor" namespace.
        assertSame(BelrotixPortalDoor.PORTAL_DOOR_A, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("neoririsportaldoor:portal_door_a")));
        assertSame(BelrotixPortalDoor.PORTAL_DOOR_B, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("neoririsportaldoor:portal_door_b")));
        for (String name : ITEMS) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(BelrotixPortalDoor.MODID, name));
            assertSame(BelrotixPortalDoorTab.INSTANCE, item.getCreativeTab());
            // Each item's model is bound to "<name>#inventory" for metadata 0.
            assertEquals("neoririsportaldoor:" + name + "#inventory", ModelLoader.getModel(item, 0).toString());
        }
        assertSame(BelrotixPortalDoor.PORTAL_DOOR_A, ((net.minecraft.item.ItemBlock) Item.func_150898_a(BelrotixPortalDoor.PORTAL_DOOR_A)).getBlock());
        // The door tile is registered under "portal_door" in the same namespace.
        assertEquals("neoririsportaldoor:portal_door", TileEntity.getKey(TilePortalDoor.class));
        assertTrue(TileEntityRendererDispatcher.instance.getRenderer(TilePortalDoor.class) instanceof PortalDoorRenderer);
        // PortalGun's master tile gets this mod's rectangular renderer in place of its own.
        assertTrue(TileEntityRendererDispatcher.instance.getRenderer(TilePortalMaster.class) instanceof RectangularPortalRenderer);
        // preInit set the chunk-loading callback, so the mod is granted tickets.
        assertNotNull(ForgeChunkManager.requestTicket(BelrotixPortalDoor.instance, host.world, ForgeChunkManager.Type.NORMAL));
    }

    @Test
    public void everyNameKeyAndModelHasItsResource() throws IOException {
        new Host();
        // Each block and item name key, and the creative tab's label, needs an entry in the
        // English lang file.
        String lang = read("assets/neoririsportaldoor/lang/en_us.lang");
        assertTrue(lang.contains(BelrotixPortalDoor.PORTAL_DOOR_A.getUnlocalizedName() + ".name="));
        assertTrue(lang.contains(BelrotixPortalDoor.PORTAL_DOOR_B.getUnlocalizedName() + ".name="));
        assertTrue(lang.contains(BelrotixPortalDoor.ENTANGLED_PORTAL_DOOR_PAIR.getUnlocalizedName() + ".name="));
        assertTrue(lang.contains("itemGroup." + BelrotixPortalDoorTab.INSTANCE.getTabLabel() + "="));
        // mcmod.info must carry the same version string as the mod class.
        assertTrue(read("mcmod.info").contains("\"version\":\"" + BelrotixPortalDoor.VERSION + "\""));
        // The creative tab's icon is the kit item.
        assertSame(BelrotixPortalDoor.ENTANGLED_PORTAL_DOOR_PAIR, BelrotixPortalDoorTab.INSTANCE.func_78016_d().func_77973_b());

        StringBuilder models = new StringBuilder();
        // Item models are collected so their texture references can be checked below.
        for (String name : ITEMS) models.append(read("assets/neoririsportaldoor/models/item/" + name + ".json"));
        for (String block : new String[] { "portal_door_a", "portal_door_b" }) {
            String states = read("assets/neoririsportaldoor/blockstates/" + block + ".json");
            // Each of the six facing variants, plus the inventory variant, must appear in the
            // block state file.
            for (String variant : new String[] { "down", "up", "north", "south", "west", "east" })
                assertTrue(states.contains("\"facing=" + variant + "\""));
            assertTrue(states.contains("\"inventory\""));
            // Every block model named in the block state file is read, which fails if it is
            // missing, and is added for the texture check.
            Matcher model = Pattern.compile("\"model\":\"neoririsportaldoor:(\\w+)\"").matcher(states);
            while (model.find()) models.append(read("assets/neoririsportaldoor/models/block/" + model.group(1) + ".json"));
        }
        // Each texture referenced from any model must exist as a PNG under blocks or items.
        Matcher texture = Pattern.compile("neoririsportaldoor:((blocks|items)/\\w+)").matcher(models);
        while (texture.find()) read("assets/neoririsportaldoor/textures/" + texture.group(1) + ".png");
    }

    /**
     * Fails with the path when the resource is missing; the "\A" delimiter makes next() return the
     * whole stream as one string.
     */
    private static String read(String path) throws IOException {
        try (InputStream in = LoadTest.class.getClassLoader().getResourceAsStream(path)) {
            assertNotNull("missing " + path, in);
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
