/*
 * Tests the fifth simulator page: the prism tool places a prism together with a beam named in its
 * beamName, whose violet and red rays leave at different headings, and a filter placed on a beam
 * changes its colour and its band. leaving gives the heading of a ray's last traced stretch.
 */
package daltevex.intcpu.lnc.simulator5;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.lnc.library.BeamSpect;
import daltevex.intcpu.lnc.library.Ray;

class Simulator5Test {

    /** Heading of the last traced stretch of a ray, in radians. */
    static double leaving(Ray r) {
        // Needs at least two points; a positive result means the last stretch heads down the
        // screen.
        Vector xs = r.getAllComponentsX(), ys = r.getAllComponentsY();
        int n = xs.size();
        return Math.atan2((Integer) ys.elementAt(n - 1) - (Integer) ys.elementAt(n - 2),
                          (Integer) xs.elementAt(n - 1) - (Integer) xs.elementAt(n - 2));
    }

    @Test
    void thePrismToolPutsAPrismWithItsOwnBeamWhichItBendsAndSplits() {
        Page page = Page.open("lnc-simulator5.html");
        try {
            page.place("prism tool", 400, 300);
            TTrPrismElement prism = page.element(TTrPrismElement.class);
            page.press("Run");
            // The beam is not placed by the test: its name comes from the prism and is looked up
            // in the simulator.
            TBeamElement beam = (TBeamElement) page.sim.getElementByName(prism.beamName);
            BeamSpect b = (BeamSpect) beam.object;
            Ray violet = (Ray) b.rays.elementAt(0), red = (Ray) b.rays.elementAt(1);
            Page.waitFor("the beam passes through the prism", () -> violet.getAllComponentsX().size() >= 4);
            // Red must turn at least 0.05 rad, about 3 degrees, and violet must exceed red by a
            // further 0.1 rad.
            assertTrue(leaving(red) > 0.05, "the prism bends the beam: " + leaving(red));
            assertTrue(leaving(violet) > leaving(red) + 0.1, "and splits it, violet turned further than red: " + leaving(violet) + " vs " + leaving(red));
        } finally {
            page.close();
        }
    }

    @Test
    void aColourFilterOnTheBeamLetsOnlyItsColourThrough() {
        Page page = Page.open("lnc-simulator5.html");
        try {
            TBeamElement beam = (TBeamElement) page.place("beam tool", 150, 200);
            page.press("Run");
            // The drawing thread computes the beams on its first picture after Run; placing the
            // filter then would compute them on the event thread at the same time.
            TLNCSimulator sim = (TLNCSimulator) page.sim;
            Page.waitFor("the beams are drawn", () -> !sim.enableUpdateBeam
                    && ((TLNCRootSight) sim.rootElement.getCurrentSight()).beamImage != null);
            assertEquals(Color.white, beam.getColor(), "a bare beam is white");

            // The filter goes on the beam's own point (150, 200); the wait then polls until the
            // colour turns red.
            page.place("filter tool", 150, 200);
            Page.waitFor("a red filter passes red", () -> beam.getColor().equals(Color.red));
            BeamSpect b = (BeamSpect) beam.object;
            // A lowest wavelength of 550 or more means the shorter waves are gone from the band.
            assertTrue(b.getBand().getMin() >= 550, "and the beam keeps only long waves: " + b.getBand().getMin());
        } finally {
            page.close();
        }
    }
}
