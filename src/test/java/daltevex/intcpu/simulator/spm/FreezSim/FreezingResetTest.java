package daltevex.intcpu.simulator.spm.FreezSim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import applethost.PageHost;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorBase;

/** The freezing page as the page host opens it: ice in the container, cooled, then Stop. */
class FreezingResetTest {

    static <T> T waitFor(Supplier<T> s) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            T t = s.get();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
        }
        return fail("timed out");
    }

    static <T> T find(Component c, Class<T> k) {
        if (k.isInstance(c)) return k.cast(c);
        if (c instanceof Container)
            for (Component x : ((Container) c).getComponents()) {
                T t = find(x, k);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    void stopAfterCoolingTheIceResetsTheContainer() throws Exception {
        PageHost.main(new String[] {"pages/freezing.html"});
        FreezSimApp app = waitFor(() -> {
            for (Frame f : Frame.getFrames()) if (f.isShowing() && find(f, FreezSimApp.class) != null) return find(f, FreezSimApp.class);
            return null;
        });
        try {
            TSimulatorBase sim = waitFor(() -> app.SimInfo.simulator);
            TFreezContainer box = waitFor(() -> (TFreezContainer) sim.getElementByName("Container"));
            TFreezHeater cooler = waitFor(() -> (TFreezHeater) sim.getElementByName("Heater/Cooler"));
            Resources res = app.SimInfo;

            // an ultrascope on the container shows its particles: it builds the ice lattice
            sim.executeAction("pressTool", new String[] {"ultrascope tool"});
            long t = System.currentTimeMillis();
            app.dispatchEvent(new MouseEvent(app, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, 95, 115, 1, false, MouseEvent.BUTTON1));
            app.dispatchEvent(new MouseEvent(app, MouseEvent.MOUSE_RELEASED, t, 0, 95, 115, 1, false, MouseEvent.BUTTON1));
            waitFor(() -> sim.makeAllElementsList().stream().anyMatch(e -> e instanceof TFreezUltrascope));

            box.strength.setValue(res.getResource("WATER/ICE"));
            box.state.setValue(res.getResource("SOLID"));
            box.rfPropertiesChanged();
            cooler.heaterType.setValue(res.getResource("COOLER"));
            cooler.rfPropertiesChanged();
            double start = box.getIniTemperature();

            sim.executeAction("pressTool", new String[] {"Run"});
            waitFor(() -> box.getTemperature() < start - 2);
            assertTimeoutPreemptively(Duration.ofSeconds(20), () -> sim.executeAction("pressTool", new String[] {"Stop"}),
                                      "Stop returns");
            assertEquals(start, box.getTemperature(), 1e-9, "Stop puts the ice back at its start temperature");
        } finally {
            app.stop();
            app.destroy();
            Window w = (Window) javax.swing.SwingUtilities.getWindowAncestor(app);
            if (w != null) w.dispose();
        }
    }
}
