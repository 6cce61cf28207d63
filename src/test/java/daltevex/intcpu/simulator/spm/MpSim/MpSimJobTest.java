package daltevex.intcpu.simulator.spm.MpSim;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.simulator.spm.gas2d.GasProbe;

/** The molecular pressure page: a cannon fires balls at the wall, whose meters count the hits. */
class MpSimJobTest {
    @Test
    void firedBallsPushTheWall() {
        Page page = Page.open("molecular-pressure.html");
        try {
            page.press("impulse/collision tool");
            page.click(150, 85); // upper hot spot on the wall
            page.press("collision/second tool");
            page.click(150, 120); // middle hot spot
            page.press("select tool");
            TMpFCMeter fc = page.element(TMpFCMeter.class);
            TMpCSMeter cs = page.element(TMpCSMeter.class);
            assertNotNull(fc, "the impulse meter hangs on the wall");
            assertNotNull(cs, "the collision counter hangs on the wall");
            // Zero hits is asserted only once both meters run.
            Page.waitFor("the meters start", () -> GasProbe.metersStarted(page.sim));
            assertEquals(0.0, cs.getData(), "no ball has hit yet");

            TMpCannon cannon = (TMpCannon) page.sim.getElementByName("Cannon_3");
            // The cannon is switched on through its property and applied before Run.
            Page.onEdt(() -> {
                cannon.cannon_mode.setValue(page.sim.SimInfo.getResource("ON_21"));
                cannon.rfPropertiesChanged();
            });
            page.press("Run");
            // Both meters must have counted, so the impulse read after Stop comes from at least
            // one hit.
            Page.waitFor("the balls hit the wall", () -> cs.getData() > 0 && fc.getData() > 0);
            page.press("Stop");
            // A ball of medium mass (2) at medium speed (2) bounces straight back: 2 m v = 8.
            assertEquals(8.0, fc.getData(), 1e-9);
        } finally {
            page.close();
        }
    }
}
