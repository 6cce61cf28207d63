/*
 * Builds small benches in a Model, registers a ray or beam and one optical element, calls
 * recalcState, then checks the traced path. The path comes back as parallel vectors of Integer x
 * and y, read through px and py; angle and crossX turn consecutive points into a heading or an
 * axis crossing, so assertions allow pixel-sized tolerances. Registering a new element and calling
 * recalcState again retraces rays already registered, as the obstacle test relies on.
 */
package daltevex.intcpu.lnc.library;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The rules the model traces rays by: straight lines until a surface, then reflection, refraction
 * (Snell's law, with the index growing towards violet), the thin lens and absorption.
 */
class RayRulesTest {

    private static Model bench() {
        Model model = new Model();
        // Every bench starts with only this bounding rectangle; a ray that meets nothing ends on
        // its walls.
        model.register(new RectForBounds(400, 300, 798, 598, 0, 0, 1, 1));
        return model;
    }

    private static Ray ray(int x, int y, int towardX, int towardY, double waveLength) {
        // Only the direction from (x, y) toward (towardX, towardY) matters, so (100, 300) toward
        // (101, 300) points along +x; the band holds the single given wavelength.
        return new Ray(x, y, towardX, towardY, new WLBand(new double[] {waveLength}), false, false);
    }

    private static int px(Ray r, int i) { return ((Integer) r.getAllComponentsX().elementAt(i)).intValue(); }
    private static int py(Ray r, int i) { return ((Integer) r.getAllComponentsY().elementAt(i)).intValue(); }

    /** Direction angle of the path's segment i (from point i to i+1), in radians. */
    private static double angle(Ray r, int i) {
        // Screen y grows downward, so a positive angle points below +x: a segment from (100, 200)
        // to (400, 300) gives atan2(100, 300), about 0.32.
        return Math.atan2(py(r, i + 1) - py(r, i), px(r, i + 1) - px(r, i));
    }

    /** x where segment i of the path crosses the horizontal line at y. */
    private static double crossX(Ray r, int i, double y) {
        double x0 = px(r, i), y0 = py(r, i), x1 = px(r, i + 1), y1 = py(r, i + 1);
        // For a segment from (300, 260) to (500, 340), y = 300 gives 300 + 200 * 40 / 80 = 400; a
        // horizontal segment divides by zero.
        return x0 + (x1 - x0) * (y - y0) / (y1 - y0);
    }

    @Test
    void aRayRunsStraightToTheWallAndAnObstacleStopsIt() {
        Model model = bench();
        Ray r = ray(100, 300, 101, 300, 500);
        model.register(r);
        model.recalcState();
        assertEquals(300, py(r, r.getAllComponentsY().size() - 1));
        assertTrue(px(r, 1) >= 795, "reaches the right wall");

        model.register(new SquareObstacle(400, 300, 60));
        model.recalcState();
        // Only start and stop remain, so the obstacle ends the path instead of deflecting it.
        assertEquals(2, r.getAllComponentsX().size(), "the path ends on the obstacle");
        assertEquals(400, px(r, 1), 1, "where the obstacle stands");
    }

    @Test
    void aTurnedBeamKeepsItsHeadingWhenMoved() {
        Model model = bench();
        BeamSpect beam = new BeamSpect(120, 300, 121, 300, 10, new WLBand(new double[] {400, 700}));
        beam.setAngle(0.5);
        beam.setRefPoint(150, 250);
        model.register(beam);
        model.recalcState();
        assertEquals(0.5, angle((Ray) beam.rays.elementAt(0), 0), 0.02);
        assertEquals(0.5, angle((Ray) beam.rays.elementAt(1), 0), 0.02);
    }

    @Test
    void aPlaneMirrorReflectsAtTheAngleOfIncidence() {
        Model model = bench();
        model.register(new PlaneMirror(400, 300, 200));
        Ray r = ray(100, 200, 400, 300, 500);
        model.register(r);
        model.recalcState();
        assertEquals(400, px(r, 1), 2, "hits the mirror");
        double in = angle(r, 0), out = angle(r, 1);
        // Mirroring the heading across the vertical turns the incoming 0.32 into about 2.82.
        assertEquals(Math.PI - in, out, 0.03, "comes back mirrored about the normal");
    }

    @Test
    void refractionFollowsSnellsLaw() {
        Model model = bench();
        // upper half air (n = 1), lower half glass (n = 1.5), the boundary at y = 300
        Media media = new Media(400, 300, 400, 200, 1.0, 1.5);
        // With a constant index on every boundary segment, the check can use the plain values 1.0
        // and 1.5.
        media.bound.elements().asIterator().forEachRemaining(s -> ((SimpleBoundSegmentFR) s).setConstantRefIndex(true));
        model.register(media);
        Ray r = ray(300, 220, 380, 300, 500);
        model.register(r);
        model.recalcState();
        // Searches for the last segment starting above y = 300, since the path may hold more than
        // one point before the boundary.
        int i = 0;
        while (py(r, i + 1) < 300) i++;
        assertEquals(300, py(r, i + 1), 1, "bends at the boundary");
        // PI/2 minus the heading is the angle from the vertical normal; coming in at 45 degrees,
        // sinIn is about 0.707, so sinOut should be about 0.471.
        double sinIn = Math.sin(Math.PI / 2 - angle(r, i));
        double sinOut = Math.sin(Math.PI / 2 - angle(r, i + 1));
        assertEquals(1.0 * sinIn, 1.5 * sinOut, 0.03, "n1 sin(a1) = n2 sin(a2)");
    }

    @Test
    void beyondTheCriticalAngleTheGlassReflectsTheRayBack() {
        Model model = bench();
        Media media = new Media(400, 300, 400, 200, 1.0, 1.5);
        media.bound.elements().asIterator().forEachRemaining(s -> ((SimpleBoundSegmentFR) s).setConstantRefIndex(true));
        model.register(media);
        // from inside the glass at 45 degrees to the normal, past the critical angle of 42 degrees
        Ray r = ray(300, 380, 301, 379, 500);
        model.register(r);
        model.recalcState();
        // Heading up-right at 45 degrees from (300, 380), the ray meets y = 300 after 80 pixels,
        // near x = 380.
        assertEquals(300, py(r, 1), 1, "meets the boundary");
        assertTrue(py(r, 2) > 300, "and stays in the glass");
        // A horizontal boundary flips the heading's sign: about -0.785 in becomes about 0.785 out.
        assertEquals(-angle(r, 0), angle(r, 1), 0.03, "mirrored about the boundary");
    }

    @Test
    void aConvergingLensBringsParallelRaysToItsFocus() {
        Model model = bench();
        model.register(new Lens(300, 300, 100, 200));
        Ray upper = ray(100, 260, 101, 260, 500);
        Ray lower = ray(100, 330, 101, 330, 500);
        model.register(upper);
        model.register(lower);
        model.recalcState();
        int last = upper.getAllComponentsX().size() - 2;
        // The expected crossing at x = 400 puts the focus 100 pixels behind the lens at x = 300;
        // size() - 2 indexes the last segment.
        assertEquals(400, crossX(upper, last, 300), 12, "crosses the axis one focal length behind");
        assertEquals(400, crossX(lower, lower.getAllComponentsX().size() - 2, 300), 12);
    }

    @Test
    void aPrismBendsVioletMoreThanRed() {
        Model model = bench();
        // a glass prism (1.5) in air (1.0): the prism's own index comes first, as the simulators pass it
        model.register(new TrPrism(400, 300, 160, 160, 1, 1, 1.5, 1.0, false));
        Ray violet = ray(200, 320, 201, 320, 400);
        Ray red = ray(200, 320, 201, 320, 700);
        model.register(violet);
        model.register(red);
        model.recalcState();
        int nv = violet.getAllComponentsX().size(), nr = red.getAllComponentsX().size();
        assertTrue(nv >= 4 && nr >= 4, "both pass through the prism");
        // Headings of the last segments; violet must exceed red by 0.01 rad.
        double dv = angle(violet, nv - 2), dr = angle(red, nr - 2);
        assertTrue(dv > dr + 0.01, "violet leaves the prism turned further: " + dv + " vs " + dr);
        assertTrue(dr > 0.05, "and red is bent towards the base too");
    }
}
