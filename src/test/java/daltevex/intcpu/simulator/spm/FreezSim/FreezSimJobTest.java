package daltevex.intcpu.simulator.spm.FreezSim;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.simulator.spm.gas2d.GasProbe;

/** The freezing page as a user works it: a thermometer on the container, the heater on, run. */
class FreezSimJobTest {
    @Test
    void heatingTheSubstanceRaisesTheThermometerReading() {
        Page page = Page.open("freezing.html");
        try {
            page.press("temperature meter tool");
            page.click(50, 106); // upper meter socket on the container's left wall
            TFreezTMeter meter = page.element(TFreezTMeter.class);
            assertNotNull(meter, "the thermometer hangs on the container");
            Page.waitFor("the meter starts", () -> GasProbe.metersStarted(page.sim));
            double t0 = meter.getData();

            TFreezHeater heater = page.element(TFreezHeater.class);
            heater.heaterType.setValue(page.sim.SimInfo.getResource("HEATER"));
            heater.rfPropertiesChanged();
            page.press("Run");
            Page.waitFor("the heater warms the substance from " + t0 + " K", () -> meter.getData() > t0);
            page.press("Stop");
        } finally {
            page.close();
        }
    }
}
