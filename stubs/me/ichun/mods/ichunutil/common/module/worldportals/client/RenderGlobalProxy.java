// Stand-in for iChunUtil (replacement written from this mod's calls): the view each rendered portal looks through.
package me.ichun.mods.ichunutil.common.module.worldportals.client;

import java.util.IdentityHashMap;
import java.util.Map;

import me.ichun.mods.ichunutil.common.module.worldportals.common.portal.WorldPortal;

public class RenderGlobalProxy {
    /** One view per portal that has been rendered and not released. */
    public final Map<WorldPortal, Object> viewFrusta = new IdentityHashMap<WorldPortal, Object>();

    public Object getViewFrustum(WorldPortal portal) { return viewFrusta.computeIfAbsent(portal, key -> new Object()); }

    public void releaseViewFrustum(WorldPortal portal) { viewFrusta.remove(portal); }
}
