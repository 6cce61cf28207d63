package daltevex.intcpu.simulator.spm.MpSim;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.simulator.spm.SpmPage;

/** The molecular pressure page: a cannon fires balls at the wall, whose meters count the hits. */
class MpSimJobTest {
    @Test
    void firedBallsPushTheWall() throws Exception {
        SpmPage page = new SpmPage(new Object[] {new MpSimApp(), 560, 400});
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
            assertEquals(0.0, cs.getData(), "no ball has hit yet");

            TMpCannon cannon = (TMpCannon) page.sim().SimInfo.simulator.getElementByName("Cannon_3");
            cannon.cannon_mode.setValue(page.sim().SimInfo.getResource("ON_21"));
            cannon.rfPropertiesChanged();
            page.press("Run");
            Thread.sleep(5000);
            double perHit = fc.getData(), rate = cs.getData();
            page.press("Stop");
            assertTrue(rate > 0, "the balls hit the wall: " + rate + " per second");
            // A ball of medium mass (2) at medium speed (2) bounces straight back: 2 m v = 8.
            assertEquals(8.0, perHit, 1e-9);
        } finally {
            page.close();
        }
    }
}
