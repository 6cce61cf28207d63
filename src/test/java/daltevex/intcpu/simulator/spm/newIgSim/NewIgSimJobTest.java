package daltevex.intcpu.simulator.spm.newIgSim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.simulator.spm.SpmPage;

/** The newer ideal gas page: a volume meter on the cover, a vacuum pump that draws the gas out, and the push-pull. */
class NewIgSimJobTest {
    @Test
    void thePumpLowersTheMovableCover() throws Exception {
        SpmPage page = new SpmPage(new Object[] {new IgSimApp(), 840, 500});
        try {
            page.press("volume tool");
            page.click(100, 127); // second meter socket on the cover
            page.press("vacuum pump tool");
            page.click(162, 185); // the valve socket on the container's right wall
            page.press("select tool");
            TIgVMeter meter = page.element(TIgVMeter.class);
            assertNotNull(meter, "the volume meter hangs on the cover");
            assertNotNull(page.element(TIgVacuumPump.class), "the pump is fixed to the container");

            double v0 = meter.getData();
            page.press("Run");
            Thread.sleep(4000);
            double v1 = meter.getData();
            page.press("Stop");
            assertTrue(v1 < v0, "the pump draws gas out and the movable cover sinks: " + v0 + " l -> " + v1 + " l");
        } finally {
            page.close();
        }
    }

    @Test
    void thePushButtonDrivesTheCoverIn() throws Exception {
        SpmPage page = new SpmPage(new Object[] {new IgSimApp(), 840, 500});
        try {
            page.press("volume tool");
            page.click(100, 127);
            page.press("Push pull tool");
            page.click(100, 100);
            page.press("select tool");
            TIgVMeter meter = page.element(TIgVMeter.class);
            TIgPushPull pushPull = page.element(TIgPushPull.class);
            assertNotNull(pushPull, "the push-pull hangs on the container");

            double v0 = meter.getData();
            page.press("Run");
            Point at = ((TGraphObjectBase) pushPull.getCurrentSight()).globalGetRefPoint();
            page.click(at.x + 35, at.y + 35); // its "push in" button
            assertEquals(TIgPushPull.PUSH_IN, pushPull.getState());
            Thread.sleep(3000);
            double v1 = meter.getData();
            page.press("Stop");
            assertTrue(v1 < v0, "pushing the cover in shrinks the gas: " + v0 + " l -> " + v1 + " l");
        } finally {
            page.close();
        }
    }
}
