/*
 * Works the ripple tank through a Page host: tools place sources and a baffle inside the tank's
 * on-screen rectangle r, the Run button starts the computation, and each test waits until the
 * computed field reports its setup done before reading it. Screen points are built from r;
 * getInfluence takes points relative to the tank's corner. Each test presses Stop and closes the
 * page.
 */
package daltevex.intcpu.ripple;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.engine.waves.LineSource;

/**
 * The ripple tank as a user works it: a point source and a baffle put in the tank with their
 * tools, then the run button.
 */
class RippleLabTest {

    @Test
    void sourceAndBaffleInTheTankMakeAnEvolvingFieldWithAShadow() throws Exception {
        Page page = Page.open("ripple.html");
        try {
            RippleTankElement tank = (RippleTankElement) page.sim.getElementByName("Ripple Tank 0");
            Rectangle r = ((TGraphObjectBase) tank.getSight(0)).globalGetRoughRect();
            int cy = r.y + r.height / 2;
            page.press("Point source tool");
            // A drag that ends where it starts drops the source at one point, 20 px in from the
            // left edge on the centre line.
            page.drag(r.x + 20, cy, r.x + 20, cy);
            page.press("Baffle tool");
            // A vertical baffle 60 px long at 55 px, between the source at 20 and the point behind
            // it at 75.
            page.drag(r.x + 55, cy - 30, r.x + 55, cy + 30);
            Vector kinds = new Vector();
            for (int i = 0; i < tank.childElements.size(); i++) kinds.addElement(tank.getChildElement(i).getClass());
            assertTrue(kinds.contains(RipplePointSourceElement.class), "source placed in the tank");
            assertTrue(kinds.contains(RippleBaffleElement.class), "baffle placed in the tank");

            page.press("Run");
            // tank[0] is null until the run builds it, so both conditions are needed.
            Page.waitFor("the tank computes its field", () -> tank.tank[0] != null && tank.tank[0].doesSetupCompleted());

            // Sampled at time 20, long after the wave has reached both points; the front point
            // lies 40 px above the centre line, clear of the baffle.
            double front = tank.getWaveAmplitude(r.x + 40, cy - 40, 20);
            double behind = tank.getWaveAmplitude(r.x + 75, cy, 20);
            assertTrue(front > 0);
            assertTrue(behind < front / 2, "the baffle shadows the points behind it: " + behind + " vs " + front);
            // the field moves on with time; the wave moves 10 cells a second, so it reaches 45 cells off in 4.5 s
            assertEquals(0.0, tank.getWaveAmplitude(r.x + 40, cy - 40, 3), 0.0);
            // The same front point, given relative to the tank's corner.
            int x = 40, y = cy - r.y - 40;
            // Influence at times 20.0 and 20.25 must differ, showing the field changes with time.
            assertNotEquals(tank.tank[0].getInfluence(x, y, 20.0), tank.tank[0].getInfluence(x, y, 20.25), 1e-6);
            page.press("Stop");
        } finally {
            page.close();
        }
    }

    @Test
    void withTheMovableBottomTheTanksWaveAtTheSourcesAmplitudeAndFrequency() throws Exception {
        Page page = Page.open("ripple.html");
        try {
            RippleTankElement tank = (RippleTankElement) page.sim.getElementByName("Ripple Tank 0");
            Rectangle r = ((TGraphObjectBase) tank.getSight(0)).globalGetRoughRect();
            page.press("Line source tool");
            page.drag(r.x + 30, r.y + 20, r.x + 70, r.y + 20);
            RippleLineSourceElement source = page.element(RippleLineSourceElement.class);
            assertNotNull(source, "line source placed in the tank");
            Page.onEdt(() -> {
                source.freqProp.setValue(2.0);
                // The spacer flag makes the tank compute a second field, tank[1], which the wait
                // below looks for.
                tank.spacerProp.setValue(new boolean[] {true});
            });
            page.press("Run");
            Page.waitFor("both tanks compute their fields", () -> tank.tank[1] != null && tank.tank[1].doesSetupCompleted());
            // The first wave source of tank[0] is the one made from the line source element.
            LineSource line = (LineSource) tank.tank[0].get(0);
            assertEquals(300.0, line.getAmplitude(), 1e-9);
            // The frequency must be the 2.0 set on the element.
            assertEquals(2.0, line.getFrequency(), 1e-9);
            page.press("Stop");
        } finally {
            page.close();
        }
    }
}
