package daltevex.intcpu.simulator.spm.IgSim;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.simulator.spm.gas2d.GasProbe;

/** The ideal gas page as a user works it: a volume meter on the cover, a gas tank switched on. */
class IgSimJobTest {
    /** The page once the cover's thread has put the cover on the gas, where its sockets are. */
    static Page coverOnTheGas() {
        Page page = Page.open("ideal-gas.html");
        TIgCoverSight cover = (TIgCoverSight) page.element(TIgCover.class).getCurrentSight();
        // The cover's own thread moves it into place; until the socket at (100, 88) reports a hit,
        // a click there would miss it.
        Page.waitFor("the cover stands on the gas", () -> cover.checkSocketsHit(100, 88));
        return page;
    }

    @Test
    void gasFromTheTankLiftsTheMovableCover() {
        Page page = coverOnTheGas();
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
            // the tank's sight puts its switch in place once its own thread has loaded its picture
            TIgGasTankSight sight = (TIgGasTankSight) tank.getCurrentSight();
            // The switch at (191, 143) is clicked below; before the tank's picture has loaded,
            // that click would miss it.
            Page.waitFor("the meter starts, the tank's switch is in place",
                    () -> GasProbe.metersStarted(page.sim) && sight.isOnSwitch(191, 143));

            page.press("Run");
            // Read after Run but before the tank opens, so any later rise comes from the tank's
            // gas.
            double v0 = meter.getData();
            assertFalse(tank.m_mode, "the tank starts closed");
            page.click(191, 143); // the tank's switch
            assertTrue(tank.m_mode, "a click on the switch opens the tank");
            Page.waitFor("gas flows in and the movable cover rises from " + v0 + " l", () -> meter.getData() > v0);
            page.press("Stop");
        } finally {
            page.close();
        }
    }
}
