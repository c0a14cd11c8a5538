/*
 * Checks how loaded Portal Door tiles find their partner by reading each door's describe() text
 * after the test Host places and ticks them. Each test builds a fresh Host. The cases are: doors
 * sharing one pair id; a client door unloading on another thread in the middle of a scan; unbound
 * doors that pair by label only; a bound and an unbound door on one label that are left waiting;
 * and three doors where only the mutual nearest two pair.
 */
package com.belrotix.portaldoor;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;

import org.junit.Test;

public class PairingTest {
    /**
     * P1 is two blocks from P2 and P3 is one block from P2, so in the three-door test the door at
     * P3 is nearer to the Door B at P2 than the door at P1 is.
     */
    private static final BlockPos P1 = new BlockPos(0, 64, 0), P2 = new BlockPos(2, 64, 0), P3 = new BlockPos(3, 64, 0);

    @Test
    public void doorsWithOnePairIdPairWithEachOther() {
        Host host = Host.pair();
        host.tick(1);
        // One tick is enough for both doors to name each other, and active=false shows that
        // pairing alone opens no portal.
        assertTrue(host.tile(Host.A).describe().contains("paired with " + Host.B + ", active=false"));
        assertTrue(host.tile(Host.B).describe().contains("paired with " + Host.A));
    }

    @Test
    public void clientDoorUnloadingOnItsThreadDuringAScanKeepsThePair() {
        Host host = Host.pair();
        final TilePortalDoor clientDoor = (TilePortalDoor) Minecraft.func_71410_x().field_71441_e.func_175625_s(Host.A);
        // The flag is a one-element array so the anonymous subclasses can clear it, which limits
        // the unload to the first overridden call from either mark.
        final boolean[] armed = { true };
        // Two doors in no world: whichever a scan meets first, the other is still ahead of it.
        TilePortalDoor[] marks = new TilePortalDoor[2];
        for (int i = 0; i < marks.length; i++) {
            marks[i] = new TilePortalDoor() {
                @Override public boolean func_145837_r() {
                    if (armed[0]) {
                        armed[0] = false;
                        // runAsync followed by join runs the unload on a pool thread and blocks
                        // until it has finished, so the scan resumes with the client door already
                        // unloaded.
                        CompletableFuture.runAsync(clientDoor::onChunkUnload).join();
                    }
                    return super.func_145837_r();
                }
            };
            marks[i].func_145829_t();
        }
        host.tick(1);
        // Checking !armed[0] proves the override really ran during the tick, so the test cannot
        // pass merely because the scan skipped the marks.
        assertTrue(!armed[0] && host.tile(Host.A).describe().contains("paired with " + Host.B));
    }

    @Test
    public void unboundDoorsPairByLabelOnly() {
        Host host = new Host();
        TilePortalDoor a = host.place(Host.door(true, null, null), P1);
        // The empty pair id leaves B unbound like A, and the label "Other" keeps the two apart at
        // first.
        TilePortalDoor b = host.place(Host.door(false, "", "Other"), P2);
        assertTrue(a.describe().contains("bound=false, legacy label pairing enabled, facing=NORTH, surface=not detected, no matching endpoint loaded"));
        // Relabelling B pairs the doors with no tick in between, and the next assertion holds only
        // if A's null label counts as "Belrotix Door".
        b.setChannel("Belrotix Door");
        assertTrue(a.describe().contains("paired with " + P2));
    }

    @Test
    public void boundAndUnboundDoorsOnOneLabelWaitWithStatus() {
        Host host = new Host();
        TilePortalDoor a = host.place(Host.door(true, "pair", "Route"), P1);
        TilePortalDoor b = host.place(Host.door(false, "", "Route"), P2);
        host.tick(1);
        // The two doors share a label, but one is bound and the other is not, so neither pairs and
        // each one names the other as the mismatch.
        assertTrue(a.describe().contains("entangled, but matching Door B at " + P2 + " is legacy/unbound"));
        assertTrue(a.describe().endsWith("Waiting: this endpoint is entangled, but the matching Door B is legacy/unbound. It will not pair by label."));
        assertTrue(b.describe().contains("legacy/unbound, but matching Door A at " + P1 + " is entangled"));
    }

    @Test
    public void onlyMutualNearestPairAndDuplicatesAreWarned() {
        Host host = new Host();
        TilePortalDoor far = host.place(Host.door(true, "pair", "Route"), P1);
        TilePortalDoor b = host.place(Host.door(false, "pair", "Route"), P2);
        TilePortalDoor near = host.place(Host.door(true, "pair", "Route"), P3);
        // far and near are both bound as role A. B pairs with near, one block away, rather than
        // far, two blocks away. far is left with no partner and carries the duplicate warning, all
        // without a tick.
        assertTrue(far.describe().contains("no matching endpoint loaded"));
        assertTrue(far.describe().contains("warning=duplicate same-role entangled endpoint loaded"));
        assertTrue(near.describe().contains("paired with " + P2));
        assertTrue(b.describe().contains("paired with " + P3));
    }
}
