package daltevex.intcpu.lnc.simulator2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.lnc.library.BeamSpect;
import daltevex.intcpu.lnc.library.Ray;

class Simulator2Test {

    /** Heading of the traced stretch i of a ray (from its point i to i + 1), in radians. */
    static double heading(Ray r, int i) {
        Vector xs = r.getAllComponentsX(), ys = r.getAllComponentsY();
        return Math.atan2((Integer) ys.elementAt(i + 1) - (Integer) ys.elementAt(i),
                          (Integer) xs.elementAt(i + 1) - (Integer) xs.elementAt(i));
    }

    static int x(Ray r, int i) { return (Integer) r.getAllComponentsX().elementAt(i); }

    @Test
    void aPrismSpreadsTheWhiteBeamIntoItsColoursAndTheSpectrumMovesWithThePrism() {
        Page page = Page.open("lnc-simulator2.html");
        try {
            TBeamElement beam = (TBeamElement) page.place("beam tool", 120, 300);
            page.place("triangular prism tool", 350, 300);
            page.press("Run");
            BeamSpect b = (BeamSpect) beam.object;
            Page.waitFor("the beam passes through the prism", () -> ((Ray) b.rays.elementAt(0)).getAllComponentsX().size() >= 4);
            Ray violet = (Ray) b.rays.elementAt(0), red = (Ray) b.rays.elementAt(1);
            assertEquals(heading(violet, 0), heading(red, 0), 1e-9, "white light comes in as one beam");
            double spread = heading(violet, 2) - heading(red, 2);
            assertTrue(Math.abs(spread) > 0.02, "violet and red leave the prism in different directions: " + spread);
            int entry = x(violet, 1);

            page.drag(350, 310, 350, 320, 350, 330);
            Page.waitFor("the beam meets the moved prism elsewhere", () -> x(violet, 1) != entry);
        } finally {
            page.close();
        }
    }
}
