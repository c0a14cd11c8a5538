// Stand-in for Minecraft 1.12.2 (host, not rebuilt): the client, with its world and font.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public WorldClient field_71441_e; // world
    public FontRenderer field_71466_p; // fontRenderer

    public static Minecraft func_71410_x() { return INSTANCE; } // getMinecraft

    /** The client's tick: the tick event's start, the client world's tick, the tick event's end. */
    public void runTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71441_e != null) field_71441_e.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
