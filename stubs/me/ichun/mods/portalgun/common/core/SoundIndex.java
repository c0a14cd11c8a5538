// Stand-in for PortalGun (replacement written from this mod's calls): its sounds.
package me.ichun.mods.portalgun.common.core;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public final class SoundIndex {
    public static final SoundEvent p_portal_open_blue = new SoundEvent(new ResourceLocation("portalgun", "portal_open_blue"));
    public static final SoundEvent p_portal_open_red = new SoundEvent(new ResourceLocation("portalgun", "portal_open_red"));

    private SoundIndex() {}
}
