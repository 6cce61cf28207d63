package daltevex.intcpu.simulator.spm.IgSim;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.simulator.spm.SpmPage;

/** The ideal gas page as a user works it: a volume meter on the cover, a gas tank switched on. */
class IgSimJobTest {
    @Test
    void gasFromTheTankLiftsTheMovableCover() throws Exception {
        SpmPage page = new SpmPage(new Object[] {new IgSimApp(), 720, 460});
        try {
            page.press("volume tool");
            page.click(100, 88); // second meter socket on the cover
            page.press("gas tank tool");
            page.click(162, 145); // the valve socket on the container's right wall
            page.press("select tool");
            TIgVMeter meter = page.element(TIgVMeter.class);
            TIgGasTank tank = page.element(TIgGasTank.class);
            assertNotNull(meter, "the volume meter hangs on the cover");
            assertNotNull(tank, "the tank is fixed to the container");

            page.press("Run");
            Thread.sleep(1000);
            double v0 = meter.getData();
            assertFalse(tank.m_mode, "the tank starts closed");
            page.click(191, 143); // the tank's switch
            assertTrue(tank.m_mode, "a click on the switch opens the tank");
            Thread.sleep(4000);
            double v1 = meter.getData();
            page.press("Stop");
            assertTrue(v1 > v0, "gas flows in and the movable cover rises: " + v0 + " l -> " + v1 + " l");
        } finally {
            page.close();
        }
    }
}
