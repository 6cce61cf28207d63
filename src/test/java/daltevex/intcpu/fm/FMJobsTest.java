/*
 * Drives the force-and-motion applet through a Page host the way a user would: tools place a body,
 * a force, gravity or ground at screen points, the simulator's mode is switched to run and to
 * pause, and the body's screen position and graph values are checked against the equations of
 * motion. Mode 1 runs the clock, 2 pauses it and 0 stops it. Graph values are read by index (0
 * distance, 1 velocity, 2 force, as the assertion messages name them). Property changes are made
 * on the event thread and followed by rfPropertiesChanged before anything reads them. Each test
 * opens its own page and closes it in a finally block.
 */
package daltevex.intcpu.fm;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.graphtool.GraphValue;

/**
 * The jobs of the force-and-motion applet, done with its own tools: place a body, give it a
 * velocity or a force, run, and read where it went and its graph values.
 */
class FMJobsTest {

    /**
     * Screen position of the body's reference point, read from its current sight; the tests
     * compare pixel shifts of it, not physical units.
     */
    private static Point where(FMBodyElementBase body) {
        return ((TGraphObjectBase) body.getCurrentSight()).getRefPoint();
    }

    /** Runs the clock until the body's time passes t, and pauses it. */
    static void runUntil(Page page, FMBodyElementBase body, double t) {
        Page.onEdt(() -> page.sim.tryChangeMode(1));
        // The pause comes only after the time has passed t, so the body can stop somewhat later
        // than t; callers read getTime() again afterwards rather than use t.
        Page.waitFor("the clock runs", () -> body.getTime() > t);
        Page.onEdt(() -> page.sim.tryChangeMode(2));
    }

    @Test
    void bodyGivenAVelocityMovesAtThatSpeedAndItsDistanceGraphGrows() {
        Page page = Page.open("fm.html");
        try {
            FMBodyElement body = (FMBodyElement) page.place("body tool", 150, 150);
            Page.onEdt(() -> body.createVelocityElement().setVector(40, 0));
            // Taken before the run, so the shift is measured from where the body was placed.
            int x0 = where(body).x;
            runUntil(page, body, 0.5);
            // The time the body actually paused at, a little past 0.5; all the expected values are
            // built from it.
            double t = body.getTime();
            GraphValue[] graph = body.getGraphValues();
            assertEquals(40, graph[1].getValue(), 1e-6, "velocity graph");
            assertEquals(40 * t, graph[0].getValue(), 1e-6, "distance graph");
            // getXScale is used as units per pixel, so its reciprocal turns the expected 40·t
            // units into pixels: with 0.2 units a pixel and t = 0.5, 20 units become 100 px.
            double pxPerUnit = 1 / ((FMRootElement) page.sim.rootElement).getXScale();
            assertEquals(40 * t * pxPerUnit, where(body).x - x0, 2, "the body moved right");
            // A purely horizontal velocity must leave the height alone; 1 px of slack allows for
            // rounding.
            assertEquals(150, where(body).y, 1, "and stayed at its height");
        } finally {
            page.close();
        }
    }

    @Test
    void pushedBodySpeedsUpUnderTheForceItsGraphsShow() {
        Page page = Page.open("fm.html");
        try {
            FMBodyElement body = (FMBodyElement) page.place("body tool", 150, 150);
            // The drag starts just inside the body so the force is drawn on it; its physical value
            // follows from the 60 px drag, so it is read back rather than assumed.
            PushingForce force = (PushingForce) page.place("pushing force tool", 154, 152, 214, 152);
            double fx = force.getPhysicalVector().x;
            assertTrue(Math.abs(fx) > 10, "dragging set the force");
            Page.onEdt(() -> {
                // Mass 2 makes the expected values v = |F|/2·t and s = |F|/4·t²; with |F| = 30 and
                // t = 0.5 that is v = 7.5 and s = 1.875.
                body.massProperty.setValue(2.0);
                body.rfPropertiesChanged();
            });
            int x0 = where(body).x;
            runUntil(page, body, 0.5);
            double t = body.getTime();
            GraphValue[] graph = body.getGraphValues();
            // The graphs are compared with the force's magnitude; its direction is checked apart,
            // from the sign of the pixel shift.
            assertEquals(Math.abs(fx), graph[2].getValue(), 1e-6, "force graph");
            assertEquals(Math.abs(fx) / 2 * t, graph[1].getValue(), 1e-6, "v = F/m t");
            assertEquals(Math.abs(fx) / 4 * t * t, graph[0].getValue(), 1e-6, "s = F/2m t^2");
            assertEquals(Math.signum(fx), Math.signum(where(body).x - x0), "moved the way it is pushed");
        } finally {
            page.close();
        }
    }

    @Test
    void durationForceTurnedWithTheKeysWhileRunningStillPushes() {
        Page page = Page.open("fm.html");
        try {
            FMBodyElement body = (FMBodyElement) page.place("body tool", 150, 150);
            PushingForce force = (PushingForce) page.place("pushing force tool", 154, 152, 214, 152);
            Page.onEdt(() -> {
                // A duration force pushes for durationProperty seconds; 5 s is far beyond the 0.2
                // s this test runs, so the force must still act when checked.
                force.typeProperty.setValue(force.DURATION);
                force.durationProperty.setValue(5.0);
                force.rfPropertiesChanged();
            });
            // The point 190,152 lies on the arrow drawn from 154 to 214, so the click selects the
            // force that the key press below acts on.
            page.click(190, 152);   // selects the force with the select tool
            // Started directly, not with runUntil, so the clock is still running when the key
            // turns the force.
            Page.onEdt(() -> page.sim.tryChangeMode(1));
            Page.waitFor("the clock runs", () -> body.getTime() > 0.2);
            // Shift and the arrow key the other way turn the selected force round
            int key = force.getPhysicalVector().x < 0 ? KeyEvent.VK_RIGHT : KeyEvent.VK_LEFT;
            // The key is chosen against the force's present direction, so Shift and that arrow
            // reverse it.
            Page.onEdt(() -> page.applet.keyPressed(new KeyEvent(page.applet, KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), InputEvent.SHIFT_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED)));
            assertEquals(Math.abs(force.getVector().x), body.getGraphValues()[2].getValue(), 1e-6,
                    "the force still pushes before its 5 s are up");
            // The clock is still running here, so it is stopped before the page closes.
            Page.onEdt(() -> page.sim.tryChangeMode(0));
        } finally {
            page.close();
        }
    }

    @Test
    void fallingBodyStopsOnTheGround() {
        Page page = Page.open("fm.html");
        try {
            FMRootElement root = (FMRootElement) page.sim.rootElement;
            Page.onEdt(() -> {
                root.propVerticalStep.setValue(5.0);   // 5 m for 25 px: 0.2 m a pixel
                // The same step on the horizontal axis keeps both axes at one scale.
                root.propHorizontalStep.setValue(5.0);
                root.rfPropertiesChanged();
            });
            FMBodyElement body = (FMBodyElement) page.place("body tool", 150, 100);
            page.place("gravity tool", 600, 60);
            GroundElement ground = (GroundElement) page.place("ground tool", 150, 160);
            // Top edge of the ground on screen; a body lying on the ground has its reference point
            // there.
            int groundY = ((TGraphObjectBase) ground.getCurrentSight()).globalGetRoughRect().y;
            // Free fall from rest gives s = g t²/2, so t = √(2s/g) with s the drop in pixels times
            // 0.2 m; a 60 px drop is 12 m and t ≈ 1.56 s.
            double fallTime = Math.sqrt(2 * (groundY - 100) * 0.2 / 9.8);
            // Half the fall time leaves the body mid-air, which the next assertion checks.
            runUntil(page, body, fallTime / 2);
            assertTrue(where(body).y > 100 && where(body).y < groundY, "falling, above the ground");
            Page.onEdt(() -> page.sim.tryChangeMode(1));
            // Half a second past the computed landing gives the body time to come to rest on the
            // ground.
            Page.waitFor("the body lies on the ground a while", () -> body.getTime() > fallTime + 0.5);
            assertEquals(groundY, where(body).y, 1, "lies on the ground");
            assertEquals(0, body.getGraphValues()[1].getValue(), 1e-9, "at rest");
        } finally {
            page.close();
        }
    }

    @Test
    void stopThenRunAtOnceKeepsOneClock() {
        Page page = Page.open("fm.html");
        try {
            FMBodyElement body = (FMBodyElement) page.place("body tool", 150, 150);
            // Timer threads are counted before this run, so threads from earlier pages do not
            // upset the count.
            long before = clocks();
            runUntil(page, body, 0.3);
            // Stop and run go in one event-thread task, with no gap between them; the test checks
            // this does not leave two timer threads alive.
            Page.onEdt(() -> {
                page.sim.tryChangeMode(0);
                page.sim.tryChangeMode(1);
            });
            Page.waitFor("the clock runs again", () -> body.getTime() > 0.3);
            // Half a second gives a thread of the stopped run time to end before the threads are
            // counted.
            LockSupport.parkNanos(500_000_000L);
            assertEquals(before + 1, clocks(), "one timer thread ticks");
            Page.onEdt(() -> page.sim.tryChangeMode(0));
        } finally {
            page.close();
        }
    }

    private static long clocks() {
        // Timer threads are found by name among all live threads of the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("FM timer thread") && t.isAlive()).count();
    }
}
