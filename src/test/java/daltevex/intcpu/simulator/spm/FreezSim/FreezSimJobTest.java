/*
 * Drives the freezing page through Page as a user would: it presses tools, clicks sockets on the
 * container, changes element properties and then checks the simulation's numbers. Each test opens
 * its own page and closes it in a finally block, so a failed assertion still releases the page.
 * Property changes are made inside Page.onEdt or Page.call, and each batch of setValue calls is
 * followed by rfPropertiesChanged. Meter readiness is checked through GasProbe.metersStarted,
 * which reports false while any placed, non-default meter still lacks its update controller
 * thread.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.simulator.spm.gas2d.GasProbe;
import daltevex.intcpu.simulator.spm.gas2d.Molecule;

/** The freezing page as a user works it: a thermometer on the container, the heater on, run. */
class FreezSimJobTest {
    @Test
    void heatingTheSubstanceRaisesTheThermometerReading() {
        Page page = Page.open("freezing.html");
        try {
            page.press("temperature meter tool");
            // Clicking while the tool is pressed places the meter, and page.element then finds it
            // by its type; a null result means the click missed the socket.
            page.click(50, 106); // upper meter socket on the container's left wall
            TFreezTMeter meter = page.element(TFreezTMeter.class);
            assertNotNull(meter, "the thermometer hangs on the container");
            // t0 is read only once every placed meter has its controller thread, so the later
            // comparison starts from a reading the running meter produced.
            Page.waitFor("the meter starts", () -> GasProbe.metersStarted(page.sim));
            double t0 = meter.getData();

            TFreezHeater heater = page.element(TFreezHeater.class);
            Page.onEdt(() -> {
                // The heater type is set on the event thread and applied by rfPropertiesChanged
                // before Run is pressed, so the run starts with the heater on.
                heater.heaterType.setValue(page.sim.SimInfo.getResource("HEATER"));
                heater.rfPropertiesChanged();
            });
            page.press("Run");
            // Any reading strictly above t0 ends the wait; the message carries t0 so a timeout
            // shows the starting value.
            Page.waitFor("the heater warms the substance from " + t0 + " K", () -> meter.getData() > t0);
            page.press("Stop");
        } finally {
            page.close();
        }
    }

    @Test
    void stopAfterCoolingTheIceResetsTheContainer() {
        Page page = Page.open("freezing.html");
        try {
            TFreezContainer box = page.element(TFreezContainer.class);
            TFreezHeater cooler = page.element(TFreezHeater.class);
            Resources res = page.sim.SimInfo;

            // an ultrascope on the container shows its particles: it builds the ice lattice
            page.press("ultrascope tool");
            page.click(95, 115);
            TFreezUltrascope scope = page.element(TFreezUltrascope.class);
            assertNotNull(scope, "the ultrascope hangs on the container");
            // Waiting for getGas() to be non-null means the particles exist before the substance
            // is switched to ice.
            Page.waitFor("the ultrascope starts and makes its particles", () -> GasProbe.metersStarted(page.sim) && scope.getGas() != null);

            Page.onEdt(() -> {
                box.strength.setValue(res.getResource("WATER/ICE"));
                box.state.setValue(res.getResource("SOLID"));
                box.rfPropertiesChanged();
                cooler.heaterType.setValue(res.getResource("COOLER"));
                cooler.rfPropertiesChanged();
            });
            // The start temperature is read after the ice settings are applied, so it is the ice's
            // initial temperature that Stop must restore, to within 1e-9.
            double start = box.getIniTemperature();

            page.press("Run");
            // A drop of more than 2 K shows the cooler acted; for example, from a start of 260 K
            // the wait ends once the reading is below 258 K.
            Page.waitFor("the cooler cools the ice", () -> box.getTemperature() < start - 2);
            // assertTimeoutPreemptively runs the Stop press on another thread and fails after 20
            // seconds, so a Stop that never returns fails the test instead of hanging it.
            assertTimeoutPreemptively(Duration.ofSeconds(20), () -> page.press("Stop"), "Stop returns");
            assertEquals(start, box.getTemperature(), 1e-9, "Stop puts the ice back at its start temperature");
        } finally {
            page.close();
        }
    }

    @Test
    void theIceLatticeSitsInTheMiddleOfTheUltrascopeWindow() {
        Page page = Page.open("freezing.html");
        try {
            TFreezContainer box = page.element(TFreezContainer.class);
            Resources res = page.sim.SimInfo;
            page.press("ultrascope tool");
            page.click(95, 115);
            TFreezUltrascope scope = page.element(TFreezUltrascope.class);
            Page.waitFor("the ultrascope makes its particles", () -> scope.getGas() != null);
            // frozen water: the ultrascope lays its molecules on the ice lattice
            Page.onEdt(() -> {
                box.strength.setValue(res.getResource("WATER/ICE"));
                box.state.setValue(res.getResource("SOLID"));
                box.rfPropertiesChanged();
            });
            // The cast relies on the ultrascope's gas being a LiquidSolidBody once the substance
            // is solid; w is the rough rectangle of the body's container, the window the lattice
            // must be centred in.
            LiquidSolidBody ice = (LiquidSolidBody) scope.getGas();
            Rectangle w = ice.getContainer().getRoughRect();
            Rectangle lattice = Page.call(() -> {
                Molecule[] m = GasProbe.molecules(ice);
                // The bounding box starts as a zero-size rectangle at the first molecule, and
                // Rectangle.add grows it to cover each rounded position; an empty molecule array
                // would throw at m[0].
                Rectangle r = new Rectangle(Math.round(m[0].x), Math.round(m[0].y), 0, 0);
                for (Molecule x : m) r.add(Math.round(x.x), Math.round(x.y));
                return r;
            });
            // The margins must match within 1 pixel; for example, window x=0 and width 100 with
            // lattice x=20 and width 60 gives a left margin of 20 and a right margin of 100-80=20.
            assertEquals(lattice.x - w.x, w.x + w.width - lattice.x - lattice.width, 1, "left and right margins of " + lattice + " in " + w);
            assertEquals(lattice.y - w.y, w.y + w.height - lattice.y - lattice.height, 1, "top and bottom margins of " + lattice + " in " + w);
        } finally {
            page.close();
        }
    }

    @Test
    void iceMeltedThenCooledBackFreezesBetweenWaterAndIceDensity() {
        Page page = Page.open("freezing.html");
        try {
            TFreezContainer box = page.element(TFreezContainer.class);
            Resources res = page.sim.SimInfo;
            double density = Page.call(() -> {
                box.strength.setValue(res.getResource("WATER/ICE"));
                box.state.setValue(res.getResource("SOLID"));
                box.rfPropertiesChanged();
                // the heater's steps: warm the ice until it has melted, then cool the water into
                // the freezing and halfway through it
                for (int i = 0; i < 1000 && box.getStage() != TFreezContainer.AFTER_TRANSITION; i++)
                    box.addTemperature(0.2);
                for (int i = 0; i < 1000 && box.getStage() != TFreezContainer.TRANSITION; i++)
                    box.addTemperature(-0.2);
                // getTransitionCoef falls while the water freezes, and cooling stops once it is at
                // or below -0.5.
                for (int i = 0; i < 1000 && box.getTransitionCoef() > -0.5; i++)
                    box.addTemperature(-0.2);
                return box.getDensity();
            });
            // Both bounds are excluded, so a fully frozen result at ice density or a fully liquid
            // one at water density fails.
            assertTrue(density > 0.916 && density < 0.99985, "half frozen water lies between ice and water density: " + density);
        } finally {
            page.close();
        }
    }
}
