// Stand-in for PortalGun (replacement written from this mod's calls): a channel's two portal colours.
package me.ichun.mods.portalgun.common.portal.info;

public class ChannelInfo {
    public static final int DEFAULT_COLOUR_A = 0x2D8CFF, DEFAULT_COLOUR_B = 0xFF8A1E;

    public final String uuid, channelName;
    public int colourA = DEFAULT_COLOUR_A, colourB = DEFAULT_COLOUR_B;

    public ChannelInfo(String uuid, String channelName) { this.uuid = uuid; this.channelName = channelName; }
}
