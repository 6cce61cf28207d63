package daltevex.intcpu.lnc.simulator2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.lnc.LncPage;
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
        LncPage page = new LncPage(new Simulator(), 800, 600);
        try {
            TBeamElement beam = (TBeamElement) page.place("beam tool", 120, 300);
            page.place("triangular prism tool", 350, 300);
            page.run();
            LncPage.pause(300);
            BeamSpect b = (BeamSpect) beam.object;
            Ray violet = (Ray) b.rays.elementAt(0), red = (Ray) b.rays.elementAt(1);
            assertTrue(violet.getAllComponentsX().size() >= 4, "the beam passes through the prism");
            assertEquals(heading(violet, 0), heading(red, 0), 1e-9, "white light comes in as one beam");
            double spread = heading(violet, 2) - heading(red, 2);
            assertTrue(Math.abs(spread) > 0.02, "violet and red leave the prism in different directions: " + spread);
            int entry = x(violet, 1);

            page.drag(350, 310, 350, 320, 350, 330);
            assertNotEquals(entry, x(violet, 1), "the beam meets the moved prism elsewhere");
        } finally {
            page.close();
        }
    }
}
