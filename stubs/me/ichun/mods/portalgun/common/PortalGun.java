// Stand-in for PortalGun (replacement written from this mod's calls): the mod, its gun, its portal block and handlers.
package me.ichun.mods.portalgun.common;

import me.ichun.mods.ichunutil.common.module.worldportals.client.EventHandlerClient;
import me.ichun.mods.ichunutil.common.module.worldportals.common.WorldPortals;
import me.ichun.mods.portalgun.client.render.TileEntityRendererPortalMaster;
import me.ichun.mods.portalgun.common.core.EventHandlerServer;
import me.ichun.mods.portalgun.common.tileentity.TilePortalMaster;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;

@Mod(modid = "portalgun", name = "PortalGun", version = "1.12.2", dependencies = "required-after:ichunutil")
public class PortalGun {
    public static Item itemPortalGun;
    public static Block blockPortal;
    public static EventHandlerServer eventHandlerServer;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        itemPortalGun = new Item() {
            // A sneaking click with the gun still reaches the block it is aimed at.
            @Override public boolean doesSneakBypassUse(ItemStack stack, IBlockAccess world, BlockPos pos, EntityPlayer player) { return true; }
        }.setRegistryName("portalgun", "portalgun").func_77625_d(1);
        blockPortal = new Block(Material.PORTAL) {
            @Override public boolean func_149662_c(IBlockState state) { return false; }
            @Override public boolean func_149686_d(IBlockState state) { return false; }
            @Override public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {}
        }.setRegistryName("portalgun", "block_portal");
        eventHandlerServer = new EventHandlerServer();
        GameRegistry.registerTileEntity(TilePortalMaster.class, new ResourceLocation("portalgun", "portal_master"));
        if (event.getSide() == Side.CLIENT) {
            ClientRegistry.bindTileEntitySpecialRenderer(TilePortalMaster.class, new TileEntityRendererPortalMaster());
            WorldPortals.eventHandlerClient = new EventHandlerClient();
        }
    }
}
