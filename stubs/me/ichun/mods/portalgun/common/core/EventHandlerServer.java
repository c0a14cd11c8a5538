// Stand-in for PortalGun (replacement written from this mod's calls): the server's channels and placed portals.
package me.ichun.mods.portalgun.common.core;

import java.util.HashMap;
import java.util.Map;

import me.ichun.mods.portalgun.common.portal.info.ChannelInfo;
import me.ichun.mods.portalgun.common.portal.world.PortalWorldSaveData;

public class EventHandlerServer {
    private final Map<String, ChannelInfo> channels = new HashMap<String, ChannelInfo>();
    private final Map<Integer, PortalWorldSaveData> saveData = new HashMap<Integer, PortalWorldSaveData>();

    /** The same channel for the same owner and name every time; made on the first lookup. */
    public ChannelInfo lookupChannel(String uuid, String channelName) {
        return channels.computeIfAbsent(uuid + "\n" + channelName, key -> new ChannelInfo(uuid, channelName));
    }

    public PortalWorldSaveData getWorldSaveData(int dimension) {
        return saveData.computeIfAbsent(dimension, key -> new PortalWorldSaveData());
    }
}
