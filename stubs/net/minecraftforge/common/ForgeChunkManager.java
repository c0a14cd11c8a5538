// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): chunk-loading tickets, forced chunks, and tickets handed back when a world loads again.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraftforge.event.world.WorldEvent;

public final class ForgeChunkManager {
    private static final Map<Object, LoadingCallback> CALLBACKS = new HashMap<Object, LoadingCallback>();
    private static final List<Ticket> TICKETS = new ArrayList<Ticket>();
    private static final Map<Integer, List<Ticket>> SAVED = new HashMap<Integer, List<Ticket>>();

    private ForgeChunkManager() {}

    public interface LoadingCallback {
        void ticketsLoaded(List<Ticket> tickets, World world);
    }

    public enum Type { NORMAL }

    public static class Ticket {
        public final World world;
        private final Object mod;
        private final Type type;
        private NBTTagCompound modData = new NBTTagCompound();
        private int chunkListDepth = 25;
        private final LinkedList<ChunkPos> chunks = new LinkedList<ChunkPos>();

        Ticket(Object mod, World world, Type type) { this.mod = mod; this.world = world; this.type = type; }

        public NBTTagCompound getModData() { return modData; }
        public void setChunkListDepth(int depth) { chunkListDepth = depth; }
    }

    public static void setForcedChunkLoadingCallback(Object mod, LoadingCallback callback) { CALLBACKS.put(mod, callback); }

    /** Null for a mod that set no callback. */
    public static Ticket requestTicket(Object mod, World world, Type type) {
        if (!CALLBACKS.containsKey(mod)) return null;
        Ticket ticket = new Ticket(mod, world, type);
        TICKETS.add(ticket);
        return ticket;
    }

    /** Keeps at most the ticket's chunk list depth; the oldest chunk goes first. */
    public static void forceChunk(Ticket ticket, ChunkPos chunk) {
        if (ticket.chunks.contains(chunk)) return;
        ticket.chunks.add(chunk);
        while (ticket.chunks.size() > ticket.chunkListDepth) ticket.chunks.removeFirst();
    }

    public static void releaseTicket(Ticket ticket) {
        TICKETS.remove(ticket);
        ticket.chunks.clear();
    }

    /** How many more tickets the mod may hold in that world, out of Forge's default 200. */
    public static int ticketCountAvailableFor(Object mod, World world) {
        int held = 0;
        for (Ticket ticket : TICKETS)
            if (ticket.mod == mod && ticket.world == world) held++;
        return 200 - held;
    }

    public static Set<ChunkPos> getPersistentChunksFor(World world) {
        Set<ChunkPos> forced = new HashSet<ChunkPos>();
        for (Ticket ticket : TICKETS)
            if (ticket.world == world) forced.addAll(ticket.chunks);
        return forced;
    }

    /** The host unloading a world: the unload event, then the world's tickets are saved with their mod data. */
    public static void unloadWorld(World world) {
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
        List<Ticket> saved = SAVED.computeIfAbsent(world.field_73011_w.getDimension(), key -> new ArrayList<Ticket>());
        for (Ticket ticket : new ArrayList<Ticket>(TICKETS)) {
            if (ticket.world != world) continue;
            TICKETS.remove(ticket);
            saved.add(ticket);
        }
    }

    /** The host loading a world of a saved dimension: each mod gets its saved tickets back, bound to the new world. */
    public static void loadWorld(World world) {
        List<Ticket> saved = SAVED.remove(world.field_73011_w.getDimension());
        if (saved == null) return;
        for (Map.Entry<Object, LoadingCallback> mod : CALLBACKS.entrySet()) {
            List<Ticket> loaded = new ArrayList<Ticket>();
            for (Ticket old : saved) {
                if (old.mod != mod.getKey()) continue;
                Ticket ticket = new Ticket(old.mod, world, old.type);
                ticket.modData = old.modData.copy();
                TICKETS.add(ticket);
                loaded.add(ticket);
            }
            if (!loaded.isEmpty()) mod.getValue().ticketsLoaded(loaded, world);
        }
    }
}
