package daltevex.intcpu.fm;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.fm.engine.CircularPath;
import daltevex.intcpu.fm.engine.CircularVelocity;
import daltevex.intcpu.fm.engine.CompaundPath;
import daltevex.intcpu.fm.engine.Parabola;
import daltevex.intcpu.fm.engine.Path;
import daltevex.intcpu.fm.engine.PointPath;

/** The rules the bodies move by: paths of uniform acceleration, circles, collisions, energy. */
class MotionRulesTest {

    @Test
    void parabolaIsUniformlyAcceleratedMotionFromItsStartTime() {
        // x = 1/2·2·τ² + 3τ + 4, y = 5 - 10τ (virtual y down), τ = t - 1
        Parabola p = new Parabola(1, 3, 4, 0, -10, 5, 1);
        // at t = 1, τ = 0, so x is the constant term
        assertEquals(4, p.getX(1), 1e-12);
        // t = 3 gives τ = 2: 4 + 3·2 + 2² = 14
        assertEquals(4 + 3 * 2 + 4, p.getX(3), 1e-12);
        assertEquals(5 - 20, p.getY(3), 1e-12);
        // the path's slope is its velocity: dx/dt = 2τ + 3
        double h = 1e-6;
        // central difference with h = 1e-6; at τ = 2 the slope is 7
        assertEquals(2 * 2 + 3, (p.getX(3 + h) - p.getX(3 - h)) / (2 * h), 1e-6);
    }

    @Test
    void parabolaCrossesALevelAtTheTimesItReachesIt() {
        // falls from y = 0 with y = 4.9 τ² (y down): reaches y = 19.6 at τ = ±2
        Parabola fall = new Parabola(0, 1, 10, 4.9, 0, 0, 0);
        double[] t = fall.intersect(0, 100, 19.6);
        assertEquals(2, t.length);
        assertEquals(-2, t[0], 1e-9);
        assertEquals(2, t[1], 1e-9);
        // only the crossings within [x1, x2] count: x = 10 + τ is 12 at τ = 2
        assertArrayEquals(new double[] {2}, fall.intersect(11, 13, 19.6), 1e-9);
        // x in [20, 30] needs τ from 10 to 20, where y is 490 or more; no crossing gives null, not
        // an empty array
        assertNull(fall.intersect(20, 30, 19.6));
        assertNull(new Parabola(0, 1, 0, 0, 0, 5, 0).intersect(0, 10, 6), "a level path never reaches another level");
    }

    @Test
    void compoundPathSwitchesAtItsTimeAndPointPathStaysPut() {
        Path moving = new Parabola(0, 2, 0, 0, 0, 0, 0);
        Path stop = new PointPath(6, 0);
        CompaundPath c = new CompaundPath(moving, stop, 3);
        // before the switch at 3 the parabola gives x = 2t; from 3 on the point path holds x at 6,
        // where the parabola had reached
        assertEquals(4, c.getX(2), 1e-12);
        assertEquals(6, c.getX(3), 1e-12);
        assertEquals(6, c.getX(10), 1e-12);
        assertEquals(6, stop.getX(99), 0);
        // with its x of 6 inside [5, 7] the point path answers time 0; outside, null
        assertArrayEquals(new double[] {0}, ((PointPath) stop).intersect(5, 7, 0), 0);
        assertNull(((PointPath) stop).intersect(7, 9, 0));
        assertThrows(IllegalArgumentException.class, () -> new CompaundPath(moving, null, 1));
    }

    @Test
    void circularMotionKeepsItsRadiusAndSpeedWithVelocityAlongTheCircle() {
        // centre (10, 20), start (40, 20): radius 30, speed 15
        CircularPath r = new CircularPath(10, 20, 40, 20, 15);   // r = 30, v = 15
        CircularVelocity v = new CircularVelocity(10, 20, 40, 20, 15);
        for (double t = 0; t < 10; t += 0.7) {
            double dx = r.getX(t) - 10, dy = r.getY(t) - 20;
            assertEquals(30, Math.hypot(dx, dy), 1e-9);
            assertEquals(15, Math.hypot(v.getX(t), v.getY(t)), 1e-9);
            // the path's y grows downward and the velocity's upward: flip y for the dot product
            assertEquals(0, dx * v.getX(t) - dy * v.getY(t), 1e-9, "velocity square to the radius");
        }
        // a quarter turn takes (π/2)·r / v
        double quarter = Math.PI / 2 * 30 / 15;
        assertEquals(10, r.getX(quarter), 1e-9);
    }

    @Test
    void inFreeFallKineticEnergyGainedIsPotentialEnergyLost() {
        Page page = Page.open("fm.html");
        try {
            FMBodyElement body = (FMBodyElement) page.place("body tool", 150, 100);
            Page.onEdt(() -> {
                body.massProperty.setValue(3.0);
                body.rfPropertiesChanged();
            });
            page.place("gravity tool", 600, 60);
            FMJobsTest.runUntil(page, body, 1);
            // whole milliseconds, the same time used for v below and for the energy query
            long now = (long) (body.getTime() * 1000);
            EnergyChange[] ch = body.getEnergyChanges(0, now);
            // the body starts at rest, so v = g·t
            double t = now / 1000.0, v = 9.8 * t;
            assertEquals("KINETIC", ch[0].getType());
            assertEquals(3 * v * v / 2, ch[0].getQuantity(), 1e-6, "m v^2 / 2");
            // the potential change is the kinetic change with its sign flipped
            assertEquals(-ch[0].getQuantity(), ch[1].getQuantity(), 1e-6, "potential energy lost");
            assertEquals(0, ch[2].getQuantity(), 1e-9, "no other force works");
        } finally {
            page.close();
        }
    }
}
