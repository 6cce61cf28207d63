package daltevex.intcpu.simulator.spm.FreezSim;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.simulator.spm.SpmPage;

/** The freezing page as a user works it: a thermometer on the container, the heater on, run. */
class FreezSimJobTest {
    @Test
    void heatingTheSubstanceRaisesTheThermometerReading() throws Exception {
        SpmPage page = new SpmPage(new Object[] {new FreezSimApp(), 720, 420});
        try {
            page.press("temperature meter tool");
            page.click(50, 106); // upper meter socket on the container's left wall
            TFreezTMeter meter = page.element(TFreezTMeter.class);
            assertNotNull(meter, "the thermometer hangs on the container");
            double t0 = meter.getData();

            TFreezHeater heater = page.element(TFreezHeater.class);
            heater.heaterType.setValue(page.sim().SimInfo.getResource("HEATER"));
            heater.rfPropertiesChanged();
            page.press("Run");
            Thread.sleep(6000);
            double t1 = meter.getData();
            page.press("Stop");
            assertTrue(t1 > t0, "the heater warms the substance: " + t0 + " K -> " + t1 + " K");
        } finally {
            page.close();
        }
    }
}
