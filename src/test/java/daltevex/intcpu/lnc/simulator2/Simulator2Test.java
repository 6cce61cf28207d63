/*
 * Drives the second simulator page through Page: tools place a beam, a prism or a spray, Run
 * starts tracing, and the tests read the rays of the beam's BeamSpect. Page.waitFor polls until
 * the beam has been traced through the prism. The same Ray objects show new points after each
 * change, so a ray fetched once is read again after every update.
 */
package daltevex.intcpu.lnc.simulator2;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.BeamSpect;
import daltevex.intcpu.lnc.library.Ray;
import daltevex.intcpu.lnc.simulator1.Simulator1Test;

class Simulator2Test {

    /** Heading of the traced stretch i of a ray (from its point i to i + 1), in radians. */
    static double heading(Ray r, int i) {
        // Screen y grows downward, so a stretch going down to the right has a positive heading; i
        // + 1 must still index a point.
        Vector xs = r.getAllComponentsX(), ys = r.getAllComponentsY();
        return Math.atan2((Integer) ys.elementAt(i + 1) - (Integer) ys.elementAt(i),
                          (Integer) xs.elementAt(i + 1) - (Integer) xs.elementAt(i));
    }

    static int x(Ray r, int i) { return (Integer) r.getAllComponentsX().elementAt(i); }

    @Test
    void thePrismBendsTheBeamByTheMediumChosenInItsProperties() {
        Page page = Page.open("lnc-simulator2.html");
        try {
            TBeamElement beam = (TBeamElement) page.place("beam tool", 120, 300);
            TElementBase prism = page.place("triangular prism tool", 350, 300);
            page.press("Run");
            Page.waitFor("the beam passes through the prism", () -> ((Ray) ((BeamSpect) beam.object).rays.elementAt(0)).getAllComponentsX().size() >= 4);
            Ray ray = (Ray) ((BeamSpect) beam.object).rays.elementAt(0);
            // Resource keys for three media in rising index order: 1.00, 1.33 and 2.42.
            String[] media = {"Air_____(_n___1.00_)", "Water___(_n___1.33_)", "Diamond_(_n___2.42_)"};
            double[] entry = new double[3], turn = new double[3];
            for (int i = 0; i < 3; i++) {
                // as the properties dialog's OK hands on the chosen medium
                String medium = ((Resources) page.applet.SimInfo).getResource(media[i]);
                // The change runs on the event dispatch thread, and the headings are read right
                // after onEdt returns, so the test expects the ray already retraced then.
                Page.onEdt(() -> page.sim.executeAction("updateProperties", new String[] {prism.getUniqueName(), "1", "1", medium}));
                // Stretch 0 runs to the prism and stretch 1 lies inside it, so their difference is
                // the bend at entry; turn compares the last stretch with the first.
                entry[i] = Math.abs(heading(ray, 1) - heading(ray, 0));
                turn[i] = Math.abs(heading(ray, ray.getAllComponentsX().size() - 2) - heading(ray, 0));
            }
            // With air chosen, no bend above 0.03 rad is allowed at entry or overall.
            assertEquals(0, entry[0], 0.03, "air leaves the beam straight at entry");
            assertEquals(0, turn[0], 0.03, "and on leaving");
            assertTrue(entry[1] > 0.05 && entry[2] > entry[1] + 0.05, "diamond bends more than water at entry: " + entry[2] + " vs " + entry[1]);
            assertTrue(turn[2] > turn[1] + 0.05, "and in all: " + turn[2] + " vs " + turn[1]);
        } finally {
            page.close();
        }
    }

    @Test
    void theBeamFollowsThePrismWhenItMoves() {
        Page page = Page.open("lnc-simulator2.html");
        try {
            TBeamElement beam = (TBeamElement) page.place("beam tool", 120, 300);
            page.place("triangular prism tool", 350, 300);
            page.press("Run");
            BeamSpect b = (BeamSpect) beam.object;
            Page.waitFor("the beam passes through the prism", () -> ((Ray) b.rays.elementAt(0)).getAllComponentsX().size() >= 4);
            Ray violet = (Ray) b.rays.elementAt(0), red = (Ray) b.rays.elementAt(1);
            // Rays 0 and 1 are read as violet and red; before the prism they must share one
            // heading within 1e-9.
            assertEquals(heading(violet, 0), heading(red, 0), 1e-9, "white light comes in as one beam");
            int entry = x(violet, 1);

            // Drags from (350, 310) through (350, 320) to (350, 330), moving the prism 20 pixels
            // down.
            page.drag(350, 310, 350, 320, 350, 330);
            Page.waitFor("the beam meets the moved prism elsewhere", () -> x(violet, 1) != entry);
        } finally {
            page.close();
        }
    }

    @Test
    void aSprayTurnedAcrossTheRightKeepsItsFan() {
        Page page = Page.open("lnc-simulator2.html");
        try {
            // Reuses the first simulator's helper at height 275, so the wrap-round of the spray's
            // angle is checked on this page as well.
            TSprayElement spray = (TSprayElement) Simulator1Test.sprayTurnedAcrossTheRight(page, 275);
            // A result off by a full turn, about 6.28 rad, would fall far outside 0 to 0.5.
            assertTrue(spray.getAngle() > 0 && spray.getAngle() < 0.5, "the fan narrows by the turn of its first ray, not by a full turn: " + spray.getAngle());
        } finally {
            page.close();
        }
    }
}
