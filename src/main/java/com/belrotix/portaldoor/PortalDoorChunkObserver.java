/*
 * Keeps the chunks around each portal door loaded on the server by holding one Forge chunk ticket
 * per door, keyed by dimension and packed block position. observe requests a ticket the first time
 * a door is seen, stores the door's coordinates in the ticket's mod data and forces a square of
 * chunks around it. release removes that ticket from the map and releases it. When Forge restores
 * saved tickets, ticketsLoaded reads the coordinates back, forces the chunks again and refills the
 * map. All of this state lives in the map of the single INSTANCE.
 */
package com.belrotix.portaldoor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.common.ForgeChunkManager.LoadingCallback;
import net.minecraftforge.common.ForgeChunkManager.Ticket;
import net.minecraftforge.common.ForgeChunkManager.Type;

public final class PortalDoorChunkObserver implements LoadingCallback {
    /**
     * The constructor is private, so every caller shares this one instance and its ticket map.
     */
    public static final PortalDoorChunkObserver INSTANCE = new PortalDoorChunkObserver();

    /**
     * Keys come from key() as dimension plus packed position. A later ticket for the same key
     * replaces the earlier entry.
     */
    private final Map<String, Ticket> tickets = new HashMap<>();

    private PortalDoorChunkObserver() {
    }

    public void observe(TilePortalDoor tile) {
        // Does nothing for a null tile, for a tile whose world or position is null, or when the
        // world's field_72995_K flag is set.
        if (tile == null || tile.func_145831_w() == null || tile.func_174877_v() == null
                || tile.func_145831_w().field_72995_K) {
            return;
        }

        World world = tile.func_145831_w();
        if (!(world instanceof WorldServer)) {
            return;
        }

        String key = key(world, tile.func_174877_v());
        Ticket ticket = tickets.get(key);
        // A stored ticket is reused only if it belongs to this exact World object. Otherwise a new
        // ticket is requested and overwrites the map entry. requestTicket may return null, and
        // then no chunks are forced.
        if (ticket == null || ticket.world != world) {
            ticket = ForgeChunkManager.requestTicket(BelrotixPortalDoor.instance, world, Type.NORMAL);
            if (ticket == null) {
                return;
            }
            // The position is written before the chunks are forced, so ticketsLoaded can rebuild
            // the same key from a saved ticket.
            writeTicketData(ticket, tile.func_174877_v());
            tickets.put(key, ticket);
        }

        // Forcing runs on every call, including when the ticket was reused.
        forceObservedChunks(ticket, tile.func_174877_v());
    }

    public void release(TilePortalDoor tile) {
        if (tile == null || tile.func_145831_w() == null || tile.func_174877_v() == null
                || tile.func_145831_w().field_72995_K) {
            return;
        }

        String key = key(tile.func_145831_w(), tile.func_174877_v());
        // The entry is removed before release, so a later observe cannot pick up a ticket that has
        // already been released.
        Ticket ticket = tickets.remove(key);
        if (ticket != null) {
            ForgeChunkManager.releaseTicket(ticket);
        }
    }

    /**
     * Forge passes in the tickets it restored for a world. A ticket missing any of x, y or z is
     * released. Every other ticket has its chunks forced again and is stored under the key observe
     * would use.
     */
    @Override
    public void ticketsLoaded(List<Ticket> loadedTickets, World world) {
        if (!(world instanceof WorldServer)) {
            return;
        }

        for (Ticket ticket : loadedTickets) {
            BlockPos pos = readTicketPos(ticket);
            if (pos == null) {
                ForgeChunkManager.releaseTicket(ticket);
                continue;
            }
            forceObservedChunks(ticket, pos);
            tickets.put(key(world, pos), ticket);
        }
    }

    public void releaseWorld(World world) {
        // Compares World objects by identity and removes entries through the iterator while
        // looping. The tickets themselves are not passed to releaseTicket here.
        Iterator<Entry<String, Ticket>> iterator = tickets.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Ticket> entry = iterator.next();
            if (entry.getValue().world == world) {
                iterator.remove();
            }
        }
    }

    private static void writeTicketData(Ticket ticket, BlockPos pos) {
        NBTTagCompound data = ticket.getModData();
        data.func_74768_a("x", pos.func_177958_n());
        data.func_74768_a("y", pos.func_177956_o());
        data.func_74768_a("z", pos.func_177952_p());
    }

    private static BlockPos readTicketPos(Ticket ticket) {
        NBTTagCompound data = ticket.getModData();
        // Any missing coordinate gives null, which ticketsLoaded treats as an unusable ticket.
        if (!data.func_74764_b("x") || !data.func_74764_b("y") || !data.func_74764_b("z")) {
            return null;
        }
        return new BlockPos(data.func_74762_e("x"), data.func_74762_e("y"), data.func_74762_e("z"));
    }

    // Keeps every chunk within the radius around the door force-loaded.
    private static void forceObservedChunks(Ticket ticket, BlockPos pos) {
        int radius = BelrotixPortalDoor.CHUNK_OBSERVER_RADIUS_BLOCKS;
        // Shifting right by 4 divides by 16 and rounds toward negative infinity, so negative
        // coordinates land in the correct chunk. For example, with a radius of 32 and x = -5:
        // (-37) >> 4 = -3 and 27 >> 4 = 1, which gives chunk columns -3 to 1.
        int minimumX = (pos.func_177958_n() - radius) >> 4;
        int maximumX = (pos.func_177958_n() + radius) >> 4;
        int minimumZ = (pos.func_177952_p() - radius) >> 4;
        int maximumZ = (pos.func_177952_p() + radius) >> 4;
        // The depth is set to the chunk count of the square, for example 5 by 5 = 25, so the list
        // can hold every chunk forced below. The max(1, ...) keeps the depth positive.
        int requiredDepth = (maximumX - minimumX + 1) * (maximumZ - minimumZ + 1);
        ticket.setChunkListDepth(Math.max(1, requiredDepth));
        for (int chunkX = minimumX; chunkX <= maximumX; chunkX++) {
            for (int chunkZ = minimumZ; chunkZ <= maximumZ; chunkZ++) {
                ForgeChunkManager.forceChunk(ticket, new ChunkPos(chunkX, chunkZ));
            }
        }
    }

    private static String key(World world, BlockPos pos) {
        // Includes the dimension, so the same position in two dimensions gives two different keys.
        return world.field_73011_w.getDimension() + ":" + pos.func_177986_g();
    }
}
