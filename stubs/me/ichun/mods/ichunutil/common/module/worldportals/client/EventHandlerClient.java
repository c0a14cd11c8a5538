// Stand-in for iChunUtil (replacement written from this mod's calls): the client handler of world portals.
package me.ichun.mods.ichunutil.common.module.worldportals.client;

public class EventHandlerClient {
    public final RenderGlobalProxy renderGlobalProxy = new RenderGlobalProxy();
}
