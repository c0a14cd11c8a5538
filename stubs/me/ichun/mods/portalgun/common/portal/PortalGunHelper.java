// Stand-in for PortalGun (replacement written from this mod's calls): where a rectangular portal fits, and spawning it.
package me.ichun.mods.portalgun.common.portal;

import me.ichun.mods.portalgun.common.PortalGun;
import me.ichun.mods.portalgun.common.core.SoundIndex;
import me.ichun.mods.portalgun.common.portal.info.PortalInfo;
import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;
import me.ichun.mods.portalgun.common.portal.world.PortalWorldSaveData;
import me.ichun.mods.portalgun.common.tileentity.TilePortalMaster;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public final class PortalGunHelper {
    private PortalGunHelper() {}

    /**
     * The cells of a width by height rectangle on face `face` of the wall: the top row holds anchor.offset(face),
     * the rows go against `up`, the columns are centred on that cell (the positive side takes the extra column
     * of an even width). Null where a cell is taken or its wall block is not solid on `face`.
     */
    public static BlockPos[] canPlacePortal(World world, BlockPos anchor, EnumFacing face, EnumFacing up, PortalInfo info, int width, int height) {
        EnumFacing across = null;
        for (EnumFacing facing : EnumFacing.field_82609_l)
            if (facing.func_176740_k() != face.func_176740_k() && facing.func_176740_k() != up.func_176740_k() && facing.func_176743_c() == EnumFacing.AxisDirection.POSITIVE) across = facing;
        if (across == null || face.func_176740_k() == up.func_176740_k()) return null;

        BlockPos top = anchor.func_177972_a(face);
        BlockPos[] spots = new BlockPos[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                BlockPos cell = top.offset(up.func_176734_d(), row).offset(across, column - (width - 1) / 2);
                boolean free = world.func_175623_d(cell) || world.func_180495_p(cell).func_177230_c().func_176200_f(world, cell);
                if (!free || !world.isSideSolid(cell.func_177972_a(face.func_176734_d()), face)) return null;
                spots[row * width + column] = cell;
            }
        }
        return spots;
    }

    /** False where the portal does not fit; else the same type's old portal goes and this one is placed, recorded and paired. */
    public static boolean spawnPortal(World world, BlockPos anchor, EnumFacing face, EnumFacing up, PortalInfo info, int width, int height, boolean playSound) {
        BlockPos[] spots = canPlacePortal(world, anchor, face, up, info, width, height);
        if (spots == null) return false;
        PortalWorldSaveData saveData = PortalGun.eventHandlerServer.getWorldSaveData(world.field_73011_w.getDimension());
        saveData.removePortal(world, info);

        double x = 0, y = 0, z = 0;
        for (BlockPos spot : spots) {
            world.setBlockState(spot, PortalGun.blockPortal.func_176223_P(), 3);
            x += spot.func_177958_n() + 0.5D; y += spot.func_177956_o() + 0.5D; z += spot.func_177952_p() + 0.5D;
        }
        // The centre of the rectangle, moved onto the wall's face.
        Vec3d centre = new Vec3d(x / spots.length - face.func_176730_m().func_177958_n() * 0.5D, y / spots.length - face.func_176730_m().func_177956_o() * 0.5D, z / spots.length - face.func_176730_m().func_177952_p() * 0.5D);
        PortalPlacement placement = new PortalPlacement(world, centre, face, up, width, height, info, spots);
        TilePortalMaster master = new TilePortalMaster();
        master.portals.put(face, placement);
        world.setTileEntity(spots[0], master);
        info.setPos(spots[0]);
        saveData.addPortal(placement);

        IBlockState state = world.func_180495_p(spots[0]);
        world.func_184138_a(spots[0], state, state, 3);
        if (playSound)
            world.func_184148_a(null, centre.field_72450_a, centre.field_72448_b, centre.field_72449_c, info.isTypeA ? SoundIndex.p_portal_open_blue : SoundIndex.p_portal_open_red, SoundCategory.BLOCKS, 1.0F, 1.0F);
        return true;
    }
}
