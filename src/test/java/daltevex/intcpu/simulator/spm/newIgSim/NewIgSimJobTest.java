package daltevex.intcpu.simulator.spm.newIgSim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.cs.TGraphObjectBase;
import applethost.Page;
import daltevex.intcpu.simulator.spm.gas2d.GasProbe;

/** The newer ideal gas page: a volume meter on the cover, a vacuum pump that draws the gas out, and the push-pull. */
class NewIgSimJobTest {
    /** The page once the cover's thread has put the cover on the gas, where its sockets are. */
    private static Page coverOnTheGas() {
        Page page = Page.open("ideal-gas-new.html");
        TIgCoverSight cover = (TIgCoverSight) page.element(TIgCover.class).getCurrentSight();
        // The cover is put on by its own thread, so a click at the socket at 100,127 would miss
        // until the socket answers there.
        Page.waitFor("the cover stands on the gas", () -> cover.checkSocketsHit(100, 127));
        return page;
    }

    @Test
    void thePumpLowersTheMovableCover() {
        Page page = coverOnTheGas();
        // The finally block closes the page even when an assertion or a wait fails.
        try {
            page.press("volume tool");
            page.click(100, 127); // second meter socket on the cover
            page.press("vacuum pump tool");
            page.click(162, 185); // the valve socket on the container's right wall
            page.press("select tool");
            TIgVMeter meter = page.element(TIgVMeter.class);
            assertNotNull(meter, "the volume meter hangs on the cover");
            assertNotNull(page.element(TIgVacuumPump.class), "the pump is fixed to the container");
            // v0 must not be read until the meter has started.
            Page.waitFor("the meter starts", () -> GasProbe.metersStarted(page.sim));

            double v0 = meter.getData();
            page.press("Run");
            // Only a fall below v0 is required, not an amount, so the pump's speed does not decide
            // the test.
            Page.waitFor("the pump draws gas out and the movable cover sinks from " + v0 + " l", () -> meter.getData() < v0);
            page.press("Stop");
        } finally {
            page.close();
        }
    }

    @Test
    void thePushButtonDrivesTheCoverIn() {
        Page page = coverOnTheGas();
        try {
            page.press("volume tool");
            page.click(100, 127);
            page.press("Push pull tool");
            page.click(100, 100);
            page.press("select tool");
            TIgVMeter meter = page.element(TIgVMeter.class);
            TIgPushPull pushPull = page.element(TIgPushPull.class);
            assertNotNull(pushPull, "the push-pull hangs on the container");
            Page.waitFor("the meter starts", () -> GasProbe.metersStarted(page.sim));

            double v0 = meter.getData();
            page.press("Run");
            // The button is found from the push-pull's reference point in global coordinates, so
            // the 35,35 offset follows the element wherever it landed.
            Point at = ((TGraphObjectBase) pushPull.getCurrentSight()).globalGetRefPoint();
            page.click(at.x + 35, at.y + 35); // its "push in" button
            // The state is checked at once after the click, before the cover has had time to move.
            assertEquals(TIgPushPull.PUSH_IN, pushPull.getState());
            Page.waitFor("pushing the cover in shrinks the gas from " + v0 + " l", () -> meter.getData() < v0);
            page.press("Stop");
        } finally {
            page.close();
        }
    }

    @Test
    void heliumSqueezedWithoutHeatTransferWarmsAsAMonatomicGas() {
        Page page = coverOnTheGas();
        try {
            TIgGasContainer container = page.element(TIgGasContainer.class);
            TIgHeater heater = page.element(TIgHeater.class);
            TIgGasContainerSight gas = (TIgGasContainerSight) container.getSight(0);
            // Each setValue is followed by rfPropertiesChanged in the same event-thread task.
            Page.onEdt(() -> {
                container.gasType.setValue(page.sim.SimInfo.getResource("helium_1"));
                container.rfPropertiesChanged();
                heater.heaterType.setValue(page.sim.SimInfo.getResource("No_heat_transfer"));
                heater.rfPropertiesChanged();
            });
            // the volumes the cover gives the gas as it goes in
            double[] t = Page.call(() -> {
                // Going from 0.4 to 0.2 halves the volume, so T should rise by 2^(2/3), about
                // 1.587, within a relative 1e-9.
                gas.setVolume(0.4);
                double t1 = gas.getTemperature();
                gas.setVolume(0.2);
                return new double[] {t1, gas.getTemperature()};
            });
            // adiabatic: T V^(gamma - 1) stays the same, and gamma is 5/3 for helium
            assertEquals(t[0] * Math.pow(2, 2.0 / 3), t[1], 1e-9 * t[1]);
        } finally {
            page.close();
        }
    }
}
