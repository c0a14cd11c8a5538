/*
 * Checks that a placed portal door keeps nearby chunks forced through Forge's chunk manager, and
 * that the forced chunks and ticket counts carry over when a world is unloaded and loaded again.
 * Each test builds a Host world and places Door A of PairId "pair" at (5, 64, 5). It then reads
 * ForgeChunkManager's persistent chunks and the mod's free ticket count for that world.
 */
package com.belrotix.portaldoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ForgeChunkManager;

import org.junit.Test;

public class ChunkObserverTest {
    private static final BlockPos DOOR = new BlockPos(5, 64, 5);
    /**
     * Ten blocks either way from x = z = 5 spans blocks -5 to 15, and -5 >> 4 = -1 while 15 >> 4 =
     * 0, so the forced area is these four chunks.
     */
    private static final HashSet<ChunkPos> AROUND = new HashSet<ChunkPos>(Arrays.asList(new ChunkPos(-1, -1), new ChunkPos(-1, 0), new ChunkPos(0, -1), new ChunkPos(0, 0)));

    @Test
    public void doorForcesChunksWithinTenBlocksUntilRemoved() {
        Host host = new Host();
        host.place(Host.door(true, "pair", "Route"), DOOR);
        assertEquals(AROUND, ForgeChunkManager.getPersistentChunksFor(host.world));
        // A forced chunk refuses to unload, so false here shows the door's ticket is live.
        assertFalse(host.world.unloadChunk(new ChunkPos(0, 0)));
        // Removing the door block must release its ticket and every chunk it forced.
        host.world.func_175698_g(DOOR);
        assertTrue(ForgeChunkManager.getPersistentChunksFor(host.world).isEmpty());
        // All 200 of the mod's tickets are free again, so the door's ticket was returned and not
        // leaked.
        assertEquals(200, ForgeChunkManager.ticketCountAvailableFor(BelrotixPortalDoor.instance, host.world));
        assertTrue(host.world.unloadChunk(new ChunkPos(0, 0)));
    }

    @Test
    public void reloadedWorldForcesSavedTicketsAndGivesBackOnesWithoutPosition() {
        Host host = new Host(7);
        TilePortalDoor door = host.place(Host.door(true, "pair", "Route"), DOOR);
        // A second ticket that forces no chunk; the reload below must hand it back.
        ForgeChunkManager.requestTicket(BelrotixPortalDoor.instance, host.world, ForgeChunkManager.Type.NORMAL);
        ForgeChunkManager.unloadWorld(host.world);
        // The unload made the observer forget the old world's tickets, so the old door asks for a new one.
        PortalDoorChunkObserver.INSTANCE.observe(door);
        assertEquals(199, ForgeChunkManager.ticketCountAvailableFor(BelrotixPortalDoor.instance, host.world));

        // A new server world of the same dimension 7 stands for the saved world coming back.
        WorldServer reloaded = new WorldServer(7);
        ForgeChunkManager.loadWorld(reloaded);
        assertEquals(AROUND, ForgeChunkManager.getPersistentChunksFor(reloaded));
        // Still 199: the door's saved ticket is forced again, while the positionless ticket is not
        // kept.
        assertEquals(199, ForgeChunkManager.ticketCountAvailableFor(BelrotixPortalDoor.instance, reloaded));
    }
}
