/*
 * Runs a block entity that links a type A and a type B portal door into a pair of PortalGun
 * portals, each spread over the largest matching rectangle of wall beside its door. Every loaded
 * door sits in one shared weak set. Pairing looks for the nearest door of the opposite type with
 * the same PairId (or, for unbound doors, the same label) that also picks this door back. Each
 * server tick passes work to the pair's Door A, which opens the portals while either door is
 * powered or button-latched, holds them through a grace period after power loss, repairs or closes
 * them when PortalGun state or the surface breaks, and copies its status to both doors. State is
 * saved to NBT, and clients load the same compound through the update tag and packet handlers.
 */
package com.belrotix.portaldoor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import me.ichun.mods.portalgun.common.PortalGun;
import me.ichun.mods.portalgun.common.core.SoundIndex;
import me.ichun.mods.portalgun.common.portal.PortalGunHelper;
import me.ichun.mods.portalgun.common.portal.info.ChannelInfo;
import me.ichun.mods.portalgun.common.portal.info.PortalInfo;
import me.ichun.mods.portalgun.common.portal.world.PortalPlacement;
import me.ichun.mods.portalgun.common.tileentity.TilePortalBase;

import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class TilePortalDoor extends TileEntity implements ITickable
{
    /**
     * Every loaded door registers here, and all pairing lookups scan this set. Because it is
     * backed by a WeakHashMap, an entry that is never removed still drops out once the door is
     * garbage-collected. It is synchronized and lookups scan a copy, because in a single-player
     * game the client's doors load and unload on another thread.
     */
    private static final Set<TilePortalDoor> LOADED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<TilePortalDoor, Boolean>()));

    /**
     * Label used for unbound pairing and as a colour seed. setChannel and func_145839_a replace
     * blank values with DEFAULT_CHANNEL.
     */
    private String channel = BelrotixPortalDoor.DEFAULT_CHANNEL;
    /**
     * Entanglement id; empty means unbound, and the door pairs by label instead. findCounterpart
     * never pairs a bound door with an unbound one, and findIncompatibleEndpoint reports that
     * mismatch.
     */
    private String pairId = "";
    /**
     * Stored role, which isTypeA consults only when the block at the door's position is not a
     * BlockPortalDoor; otherwise the block's own type decides.
     */
    private String pairRole = PortalDoorNbt.ROLE_A;
    /**
     * PortalGun channel the open portals were spawned on, built by makePortalChannel and emptied
     * on close. removeEndpoint falls back to channel when this is empty.
     */
    private String activePortalChannel = "";
    /**
     * Which direction counts as up across the portal surface. Every read and write passes through
     * normalizeSurfaceUp against the door's current facing.
     */
    private EnumFacing surfaceUpFacing = EnumFacing.UP;
    /**
     * Master block of this door's spawned portal. clearActiveSurface resets it to the origin. It
     * is read by the health check, the client refresh and the open sound.
     */
    private BlockPos activePortalMasterPos = BlockPos.field_177992_a;
    /**
     * Blocks behind the spawned cells and behind the extra top row. If any stops being solid,
     * isActiveSurfaceIntact fails and the pair closes. Saved as flat x,y,z triples.
     */
    private final List<BlockPos> activeSurfaceSupports = new ArrayList<BlockPos>();
    private int activePortalWidth;
    private int activePortalHeight;

    /**
     * Set by the button. Keeps the pair open without redstone until a surface break or a failed
     * open clears it on both doors.
     */
    private boolean manualLatched;
    private boolean active;
    private boolean connected;
    /**
     * Starts true, so the first server tick after placement or load runs a pair update at once
     * instead of waiting for the five-tick cadence.
     */
    private boolean updateRequested = true;
    /**
     * Counts this door's server ticks since load. It drives the observer cadence and the five-tick
     * update cadence, and on the manager also the refresh cadence.
     */
    private int tickCounter;
    /**
     * World time when the open pair first found no power, or -1 while powered or closed. The
     * manager copies it to the counterpart, so both doors share one grace window.
     */
    private long unpoweredSinceTick = -1L;
    private String lastStatus = "Idle.";

    @Override
    public void func_145829_t()
    {
        // Registers the door for pairing lookups. Chunk observation starts only in a server-side
        // world (field_72995_K false), because the client copy returns early from every tick.
        super.func_145829_t();
        LOADED.add(this);

        if (field_145850_b != null && !field_145850_b.field_72995_K)
        {
            PortalDoorChunkObserver.INSTANCE.observe(this);
        }
    }

    @Override
    public void func_145843_s()
    {
        // The pair is torn down before this door leaves LOADED. closeManagedPair finds the
        // counterpart by scanning LOADED, and the mutual-nearest check needs this door to still be
        // listed there.
        if (field_145850_b != null && !field_145850_b.field_72995_K)
        {
            closeManagedPair();
            PortalDoorChunkObserver.INSTANCE.release(this);
        }
        LOADED.remove(this);
        super.func_145843_s();
    }

    @Override
    public void onChunkUnload()
    {
        // Unlike removal, this neither closes the pair nor releases chunk observation; it only
        // takes the door out of LOADED.
        LOADED.remove(this);
        super.onChunkUnload();
    }

    @Override
    public void func_73660_a()
    {
        // All pairing work happens on the server; the client copy only receives state through the
        // NBT handlers.
        if (field_145850_b == null || field_145850_b.field_72995_K)
        {
            return;
        }

        tickCounter++;

        // Re-registers with the chunk observer once every 20 ticks: on ticks 1, 21, 41 and so on.
        if (tickCounter % 20 == 1)
        {
            PortalDoorChunkObserver.INSTANCE.observe(this);
        }

        // An update runs when one was requested, on every tick while open (so the grace window is
        // checked each tick), and otherwise every fifth tick to notice new power or a new partner.
        if (updateRequested || active || tickCounter % 5 == 0)
        {
            updateRequested = false;
            updateManagedPair();
        }
    }

    public boolean isConnected()
    {
        // An open door counts as connected even if its connected flag is false.
        return connected || active;
    }

    public boolean isActivePortalOpen()
    {
        return active;
    }

    public boolean isButtonHidden()
    {
        return active;
    }

    /**
     * Server only. The latch goes on this door alone. updatePairAsManager treats a latch on either
     * door as a reason to open, and requestPairUpdate flags both doors so the manager acts on its
     * next tick.
     */
    public void activateManualLatch()
    {
        if (field_145850_b == null || field_145850_b.field_72995_K)
        {
            return;
        }

        manualLatched = true;
        lastStatus = "Button pressed: portal will remain open until its detected surface is broken.";
        requestPairUpdate();
        sync();
    }

    public boolean isManualLatched()
    {
        return manualLatched;
    }

    public void clearManualActivation()
    {
        // Finds the counterpart once, so the latch is cleared on both doors and both send their
        // new state. Without a loaded counterpart, only this door changes.
        final TilePortalDoor counterpart = findCounterpart();
        clearManualLatch(counterpart);
        sync();
        if (counterpart != null)
        {
            counterpart.sync();
        }
    }

    public boolean isVisualTypeA()
    {
        return isTypeA();
    }

    public EnumFacing getVisualFacing()
    {
        return getFacing();
    }

    public void setSurfaceUpFacing(EnumFacing facing)
    {
        // A wall door always normalizes to UP, so passing any other facing to a wall door leaves
        // the field unchanged and triggers no update.
        final EnumFacing normalized = normalizeSurfaceUp(facing);
        if (surfaceUpFacing != normalized)
        {
            surfaceUpFacing = normalized;
            requestPairUpdate();
            sync();
        }
    }

    public int getSharedVisualColor()
    {
        // Seed priority is the live portal channel, then the PairId, then the label. Both doors of
        // an open pair share that channel, so they get the same colour.
        String seed = activePortalChannel;
        if (seed == null || seed.trim().isEmpty())
        {
            seed = hasPairId() ? pairId : channel;
        }

        final int hash = seed == null ? 0 : seed.hashCode();
        // The hash is masked to a non-negative value and reduced to a whole-degree hue. For
        // example, a hash of -5 masks to 2147483643, which mod 360 is 123, giving hue 123/360. A
        // null seed gives hue 0.
        final float hue = (hash & 0x7fffffff) % 360;
        return Color.HSBtoRGB(hue / 360.0F, 0.82F, 1.0F) & 0xffffff;
    }

    public String getChannel()
    {
        return channel;
    }

    public void setChannel(String channel)
    {
        // Null and whitespace-only input both fall back to DEFAULT_CHANNEL; other input is
        // trimmed.
        String cleaned = channel == null ? "" : channel.trim();
        if (cleaned.isEmpty())
        {
            cleaned = BelrotixPortalDoor.DEFAULT_CHANNEL;
        }

        // The old pair is closed while the old label is still set. For an unbound door,
        // closeManagedPair finds the counterpart by label; changing the label first would let it
        // reach only this door's own endpoint.
        if (!cleaned.equals(this.channel))
        {
            closeManagedPair();
            this.channel = cleaned;
            lastStatus = "Channel set to '" + cleaned + "'.";
            requestPairUpdate();
            sync();
        }
    }

    public void applyPlacedStack(ItemStack stack, String fallbackRole)
    {
        final String stackPairId = PortalDoorNbt.getPairId(stack);
        final String stackRole = PortalDoorNbt.getPairRole(stack);
        final String stackLabel = PortalDoorNbt.getPairLabel(stack);
        // A blank role on the stack falls back to fallbackRole before normalizing.
        final String inferredRole = PortalDoorNbt.normalizeRole(stackRole.isEmpty() ? fallbackRole : stackRole);
        boolean changed = false;

        // As in setChannel, the pair is closed while the old PairId can still find it. Label and
        // role changes are written without closing.
        if (!PortalDoorNbt.clean(stackPairId).equals(pairId))
        {
            closeManagedPair();
            pairId = PortalDoorNbt.clean(stackPairId);
            changed = true;
        }

        if (!PortalDoorNbt.cleanOrDefault(stackLabel).equals(channel))
        {
            channel = PortalDoorNbt.cleanOrDefault(stackLabel);
            changed = true;
        }

        if (!inferredRole.equals(pairRole))
        {
            pairRole = inferredRole;
            changed = true;
        }

        // The status is set and a pair update requested on every call; a sync is sent only when
        // some field actually changed.
        lastStatus = hasPairId() ? "Entangled endpoint bound to PairId " + PortalDoorNbt.shortPairId(pairId) + "." : "Legacy endpoint using label pairing.";
        requestPairUpdate();

        if (changed)
        {
            sync();
        }
    }

    public void writeToDoorStack(ItemStack stack, String fallbackRole)
    {
        // Copies the door's binding onto an item, so it can be placed again with the same pairing.
        // A blank role uses fallbackRole.
        final String label = PortalDoorNbt.cleanOrDefault(channel);
        final String role = PortalDoorNbt.normalizeRole(pairRole == null || pairRole.isEmpty() ? fallbackRole : pairRole);
        PortalDoorNbt.writeDoor(stack, pairId, label, role);
        // The stack is renamed to the label only for a non-default label.
        if (!BelrotixPortalDoor.DEFAULT_CHANNEL.equals(label))
        {
            stack.func_151001_c(label);
        }
    }

    public void requestPairUpdate()
    {
        // Flags both doors because either one may tick next; updateManagedPair then routes the
        // work to Door A.
        updateRequested = true;
        final TilePortalDoor counterpart = findCounterpart();
        if (counterpart != null)
        {
            counterpart.updateRequested = true;
        }
    }

    public String describe()
    {
        final String side = isTypeA() ? "A" : "B";
        final TilePortalDoor counterpart = findCounterpart();
        // An incompatible endpoint is searched for only when no counterpart is found. The pair
        // text then names which side is bound and which is not.
        final TilePortalDoor incompatible = counterpart == null ? findIncompatibleEndpoint() : null;
        String pairText = counterpart == null ? "no matching endpoint loaded" : "paired with " + counterpart.func_174877_v();
        if (incompatible != null)
        {
            pairText = hasPairId() ? "entangled, but matching Door " + (incompatible.isTypeA() ? "A" : "B") + " at " + incompatible.func_174877_v() + " is legacy/unbound" : "legacy/unbound, but matching Door " + (incompatible.isTypeA() ? "A" : "B") + " at " + incompatible.func_174877_v() + " is entangled";
        }
        final String bindingText = hasPairId() ? "bound=true, pairId=" + PortalDoorNbt.shortPairId(pairId) : "bound=false, legacy label pairing enabled";
        final String duplicateText = hasDuplicateSameRole() ? ", warning=duplicate same-role entangled endpoint loaded" : "";

        final String activeText = activePortalChannel.isEmpty() ? "" : ", internalPortalChannel='" + activePortalChannel + "'";
        final String activationText = manualLatched ? ", activation=latched button" : ", activation=redstone/idle";
        // A width above 0 means a surface is recorded; clearActiveSurface zeroes it on close.
        final String surfaceText = activePortalWidth > 0 ? ", surface=" + activePortalWidth + "x" + activePortalHeight + ", surfaceUp=" + getSurfaceUpFacing() : ", surface=not detected";
        return "Portal Door " + side + " label='" + channel + "', " + bindingText + ", facing=" + getFacing() + surfaceText + ", " + pairText + ", active=" + active + activationText + activeText + duplicateText + ". " + lastStatus;
    }

    public void closeManagedPair()
    {
        if (field_145850_b == null || field_145850_b.field_72995_K)
        {
            return;
        }

        // Door A does the closing, so both doors' endpoints and flags reset together. A Door B
        // whose counterpart cannot be found can only remove its own endpoint and mark itself
        // inactive.
        final TilePortalDoor manager = isTypeA() ? this : findCounterpart();
        if (manager != null)
        {
            manager.closePair(manager.findCounterpart());
            return;
        }

        removeEndpoint(this);
        active = false;
        sync();
    }

    private void updateManagedPair()
    {
        // Door A always drives the pair; Door B defers to its counterpart.
        final TilePortalDoor manager = isTypeA() ? this : findCounterpart();
        // A Door B with no mutual counterpart returns here without changing its own status or
        // flags.
        if (manager == null)
        {
            return;
        }

        manager.updatePairAsManager();
    }

    private void updatePairAsManager()
    {
        // Decision order: with no counterpart, close and report waiting. With no power or latch,
        // start or run out the grace window. For an open pair, check it every
        // PORTAL_REFRESH_TICKS. Otherwise, open the pair.
        final TilePortalDoor counterpart = findCounterpart();
        if (counterpart == null)
        {
            // With no counterpart to pass, closePair removes only this door's endpoint.
            if (active)
            {
                closePair(null);
            }
            connected = false;
            resetGrace(null);
            final TilePortalDoor incompatible = findIncompatibleEndpoint();
            if (incompatible != null)
            {
                lastStatus = hasPairId() ? "Waiting: this endpoint is entangled, but the matching Door " + (incompatible.isTypeA() ? "A" : "B") + " is legacy/unbound. It will not pair by label." : "Waiting: this endpoint is legacy/unbound, but the matching Door " + (incompatible.isTypeA() ? "A" : "B") + " is entangled. It will not pair by label.";
            }
            else
            {
                lastStatus = hasPairId() ? "Waiting for matching entangled Portal Door B with PairId " + PortalDoorNbt.shortPairId(pairId) + "." : "Waiting for matching legacy Portal Door B on label '" + channel + "'.";
            }
            sync();
            return;
        }

        // Both doors are marked connected once they find each other. A sync is sent only on that
        // change, so idle ticks send nothing.
        if (!connected || !counterpart.connected)
        {
            connected = true;
            counterpart.connected = true;
            sync();
            counterpart.sync();
        }

        // A latch or power on either door is enough to keep the pair open.
        final boolean shouldBeOpen = manualLatched || counterpart.manualLatched || isEndpointPowered() || counterpart.isEndpointPowered();
        if (!shouldBeOpen)
        {
            if (active || counterpart.active)
            {
                // Grace applies only if either side is still open. With G = CLOSE_GRACE_TICKS and
                // power lost at world time 1000, the pair stays open through time 1000+G-1 and
                // closes on the first update at or after 1000+G.
                final long now = field_145850_b.func_82737_E();
                startGrace(counterpart, now);

                // Keep the portal open briefly after power loss so entities mid-transit can pass.
                if (now - unpoweredSinceTick < BelrotixPortalDoor.CLOSE_GRACE_TICKS)
                {
                    lastStatus = "Open: redstone lost, closing after short walk-through grace.";
                    counterpart.lastStatus = lastStatus;
                    return;
                }

                // closePair also clears unpoweredSinceTick on both doors; resetGrace below covers
                // the case where neither side was open.
                closePair(counterpart);
                lastStatus = "Closed: neither endpoint is powered after grace.";
                counterpart.lastStatus = lastStatus;
                sync();
                counterpart.sync();
            }
            resetGrace(counterpart);
            return;
        }

        // Power or a latch is present, so any running grace window is cancelled.
        resetGrace(counterpart);

        if (active && counterpart.active)
        {
            // The refresh cadence uses this manager's tickCounter only; the counterpart's counter
            // plays no part.
            if (tickCounter % BelrotixPortalDoor.PORTAL_REFRESH_TICKS == 0)
            {
                if (!isActiveSurfaceIntact() || !counterpart.isActiveSurfaceIntact())
                {
                    // A broken surface also clears the latch, so the pair reopens on a later
                    // update only if redstone is still present and a new surface is found.
                    final boolean wasLatched = manualLatched || counterpart.manualLatched;
                    clearManualLatch(counterpart);
                    closePair(counterpart);
                    lastStatus = wasLatched ? "Closed: a latched portal surface was broken; press the restored button to detect and open it again." : "Closed: an active redstone portal surface was broken.";
                    counterpart.lastStatus = lastStatus;
                    sync();
                    counterpart.sync();
                    return;
                }

                // If PortalGun's blocks or placements no longer match what was spawned, openPair
                // closes and respawns both endpoints. The channel is rebuilt from the same
                // positions and PairId, so it is the same channel.
                if (!isActivePairHealthy(counterpart))
                {
                    lastStatus = "Repair: PortalGun endpoint state went stale; respawning managed portal pair.";
                    counterpart.lastStatus = lastStatus;
                    openPair(counterpart);
                    return;
                }

                // A healthy pair only has its door and portal blocks re-sent.
                refreshActivePair(counterpart);
            }

            lastStatus = (!manualLatched && !counterpart.manualLatched) ? "Open: powered by redstone." : "Open: button latched until either detected surface is broken.";
            counterpart.lastStatus = lastStatus;
            return;
        }

        // Reached when power or a latch is present and at least one side is not open.
        openPair(counterpart);
    }

    private void openPair(TilePortalDoor counterpart)
    {
        // The channel is derived before closing. closePair removes the old endpoints using each
        // door's previous activePortalChannel, and the new infos then use the derived one.
        final String portalChannel = makePortalChannel(counterpart);
        closePair(counterpart);

        final PortalInfo aInfo = createInfo(true, portalChannel);
        final PortalInfo bInfo = counterpart.createInfo(false, portalChannel);
        // Each door measures its own surface using its own facing and surface-up. A null means no
        // valid rectangle includes that door's button.
        final PortalSurface aSurface = findLargestSurface(aInfo);
        final PortalSurface bSurface = counterpart.findLargestSurface(bInfo);

        if (aSurface == null || bSurface == null)
        {
            clearManualLatch(counterpart);
            lastStatus = aSurface == null ? "Failed: Door A could not find a rectangular wall, floor, or ceiling surface beside its button." : "Failed: Door B could not find a rectangular wall, floor, or ceiling surface beside its button.";
            counterpart.lastStatus = lastStatus;
            sync();
            counterpart.sync();
            return;
        }

        // Width and logical height must match exactly: a 2x3 and a 3x2 surface have equal area but
        // are rejected. Both failure paths clear the latch, so only redstone keeps retrying.
        if (aSurface.width != bSurface.width || aSurface.logicalHeight != bSurface.logicalHeight)
        {
            clearManualLatch(counterpart);
            lastStatus = "Failed: the detected A and B portal surfaces must have matching width and height.";
            counterpart.lastStatus = lastStatus;
            sync();
            counterpart.sync();
            return;
        }

        // B is spawned only if A succeeded, so a failed A never leaves a lone B portal. Any
        // failure falls through to the cleanup below.
        final boolean aOk = spawnEndpoint(this, aInfo, aSurface);
        final boolean bOk = aOk && spawnEndpoint(counterpart, bInfo, bSurface);

        if (aOk && bOk)
        {
            active = true;
            counterpart.active = true;
            activePortalChannel = portalChannel;
            counterpart.activePortalChannel = portalChannel;
            resetGrace(counterpart);
            lastStatus = (hasDuplicateSameRole() || counterpart.hasDuplicateSameRole()) ? "Open: rectangular " + activePortalWidth + "x" + activePortalHeight + " and " + counterpart.activePortalWidth + "x" + counterpart.activePortalHeight + " wall surfaces linked. Warning: duplicate entangled endpoints with the same role were detected." : "Open: rectangular " + activePortalWidth + "x" + activePortalHeight + " and " + counterpart.activePortalWidth + "x" + counterpart.activePortalHeight + " wall surfaces linked.";
            counterpart.lastStatus = lastStatus;
            playOpenSound(this);
            playOpenSound(counterpart);
            sync();
            counterpart.sync();
            return;
        }

        // Cleanup after a failed spawn: removes whatever was placed, clears the latch and grace,
        // and leaves both doors closed.
        closePair(counterpart);
        active = false;
        counterpart.active = false;
        clearManualLatch(counterpart);
        resetGrace(counterpart);
        // spawnEndpoint may have written a specific failure message on this door. It is kept
        // unless the status is empty or still an Open message, and is then copied to the
        // counterpart.
        if (lastStatus == null || lastStatus.isEmpty() || lastStatus.startsWith("Open"))
        {
            lastStatus = "Failed: PortalGun rejected a detected rectangular surface.";
        }
        counterpart.lastStatus = lastStatus;
        sync();
        counterpart.sync();
    }

    private void closePair(TilePortalDoor counterpart)
    {
        // Removal runs before activePortalChannel is cleared, because removeEndpoint builds the
        // PortalInfo from that channel. A null counterpart resets only this door.
        removeEndpoint(this);
        active = false;
        connected = false;
        activePortalChannel = "";
        clearActiveSurface();
        unpoweredSinceTick = -1L;

        if (counterpart != null)
        {
            removeEndpoint(counterpart);
            counterpart.active = false;
            counterpart.connected = false;
            counterpart.activePortalChannel = "";
            counterpart.clearActiveSurface();
            counterpart.unpoweredSinceTick = -1L;
            counterpart.sync();
        }

        sync();
    }

    private boolean isActivePairHealthy(TilePortalDoor counterpart)
    {
        // A pair with no recorded channel is never healthy, which makes the caller respawn it.
        if (counterpart == null || activePortalChannel == null || activePortalChannel.isEmpty())
        {
            return false;
        }

        return isPortalEndpointHealthy(this, true, activePortalChannel) && isPortalEndpointHealthy(counterpart, false, activePortalChannel);
    }

    private boolean isPortalEndpointHealthy(TilePortalDoor endpoint, boolean typeA, String portalChannel)
    {
        // A height below 3 fails, because findLargestSurface only produces logical heights of 3 or
        // more (baseHeight starts at 2).
        if (PortalGun.blockPortal == null || endpoint.field_145850_b == null || endpoint.activePortalMasterPos == null || endpoint.activePortalWidth < 1 || endpoint.activePortalHeight < 3)
        {
            return false;
        }

        final BlockPos master = endpoint.activePortalMasterPos;
        if (!endpoint.field_145850_b.func_175667_e(master) || endpoint.field_145850_b.func_180495_p(master).func_177230_c() != PortalGun.blockPortal)
        {
            return false;
        }

        // The expected info is rebuilt from the same owner, channel and side, so isSameType
        // matches only this pair's portal for that side.
        final PortalInfo expected = endpoint.createInfo(typeA, portalChannel);
        return hasMatchingPlacement(endpoint.field_145850_b.func_175625_s(master), expected, endpoint.activePortalWidth, endpoint.activePortalHeight);
    }

    private boolean hasMatchingPlacement(TileEntity tile, PortalInfo expected, int width, int height)
    {
        if (!(tile instanceof TilePortalBase))
        {
            return false;
        }

        for (PortalPlacement placement : ((TilePortalBase) tile).portals.values())
        {
            if (placement == null || placement.destroyed || placement.getPortal() == null)
            {
                continue;
            }

            // The rounded width and height must equal the logical size that spawnEndpoint
            // requested through setSize, and every cell must still be a portal block.
            if (placement.getPortal().isSameType(expected) && Math.round(placement.getWidth()) == width && Math.round(placement.getHeight()) == height && hasHealthyPortalCells(placement))
            {
                return true;
            }
        }
        return false;
    }

    private boolean hasHealthyPortalCells(PortalPlacement placement)
    {
        // Requires at least two cells, the same minimum that spawnEndpoint and
        // isDetectedSurfaceValid use. Every cell must be loaded and still be a PortalGun portal
        // block.
        if (placement.portalSpots == null || placement.portalSpots.length < 2)
        {
            return false;
        }

        for (BlockPos spot : placement.portalSpots)
        {
            if (!field_145850_b.func_175667_e(spot) || field_145850_b.func_180495_p(spot).func_177230_c() != PortalGun.blockPortal)
            {
                return false;
            }
        }
        return true;
    }

    private void refreshActivePair(TilePortalDoor counterpart)
    {
        refreshPortalClientState(this);
        refreshPortalClientState(counterpart);
    }

    private void refreshPortalClientState(TilePortalDoor endpoint)
    {
        if (endpoint == null || endpoint.field_145850_b == null)
        {
            return;
        }

        // Re-sends the door block first, then every cell of every placement on the master tile.
        // Returns early when the master is not loaded or is not a portal tile.
        refreshPortalBlock(endpoint.field_174879_c);

        if (endpoint.activePortalMasterPos == null || !endpoint.field_145850_b.func_175667_e(endpoint.activePortalMasterPos))
        {
            return;
        }

        final TileEntity tile = endpoint.field_145850_b.func_175625_s(endpoint.activePortalMasterPos);
        if (!(tile instanceof TilePortalBase))
        {
            return;
        }

        for (PortalPlacement placement : ((TilePortalBase) tile).portals.values())
        {
            if (placement == null || placement.portalSpots == null)
            {
                continue;
            }
            for (BlockPos spot : placement.portalSpots)
            {
                refreshPortalBlock(spot);
            }
        }
    }

    private void refreshPortalBlock(BlockPos portalPos)
    {
        if (field_145850_b == null || portalPos == null || !field_145850_b.func_175667_e(portalPos))
        {
            return;
        }

        // Marks the tile changed and re-notifies with identical old and new state, the same
        // pattern sync uses for the door; the block itself is not altered.
        final TileEntity tile = field_145850_b.func_175625_s(portalPos);
        if (tile != null)
        {
            tile.func_70296_d();
        }
        final IBlockState state = field_145850_b.func_180495_p(portalPos);
        field_145850_b.func_184138_a(portalPos, state, state, 3);
    }

    private boolean spawnEndpoint(TilePortalDoor endpoint, PortalInfo info, PortalSurface surface)
    {
        // Failure messages go to the endpoint's own lastStatus; openPair decides whether to keep
        // them.
        if (PortalGun.blockPortal == null || PortalGun.eventHandlerServer == null)
        {
            endpoint.lastStatus = "Failed: PortalGun is not initialized.";
            return false;
        }

        // PortalGun spawns at baseHeight, which leaves out the extra row where the button sits.
        // That row is covered afterwards only by resizing the placement.
        final boolean spawned = PortalGunHelper.spawnPortal(
            endpoint.field_145850_b,
            surface.anchor,
            endpoint.getFacing(),
            endpoint.getSurfaceUpFacing(),
            info,
            surface.width,
            surface.baseHeight,
            false
        );

        if (!spawned)
        {
            endpoint.lastStatus = "Failed: PortalGun rejected the detected " + surface.width + "x" + surface.logicalHeight + " surface at " + surface.anchor + ".";
            return false;
        }

        final PortalPlacement placement = info.getPortalPlacement(endpoint.field_145850_b);
        if (placement == null || placement.portalSpots == null || placement.portalSpots.length < 2)
        {
            endpoint.lastStatus = "Failed: PortalGun did not expose the spawned rectangular placement.";
            return false;
        }

        // Stretch to the logical height (one row taller than spawned) and shift half a block along "up" to stay centred.
        placement.setSize(surface.width, surface.logicalHeight);
        // The centre moves half a block along surface-up: with up = UP it shifts by (0, 0.5, 0);
        // with up = NORTH it shifts 0.5 toward negative Z.
        final EnumFacing up = endpoint.getSurfaceUpFacing();
        final Vec3d center = placement.getPosition();
        placement.setPosition(new Vec3d(
            center.field_72450_a + up.func_176730_m().func_177958_n() * 0.5D,
            center.field_72448_b + up.func_176730_m().func_177956_o() * 0.5D,
            center.field_72449_c + up.func_176730_m().func_177952_p() * 0.5D
        ));
        // Recorded only after the spawn succeeds. These values feed the health and surface checks
        // and are saved to NBT.
        endpoint.activePortalMasterPos = info.getPos();
        endpoint.activePortalWidth = surface.width;
        endpoint.activePortalHeight = surface.logicalHeight;
        endpoint.activeSurfaceSupports.clear();
        endpoint.activeSurfaceSupports.addAll(surface.supports);
        endpoint.refreshPortalClientState(endpoint);
        return true;
    }

    private PortalSurface findLargestSurface(PortalInfo info)
    {
        if (field_145850_b == null || field_174879_c == null)
        {
            return null;
        }

        final EnumFacing facing = getFacing();
        final EnumFacing up = getSurfaceUpFacing();
        // The block behind the door is the wall the button sits on. Every portal cell must be
        // backed by a block in exactly this state.
        final BlockPos buttonSupport = field_174879_c.func_177972_a(facing.func_176734_d());
        // The search anchor is one step from the button opposite surface-up, so a spawned
        // rectangle sits below the button's row.
        final BlockPos anchor = buttonSupport.func_177972_a(up.func_176734_d());
        final IBlockState selectedWall = field_145850_b.func_180495_p(buttonSupport);
        PortalSurface best = null;

        // Tries each base height from 2 to MAX_PORTAL_SURFACE_HEIGHT - 1 and each width from 1 to
        // MAX_PORTAL_SURFACE_WIDTH. PortalGunHelper is called for each pair unless its area is
        // below the best so far.
        for (int baseHeight = 2; baseHeight < BelrotixPortalDoor.MAX_PORTAL_SURFACE_HEIGHT; baseHeight++)
        {
            for (int width = 1; width <= BelrotixPortalDoor.MAX_PORTAL_SURFACE_WIDTH; width++)
            {
                // Area counts the extra row: width 3 with baseHeight 2 gives 3 x 3 = 9. Equal
                // areas are still tested, so the taller tie-break below can apply.
                final int area = width * (baseHeight + 1);
                if (best != null && area < best.area())
                {
                    continue;
                }

                final BlockPos[] spots = PortalGunHelper.canPlacePortal(field_145850_b, anchor, facing, up, info, width, baseHeight);
                if (!isDetectedSurfaceValid(spots, selectedWall, facing, up, width))
                {
                    continue;
                }

                final PortalSurface candidate = new PortalSurface(anchor, width, baseHeight, collectSurfaceSupports(spots, facing, up));
                // Larger area wins; on a tie, the taller surface wins. Because base heights rise
                // in the outer loop, a 3x4 (12) found later replaces an earlier 4x3 (12).
                if (best == null || candidate.area() > best.area() || (candidate.area() == best.area() && candidate.logicalHeight > best.logicalHeight))
                {
                    best = candidate;
                }
            }
        }

        return best;
    }

    private boolean isDetectedSurfaceValid(BlockPos[] spots, IBlockState selectedWall, EnumFacing facing, EnumFacing up, int width)
    {
        // Cells are deduplicated, so repeated positions cannot inflate the extra-row count.
        if (spots == null || spots.length < 2)
        {
            return false;
        }

        final Set<BlockPos> spotSet = new HashSet<BlockPos>();
        Collections.addAll(spotSet, spots);

        int extendedRowCells = 0;
        boolean includesButton = false;

        for (BlockPos spot : spotSet)
        {
            final BlockPos support = spot.func_177972_a(facing.func_176734_d());
            if (!selectedWall.equals(field_145850_b.func_180495_p(support)))
            {
                return false;
            }
            // The distance across the surface from the button must not exceed
            // CHUNK_OBSERVER_RADIUS_BLOCKS for any cell.
            if (horizontalDistanceFromButton(spot) > BelrotixPortalDoor.CHUNK_OBSERVER_RADIUS_BLOCKS)
            {
                return false;
            }

            // The row beyond the spawned cells must be open and contain the button itself.
            if (!spotSet.contains(spot.func_177972_a(up)))
            {
                final BlockPos extended = spot.func_177972_a(up);
                final BlockPos extendedSupport = extended.func_177972_a(facing.func_176734_d());
                if (!selectedWall.equals(field_145850_b.func_180495_p(extendedSupport)))
                {
                    return false;
                }
                if (extended.equals(field_174879_c))
                {
                    includesButton = true;
                }
                else if (!field_145850_b.func_175623_d(extended) && !field_145850_b.func_180495_p(extended).func_177230_c().func_176200_f(field_145850_b, extended))
                {
                    return false;
                }
                extendedRowCells++;
            }
        }

        // The extra row must hold exactly one cell per column, one of them at the button's
        // position: width 3 needs three extra cells. A column with a gap has two top cells, which
        // pushes the count past the width.
        return includesButton && extendedRowCells == width;
    }

    private List<BlockPos> collectSurfaceSupports(BlockPos[] spots, EnumFacing facing, EnumFacing up)
    {
        final Set<BlockPos> spotSet = new HashSet<BlockPos>();
        Collections.addAll(spotSet, spots);

        final Set<BlockPos> supports = new HashSet<BlockPos>();
        for (BlockPos spot : spotSet)
        {
            // Supports are the blocks behind each cell plus those behind the extra row, matching
            // the wall checks in isDetectedSurfaceValid.
            supports.add(spot.func_177972_a(facing.func_176734_d()));
            if (!spotSet.contains(spot.func_177972_a(up)))
            {
                supports.add(spot.func_177972_a(up).func_177972_a(facing.func_176734_d()));
            }
        }

        final List<BlockPos> sorted = new ArrayList<BlockPos>(supports);
        // Sorted by packed position, so the saved list has a stable order.
        Collections.sort(sorted, new Comparator<BlockPos>()
        {
            @Override
            public int compare(BlockPos left, BlockPos right)
            {
                return Long.compare(left.func_177986_g(), right.func_177986_g());
            }
        });
        return sorted;
    }

    private int horizontalDistanceFromButton(BlockPos spot)
    {
        final EnumFacing facing = getFacing();
        // A door facing along X measures the Z offset, and one facing along Z measures the X
        // offset. A floor or ceiling door takes the larger of the X and Z offsets. The Y offset is
        // never counted.
        if (facing.func_176740_k() == EnumFacing.Axis.X)
        {
            return Math.abs(spot.func_177952_p() - field_174879_c.func_177952_p());
        }
        if (facing.func_176740_k() == EnumFacing.Axis.Z)
        {
            return Math.abs(spot.func_177958_n() - field_174879_c.func_177958_n());
        }
        return Math.max(Math.abs(spot.func_177958_n() - field_174879_c.func_177958_n()), Math.abs(spot.func_177952_p() - field_174879_c.func_177952_p()));
    }

    private PortalInfo createInfo(boolean typeA, String portalChannel)
    {
        ChannelInfo channelInfo;
        // Retried once on ConcurrentModificationException; a second one propagates to the caller.
        try
        {
            channelInfo = PortalGun.eventHandlerServer.lookupChannel(BelrotixPortalDoor.PORTAL_OWNER_UUID, portalChannel);
        }
        catch (ConcurrentModificationException ignored)
        {
            channelInfo = PortalGun.eventHandlerServer.lookupChannel(BelrotixPortalDoor.PORTAL_OWNER_UUID, portalChannel);
        }
        // The colour is the channel's A or B colour, matching the requested side.
        return new PortalInfo().setInfo(BelrotixPortalDoor.PORTAL_OWNER_UUID, portalChannel, typeA).setColour(typeA ? channelInfo.colourA : channelInfo.colourB);
    }

    private void removeEndpoint(TilePortalDoor endpoint)
    {
        if (PortalGun.eventHandlerServer == null || endpoint.field_145850_b == null)
        {
            return;
        }

        // An open door removes on its live portal channel; a closed one falls back to its label.
        String portalChannel = endpoint.activePortalChannel;
        if (portalChannel == null || portalChannel.isEmpty())
        {
            portalChannel = endpoint.channel;
        }

        // Same single retry as createInfo.
        try
        {
            removeEndpointOnce(endpoint, portalChannel);
        }
        catch (ConcurrentModificationException ignored)
        {
            removeEndpointOnce(endpoint, portalChannel);
        }
    }

    private void removeEndpointOnce(TilePortalDoor endpoint, String portalChannel)
    {
        // Removal is keyed by a freshly built PortalInfo for the endpoint's side and channel, in
        // the save data of the endpoint's own dimension.
        final PortalInfo info = endpoint.createInfo(endpoint.isTypeA(), portalChannel);
        PortalGun.eventHandlerServer.getWorldSaveData(endpoint.field_145850_b.field_73011_w.getDimension()).removePortal(endpoint.field_145850_b, info);
    }

    private TilePortalDoor findCounterpart()
    {
        return findCounterpart(true);
    }

    private TilePortalDoor findCounterpart(boolean requireMutualNearest)
    {
        if (field_145850_b == null || field_174879_c == null)
        {
            return null;
        }

        final boolean targetType = !isTypeA();
        final boolean bound = hasPairId();
        final List<TilePortalDoor> matches = new ArrayList<TilePortalDoor>();
        for (TilePortalDoor candidate : LOADED.toArray(new TilePortalDoor[0]))
        {
            if (candidate == null || candidate == this || candidate.func_145837_r())
            {
                continue;
            }
            // Candidates must share this world, be of the opposite type, and not report
            // func_145837_r.
            if (candidate.field_145850_b != field_145850_b || candidate.field_174879_c == null || candidate.isTypeA() != targetType)
            {
                continue;
            }
            // Bound doors match on PairId alone; unbound doors match only unbound doors with the
            // same label.
            if (bound)
            {
                if (pairId.equals(candidate.pairId))
                {
                    matches.add(candidate);
                }
            }
            else if (!candidate.hasPairId() && channel.equals(candidate.channel))
            {
                matches.add(candidate);
            }
        }

        // Nearest first by squared distance; ties are broken by packed position, so every door
        // orders the same set the same way.
        Collections.sort(matches, new Comparator<TilePortalDoor>()
        {
            @Override
            public int compare(TilePortalDoor left, TilePortalDoor right)
            {
                final int distanceCompare = Double.compare(distanceSq(left.field_174879_c), distanceSq(right.field_174879_c));
                if (distanceCompare != 0)
                {
                    return distanceCompare;
                }
                return Long.compare(left.field_174879_c.func_177986_g(), right.field_174879_c.func_177986_g());
            }
        });

        // Candidates use the non-mutual form below to name their own nearest match. That form
        // never recurses, so the lookup goes at most one level deep.
        if (!requireMutualNearest)
        {
            return matches.isEmpty() ? null : matches.get(0);
        }

        // Only pair with a candidate that also sees this door as its nearest match.
        for (TilePortalDoor candidate : matches)
        {
            // Example: two Door A share a label with one Door B. Each A lists the B, but the B
            // names only its closer A. That A pairs, and the other gets null.
            if (candidate.findCounterpart(false) == this)
            {
                return candidate;
            }
        }
        return null;
    }

    private TilePortalDoor findIncompatibleEndpoint()
    {
        if (field_145850_b == null || field_174879_c == null)
        {
            return null;
        }

        final boolean targetType = !isTypeA();
        for (TilePortalDoor candidate : LOADED.toArray(new TilePortalDoor[0]))
        {
            if (candidate == null || candidate == this || candidate.func_145837_r())
            {
                continue;
            }
            if (candidate.field_145850_b != field_145850_b || candidate.field_174879_c == null || candidate.isTypeA() != targetType)
            {
                continue;
            }
            // Returns the first door in LOADED's iteration order that shares the label but differs
            // in being bound.
            if (channel.equals(candidate.channel) && hasPairId() != candidate.hasPairId())
            {
                return candidate;
            }
        }
        return null;
    }

    private boolean hasDuplicateSameRole()
    {
        // Only bound doors report duplicates: another door of the same type with the same PairId
        // in this world.
        if (!hasPairId() || field_145850_b == null || field_174879_c == null)
        {
            return false;
        }

        for (TilePortalDoor candidate : LOADED.toArray(new TilePortalDoor[0]))
        {
            if (candidate == null || candidate == this || candidate.func_145837_r())
            {
                continue;
            }
            if (candidate.field_145850_b == field_145850_b && candidate.field_174879_c != null && candidate.isTypeA() == isTypeA() && pairId.equals(candidate.pairId))
            {
                return true;
            }
        }
        return false;
    }

    private String makePortalChannel(TilePortalDoor counterpart)
    {
        final TilePortalDoor endpointA = isTypeA() ? this : counterpart;
        final TilePortalDoor endpointB = isTypeA() ? counterpart : this;
        final int dimension = field_145850_b.field_73011_w.getDimension();
        // Joins the prefix, the dimension, the PairId or "legacy", and A's and B's packed
        // positions with colons. Example: an unbound pair in dimension 0 gives prefix +
        // "0:legacy:<A>:<B>". Moving either door yields a different channel.
        return BelrotixPortalDoor.PORTAL_CHANNEL_PREFIX + dimension + ":" + (hasPairId() ? pairId : "legacy") + ":" + endpointA.field_174879_c.func_177986_g() + ":" + endpointB.field_174879_c.func_177986_g();
    }

    private void startGrace(TilePortalDoor counterpart, long now)
    {
        // Only the first call sets the start time; later calls keep it, so the window is measured
        // from the first unpowered update.
        if (unpoweredSinceTick < 0L)
        {
            unpoweredSinceTick = now;
        }
        if (counterpart != null)
        {
            counterpart.unpoweredSinceTick = unpoweredSinceTick;
        }
    }

    private void resetGrace(TilePortalDoor counterpart)
    {
        unpoweredSinceTick = -1L;
        if (counterpart != null)
        {
            counterpart.unpoweredSinceTick = -1L;
        }
    }

    private boolean isActiveSurfaceIntact()
    {
        // An empty support list counts as broken, so an open pair with no recorded surface closes
        // at its next refresh check.
        if (field_145850_b == null || activeSurfaceSupports.isEmpty())
        {
            return false;
        }

        final EnumFacing face = getFacing();
        for (BlockPos support : activeSurfaceSupports)
        {
            // Each support must be loaded and solid on the face the door points toward.
            if (!field_145850_b.func_175667_e(support) || !field_145850_b.isSideSolid(support, face))
            {
                return false;
            }
        }
        return true;
    }

    private void clearManualLatch(TilePortalDoor counterpart)
    {
        manualLatched = false;
        if (counterpart != null)
        {
            counterpart.manualLatched = false;
        }
    }

    private double distanceSq(BlockPos other)
    {
        final double dx = other.func_177958_n() - field_174879_c.func_177958_n();
        final double dy = other.func_177956_o() - field_174879_c.func_177956_o();
        final double dz = other.func_177952_p() - field_174879_c.func_177952_p();
        return dx * dx + dy * dy + dz * dz;
    }

    private boolean isEndpointPowered()
    {
        final EnumFacing facing = getFacing();
        final EnumFacing up = getSurfaceUpFacing();
        // Checks the door block, the wall behind it, and all six neighbours of the door. Then it
        // checks the surface edge one step opposite surface-up, the block in front of that edge,
        // and the block one step further opposite surface-up.
        final BlockPos support = field_174879_c.func_177972_a(facing.func_176734_d());
        final BlockPos surfaceEdge = field_174879_c.func_177972_a(up.func_176734_d());
        if (isHot(field_174879_c) || isHot(support))
        {
            return true;
        }
        for (EnumFacing side : EnumFacing.field_82609_l)
        {
            if (isHot(field_174879_c.func_177972_a(side)))
            {
                return true;
            }
        }
        return isHot(surfaceEdge) || isHot(surfaceEdge.func_177972_a(facing)) || isHot(surfaceEdge.func_177972_a(up.func_176734_d()));
    }

    private boolean isHot(BlockPos testPos)
    {
        // Unloaded positions never count as powered.
        if (field_145850_b == null || !field_145850_b.func_175667_e(testPos))
        {
            return false;
        }
        // Power reported by the world's func_175640_z or func_175687_A is enough. Otherwise, only
        // for a state passing func_185897_m, a nonzero func_185911_a or func_185893_b on any side
        // counts.
        if (field_145850_b.func_175640_z(testPos) || field_145850_b.func_175687_A(testPos) > 0)
        {
            return true;
        }
        final IBlockState state = field_145850_b.func_180495_p(testPos);
        if (!state.func_185897_m())
        {
            return false;
        }
        for (EnumFacing side : EnumFacing.field_82609_l)
        {
            if (state.func_185911_a(field_145850_b, testPos, side) > 0 || state.func_185893_b(field_145850_b, testPos, side) > 0)
            {
                return true;
            }
        }
        return false;
    }

    private void playOpenSound(TilePortalDoor endpoint)
    {
        final World endpointWorld = endpoint.field_145850_b;
        if (endpointWorld == null)
        {
            return;
        }
        // Plays at the centre of the master block, or of the door when no master is recorded; A
        // and B use different sounds.
        final BlockPos soundPos = endpoint.activePortalMasterPos == null ? endpoint.field_174879_c : endpoint.activePortalMasterPos;
        endpointWorld.func_184148_a(
            null,
            soundPos.func_177958_n() + 0.5D,
            soundPos.func_177956_o() + 0.5D,
            soundPos.func_177952_p() + 0.5D,
            endpoint.isTypeA() ? SoundIndex.p_portal_open_blue : SoundIndex.p_portal_open_red,
            SoundCategory.BLOCKS,
            0.25F,
            1.0F
        );
    }

    /**
     * The side comes from the block at the door's position. Where that block is no longer a portal
     * door (the door is being removed), it comes from pairRole. Without a world, the door defaults to A.
     */
    private boolean isTypeA()
    {
        if (field_145850_b == null || field_174879_c == null)
        {
            return true;
        }
        final IBlockState state = field_145850_b.func_180495_p(field_174879_c);
        return state.func_177230_c() instanceof BlockPortalDoor ? ((BlockPortalDoor) state.func_177230_c()).isTypeA() : PortalDoorNbt.ROLE_A.equals(pairRole);
    }

    private boolean hasPairId()
    {
        // Whitespace-only ids count as unbound.
        return pairId != null && !pairId.trim().isEmpty();
    }

    private EnumFacing getFacing()
    {
        // Defaults to NORTH when there is no world or the block is no longer a portal door.
        if (field_145850_b == null || field_174879_c == null)
        {
            return EnumFacing.NORTH;
        }
        final IBlockState state = field_145850_b.func_180495_p(field_174879_c);
        if (state.func_177230_c() instanceof BlockPortalDoor)
        {
            return state.func_177229_b(BlockPortalDoor.FACING);
        }
        return EnumFacing.NORTH;
    }

    private EnumFacing getSurfaceUpFacing()
    {
        return normalizeSurfaceUp(surfaceUpFacing);
    }

    private EnumFacing normalizeSurfaceUp(EnumFacing candidate)
    {
        final EnumFacing face = getFacing();
        // A wall door always uses UP. A floor or ceiling door keeps a horizontal candidate and
        // turns a null or vertical one into NORTH: given UP it gets NORTH; given EAST it keeps
        // EAST.
        if (face.func_176740_k().func_176722_c())
        {
            return EnumFacing.UP;
        }

        if (candidate != null && !candidate.func_176740_k().func_176720_b())
        {
            return candidate;
        }

        return EnumFacing.NORTH;
    }

    private void clearActiveSurface()
    {
        // Origin, an empty list and zero size together mean no surface; describe reports "not
        // detected", and isActiveSurfaceIntact fails.
        activePortalMasterPos = BlockPos.field_177992_a;
        activeSurfaceSupports.clear();
        activePortalWidth = 0;
        activePortalHeight = 0;
    }

    private void sync()
    {
        // Marks the tile changed and, on the server, re-notifies its position with the unchanged
        // state. Every status change relies on this to reach clients.
        func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K && field_174879_c != null)
        {
            final IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }

    public void stopChunkObservation()
    {
        if (field_145850_b != null && !field_145850_b.field_72995_K)
        {
            // Releases observation without closing the pair or leaving LOADED.
            PortalDoorChunkObserver.INSTANCE.release(this);
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound)
    {
        super.func_189515_b(compound);
        compound.func_74778_a("channel", channel);
        compound.func_74778_a("pairId", pairId);
        // The label is written under both channel and pairLabel, and also into ROOT, so a reader
        // that finds no ROOT can use either flat key.
        compound.func_74778_a("pairLabel", channel);
        compound.func_74778_a("role", pairRole);
        compound.func_74778_a("activePortalChannel", activePortalChannel);
        compound.func_74768_a("surfaceUpFacing", getSurfaceUpFacing().func_176745_a());
        // Stored as a packed long and read back with the matching unpacking call.
        compound.func_74772_a("activePortalMasterPos", activePortalMasterPos.func_177986_g());
        compound.func_74768_a("activePortalWidth", activePortalWidth);
        compound.func_74768_a("activePortalHeight", activePortalHeight);
        // Supports flatten to x,y,z triples: two supports give six ints.
        final int[] supportCoordinates = new int[activeSurfaceSupports.size() * 3];
        for (int i = 0; i < activeSurfaceSupports.size(); i++)
        {
            final BlockPos support = activeSurfaceSupports.get(i);
            supportCoordinates[i * 3] = support.func_177958_n();
            supportCoordinates[i * 3 + 1] = support.func_177956_o();
            supportCoordinates[i * 3 + 2] = support.func_177952_p();
        }
        compound.func_74783_a("activeSurfaceSupports", supportCoordinates);
        compound.func_74757_a("manualLatched", manualLatched);
        compound.func_74757_a("active", active);
        compound.func_74757_a("connected", connected);
        compound.func_74772_a("unpoweredSinceTick", unpoweredSinceTick);
        compound.func_74778_a("lastStatus", lastStatus);

        // func_145839_a reads ROOT's pairing data first. PairId is omitted for unbound doors, and
        // the read then yields an empty id.
        final NBTTagCompound root = new NBTTagCompound();
        root.func_74768_a(PortalDoorNbt.SCHEMA, PortalDoorNbt.SCHEMA_VERSION);
        if (hasPairId())
        {
            root.func_74778_a(PortalDoorNbt.PAIR_ID, pairId);
        }
        root.func_74778_a(PortalDoorNbt.PAIR_LABEL, PortalDoorNbt.cleanOrDefault(channel));
        root.func_74778_a(PortalDoorNbt.PAIR_ROLE, PortalDoorNbt.normalizeRole(pairRole));
        compound.func_74782_a(PortalDoorNbt.ROOT, root);
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound)
    {
        super.func_145839_a(compound);
        // ROOT is used only when stored as a compound tag (type 10); otherwise pairing fields come
        // from the flat keys.
        final NBTTagCompound root = compound.func_150297_b(PortalDoorNbt.ROOT, 10) ? compound.func_74775_l(PortalDoorNbt.ROOT) : null;
        channel = root != null ? root.func_74779_i(PortalDoorNbt.PAIR_LABEL) : compound.func_74779_i("pairLabel");
        // Label fallback order: ROOT's label or the flat pairLabel, then the flat channel, then
        // DEFAULT_CHANNEL.
        if (channel == null || channel.trim().isEmpty()) channel = compound.func_74779_i("channel");
        if (channel == null || channel.trim().isEmpty()) channel = BelrotixPortalDoor.DEFAULT_CHANNEL;
        pairId = root != null ? root.func_74779_i(PortalDoorNbt.PAIR_ID) : compound.func_74779_i("pairId");
        if (pairId == null) pairId = "";
        pairId = pairId.trim();
        pairRole = root != null ? root.func_74779_i(PortalDoorNbt.PAIR_ROLE) : compound.func_74779_i("role");
        pairRole = PortalDoorNbt.normalizeRole(pairRole);
        activePortalChannel = compound.func_74779_i("activePortalChannel");
        if (activePortalChannel == null) activePortalChannel = "";
        // A missing key gives UP.
        surfaceUpFacing = compound.func_74764_b("surfaceUpFacing") ? EnumFacing.func_82600_a(compound.func_74762_e("surfaceUpFacing")) : EnumFacing.UP;
        // A tile read while its chunk loads has no world yet, so its facing is unknown; reads normalize later.
        if (field_145850_b != null) surfaceUpFacing = normalizeSurfaceUp(surfaceUpFacing);
        activePortalMasterPos = compound.func_74764_b("activePortalMasterPos") ? BlockPos.func_177969_a(compound.func_74763_f("activePortalMasterPos")) : BlockPos.field_177992_a;
        activePortalWidth = Math.max(0, compound.func_74762_e("activePortalWidth"));
        activePortalHeight = Math.max(0, compound.func_74762_e("activePortalHeight"));
        activeSurfaceSupports.clear();
        final int[] supportCoordinates = compound.func_74759_k("activeSurfaceSupports");
        // Reads whole triples only; one or two trailing ints are ignored, so a length of 7 gives
        // two supports.
        for (int i = 0; i + 2 < supportCoordinates.length; i += 3)
        {
            activeSurfaceSupports.add(new BlockPos(supportCoordinates[i], supportCoordinates[i + 1], supportCoordinates[i + 2]));
        }
        manualLatched = compound.func_74767_n("manualLatched");
        active = compound.func_74767_n("active");
        connected = compound.func_74767_n("connected");
        // An open door is always treated as connected. An open door with no stored channel uses
        // its label, so removeEndpoint still has a channel.
        if (active) connected = true;
        if (active && activePortalChannel.trim().isEmpty())
        {
            activePortalChannel = channel;
        }
        // A closed door drops any stored surface, so stale supports never reach a health check.
        if (!active)
        {
            clearActiveSurface();
        }
        unpoweredSinceTick = compound.func_74764_b("unpoweredSinceTick") ? compound.func_74763_f("unpoweredSinceTick") : -1L;
        // Values below -1 are clamped, so the "no grace" marker stays -1.
        if (unpoweredSinceTick < -1L)
        {
            unpoweredSinceTick = -1L;
        }
        lastStatus = compound.func_74779_i("lastStatus");
        if (lastStatus == null || lastStatus.trim().isEmpty())
        {
            lastStatus = "Idle.";
        }
        // Forces a pair update on the next server tick after any load.
        updateRequested = true;
    }

    @Override
    public NBTTagCompound func_189517_E_()
    {
        // The update tag is the full saved compound, so clients receive every field, including
        // lastStatus for describe.
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public void handleUpdateTag(NBTTagCompound tag)
    {
        // Clients load the update tag through the same reader as saved data.
        func_145839_a(tag);
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_()
    {
        // The packet carries the full update tag.
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet)
    {
        // Packet contents go through the same reader as saved data.
        func_145839_a(packet.func_148857_g());
    }

    /**
     * A detected rectangle holds the spawn anchor, the width, and the base height passed to
     * PortalGun. It also holds a logical height one row taller, which includes the button's row,
     * and the wall blocks behind it.
     */
    private static final class PortalSurface
    {
        private final BlockPos anchor;
        private final int width;
        private final int baseHeight;
        private final int logicalHeight;
        private final List<BlockPos> supports;

        private PortalSurface(BlockPos anchor, int width, int baseHeight, List<BlockPos> supports)
        {
            this.anchor = anchor;
            this.width = width;
            this.baseHeight = baseHeight;
            this.logicalHeight = baseHeight + 1;
            this.supports = supports;
        }

        private int area()
        {
            // Area over the logical height: width 2 with baseHeight 3 gives 2 x 4 = 8.
            return width * logicalHeight;
        }
    }
}
