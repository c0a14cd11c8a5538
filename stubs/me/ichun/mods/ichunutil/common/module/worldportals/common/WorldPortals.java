// Stand-in for iChunUtil (replacement written from this mod's calls): the world portals module's handlers.
package me.ichun.mods.ichunutil.common.module.worldportals.common;

import me.ichun.mods.ichunutil.common.module.worldportals.client.EventHandlerClient;

public final class WorldPortals {
    /** Set by the client side of a mod that uses world portals; null on a server. */
    public static EventHandlerClient eventHandlerClient;

    private WorldPortals() {}
}
