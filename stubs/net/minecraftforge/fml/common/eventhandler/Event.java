// Stand-in for Minecraft Forge 1.12.2 (host, not rebuilt): the base of every event.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    /** The type argument a generic event is posted for; null for the rest. */
    public Class<?> getGenericType() { return null; }
}
