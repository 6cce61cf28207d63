/*
 * Exercises the force-diagram simulator through a Page host: bodies, forces, thrusters, exploders
 * and tracks are placed with their tools, the run is started with mode 1, paused with mode 2 and
 * stopped with mode 0, and graph values and energy changes are checked against constant-force
 * motion. Time is the root element's currentTime in milliseconds, turned into seconds by
 * seconds(). Graph indices 0, 2 and 9 are used as position, velocity and force. Pausing holds the
 * body's monitor, as pause explains. Undo tests send Ctrl+Z through keyPressed after tools or
 * named actions sent through executeAction, and check what each undo restores.
 */
package daltevex.intcpu.fmsimulator;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.graphtool.GraphValue;

/**
 * The force-diagram simulator: bodies pushed by the forces drawn on them, with their graphs, and
 * the rules of adding forces.
 */
class FMSimulatorTest {

    /** Draws a steady force on the body with the force tool: press on it and drag. */
    private static TFMEffort drawForce(Page page, TFMBodyElement body, int x, int y, int dx, int dy) {
        // The press point must lie on the body so the new force becomes its child, which the
        // assertion checks; the drag ends at (x + dx, y + dy).
        TFMEffort force = (TFMEffort) page.place("Steady Force tool", x, y, x + dx, y + dy);
        assertSame(body, force.getElParent(), "the force is on the body");
        return force;
    }

    /** Ctrl+Z pressed on the simulator. */
    private static void undo(Page page) {
        // Both the key code VK_Z and char 26, the control character that Ctrl+Z types, are given,
        // so a handler reading either one sees Ctrl+Z.
        Page.onEdt(() -> page.applet.keyPressed(new KeyEvent(page.applet, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, (char) 26)));
    }

    private static double seconds(Page page) {
        // currentTime is in milliseconds: 1500 gives 1.5 s.
        return ((TFMRootElement) page.sim.rootElement).currentTime / 1000.0;
    }

    @Test
    void bodyPulledByAForceSpeedsUpAndItsVelocityGraphRises() {
        Page page = Page.open("fmsimulator.html");
        try {
            TFMBodyElement body = (TFMBodyElement) page.place("Body tool", 150, 150);
            TFMEffort force = drawForce(page, body, 153, 150, 60, 0);
            double f = force.xComponent();
            assertTrue(f > 10, "dragging to the right set a force to the right");
            GraphValue[] graph = body.getGraphValues();
            // The body does not start at position zero, so the displacement is measured from this
            // value.
            double x0 = graph[0].getValue();
            double m = body.mass.getValue();
            Page.onEdt(() -> page.sim.tryChangeMode(1));
            Page.waitFor("the run goes on", () -> seconds(page) > 0.5);
            // Pause suspends the run's thread; caught in a step, holding the body, it would hold
            // up the pause for ever, so the pause takes the body first
            Page.onEdt(() -> {
                synchronized (body) {
                    page.sim.tryChangeMode(2);
                }
            });
            // Read after the pause, so the expected values use the time the run actually stopped
            // at.
            double t = seconds(page);
            // Checks that index 2 is the velocity graph before its value is relied on.
            assertEquals("Velocity", graph[2].getHumanName());
            // With f = 20, m = 2 and t = 0.5 the velocity is 20/2·0.5 = 5.
            assertEquals(f / m * t, graph[2].getValue(), 1e-6, "v = F/m t");
            // With the same numbers the displacement is 20/4·0.25 = 1.25.
            assertEquals(f / (2 * m) * t * t, graph[0].getValue() - x0, 1e-6, "x = F/2m t^2");
            assertEquals(f, graph[9].getValue(), 1e-6, "force graph");
        } finally {
            page.close();
        }
    }

    @Test
    void forcesAddLikeArrows() {
        Page page = Page.open("fmsimulator.html");
        try {
            // new elements join the simulator's list of items, so they are made on the event thread
            TFMEffort a = Page.call(() -> {
                // Both efforts are built and initialised on the event thread, each Initialize
                // before its setVector.
                TFMEffort sum = new TFMEffort(page.sim.SimInfo, null);
                TFMEffort b = new TFMEffort(page.sim.SimInfo, null);
                sum.Initialize();
                b.Initialize();
                sum.setVector(3, 0);
                b.setVector(0, 4);
                // The sum becomes (3, 0) + (0, 4) = (3, 4): modulus 5 and angle atan2(4, 3) ≈
                // 53.13°.
                sum.addVector(b);
                return sum;
            });
            assertEquals(5, a.Modul.getValue(), 1e-9);
            // the angle property keeps three decimals
            assertEquals(Math.toDegrees(Math.atan2(4, 3)), a.Angle.getValue(), 1e-3);
            // The components are read back from the effort and checked within 1e-4.
            assertEquals(3, a.xComponent(), 1e-4);
            assertEquals(4, a.yComponent(), 1e-4);
        } finally {
            page.close();
        }
    }

    @Test
    void directionIsMeasuredCounterclockwiseFromTheXAxis() {
        // Angles come out in degrees from 0 to 360: the third and fourth quadrants give 225 and
        // 315, where atan2 alone would give −135 and −45.
        assertEquals(45, TFMEffort.calculateAngle(2, 2), 1e-9);
        assertEquals(135, TFMEffort.calculateAngle(-2, 2), 1e-9);
        assertEquals(225, TFMEffort.calculateAngle(-2, -2), 1e-9);
        assertEquals(315, TFMEffort.calculateAngle(2, -2), 1e-9);
        // Points on the negative axes give 270 and 180, not −90.
        assertEquals(270, TFMEffort.calculateAngle(0, -5), 1e-9);
        assertEquals(180, TFMEffort.calculateAngle(-5, 0), 1e-9);
        // modul is the Euclidean length, so the sign of a part does not matter: √(9 + 16) = 5.
        assertEquals(5, TVectorElements.modul(3, -4), 1e-12);
    }

    @Test
    void balancedForcesLeaveABodyAtRest() {
        Page page = Page.open("fmsimulator.html");
        try {
            TFMBodyElement body = (TFMBodyElement) page.place("Body tool", 150, 150);
            TFMEffort right = drawForce(page, body, 153, 150, 50, 0);
            Page.onEdt(() -> {
                // The drag sets some magnitude; setVector fixes it at exactly 20 so the two forces
                // cancel.
                right.setVector(20, 0);
                right.rfPropertiesChanged();
            });
            // Pressed just left of the centre and dragged left, so the second force is also on the
            // body.
            TFMEffort left = drawForce(page, body, 147, 150, -50, 0);
            Page.onEdt(() -> {
                left.setVector(-20, 0);
                left.rfPropertiesChanged();
            });
            GraphValue[] graph = body.getGraphValues();
            // Index 9 holds the net force, which must be zero once the two are balanced.
            assertEquals(0, graph[9].getValue(), 1e-9, "no net force");
            double x0 = graph[0].getValue();
            Page.onEdt(() -> page.sim.tryChangeMode(1));
            Page.waitFor("the run goes on", () -> seconds(page) > 0.3);
            // The run is not paused before reading; a body with no net force has nothing that
            // moves it, so the check is exact.
            assertEquals(x0, graph[0].getValue(), 1e-9, "stays where it is");
            assertEquals(0, graph[2].getValue(), 1e-9);
        } finally {
            page.close();
        }
    }

    /** Pauses the run; the pause takes the body first, as in the first test. */
    private static void pause(Page page, TFMBodyElement body) {
        Page.onEdt(() -> {
            synchronized (body) {
                page.sim.tryChangeMode(2);
            }
        });
    }

    @Test
    void aThrusterOnForASetTimePushesOnlyForThatTime() {
        Page page = Page.open("fmsimulator.html");
        try {
            TFMBodyElement body = (TFMBodyElement) page.place("Body tool", 150, 150);
            // Placed on the body's own point.
            TFMThruster thruster = (TFMThruster) page.place("Thruster tool", 150, 150);
            Page.onEdt(() -> {
                // Both options are one-flag boolean arrays.
                thruster.constImpulse.setValue(new boolean[] {true});
                thruster.fixedTime.setValue(new boolean[] {true});
                thruster.duration.setValue(0.5);
                thruster.rfPropertiesChanged();
            });
            // Expected acceleration while the thruster pushes: its magnitude over the body's mass.
            double a = thruster.Magnitude.getValue() / body.mass.getValue();
            Page.onEdt(() -> page.sim.tryChangeMode(1));
            // Waiting to 1.5 s, three times the set time, makes any push beyond 0.5 s show in the
            // velocity.
            Page.waitFor("the set time is well past", () -> seconds(page) > 1.5);
            pause(page, body);
            // refreshTime is the step in milliseconds; the tolerance a·step lets the push end one
            // step early or late, e.g. a = 10 and step 0.02 give 5 ± 0.2.
            double step = ((TFMRootElement) page.sim.rootElement).refreshTime / 1000.0;
            assertEquals(a * 0.5, body.getGraphValues()[2].getValue(), a * step + 1e-9,
                    "the body speeds up for the set 0.5 s only");
            Page.onEdt(() -> page.sim.tryChangeMode(0));
        } finally {
            page.close();
        }
    }

    @Test
    void anExploderOnATrackLaunchesANewPairAfterTheFirstPairLeftIt() {
        Page page = Page.open("fmsimulator.html");
        try {
            Track track = (Track) page.place("Track tool", 400, 250);
            // Placed 10 px above the track, so the exploder becomes the track's child, as asserted
            // next.
            TExploder exploder = (TExploder) page.place("Exploder tool", 400, 240);
            assertSame(track, exploder.getElParent());
            // Two bodies dropped on the same point above the exploder make its pair.
            TFMBodyElement first = (TFMBodyElement) page.place("Body tool", 400, 235);
            TFMBodyElement second = (TFMBodyElement) page.place("Body tool", 400, 235);
            Page.onEdt(() -> page.sim.tryChangeMode(1));
            // Launching moves both bodies from the exploder onto the track.
            Page.waitFor("the first pair is launched onto the track",
                    () -> first.getElParent() == track && second.getElParent() == track);
            // The run is stopped before the second pair is placed.
            Page.onEdt(() -> page.sim.tryChangeMode(0));
            TFMBodyElement third = (TFMBodyElement) page.place("Body tool", 400, 235);
            page.place("Body tool", 400, 235);
            assertSame(exploder, third.getElParent());
            Page.onEdt(() -> page.sim.tryChangeMode(1));
            Page.waitFor("the run goes on", () -> seconds(page) > 0.3);
            pause(page, third);
            // The new pair must have been launched with speed equal to the exploder's magnitude
            // over the body's mass.
            assertEquals(exploder.Magnitude.getValue() / third.mass.getValue(), third.getGraphValues()[2].getValue(), 1e-6,
                    "the exploder launches the new pair");
            Page.onEdt(() -> page.sim.tryChangeMode(0));
        } finally {
            page.close();
        }
    }

    @Test
    void frictionOnATrackIsCountedApartAfterTheSceneIsLoaded() throws Exception {
        Page page = Page.open("fmsimulator.html");
        try {
            TFMRootElement root = (TFMRootElement) page.sim.rootElement;
            Page.onEdt(() -> {
                // The Earth resource is set as the source of gravity for the scene.
                root.GSource.setValue(((Resources) page.sim.SimInfo).getResource("Earth"));
                root.rfPropertiesChanged();
            });
            Track track = (Track) page.place("Track tool", 400, 250);
            Page.onEdt(() -> {
                track.roughness.setValue(0.5);
                track.rfPropertiesChanged();
            });
            page.place("Body tool", 400, 235);
            // A velocity drawn from the body to the right gives it motion on the rough track.
            page.place("Velocity tool", 400, 235, 450, 230);
            File file = Files.createTempFile("fmsimulator", ".bin").toFile();
            file.deleteOnExit();
            // Saving and loading back in turn; after the load the body is looked up afresh by
            // class, as the old reference is not used.
            Page.onEdt(() -> page.applet.save(file));
            Page.onEdt(() -> page.applet.load(file));
            TFMBodyElement body = page.element(TFMBodyElement.class);
            Page.onEdt(() -> page.sim.tryChangeMode(1));
            Page.waitFor("the run goes on", () -> seconds(page) > 0.5);
            pause(page, body);
            double work = 0, byFriction = 0;
            // Energy changes from time 0 to now; only the two types named are kept, and if a type
            // came more than once the last one would count.
            for (EnergyChange c : Page.call(() -> body.getEnergyChanges(0, root.currentTime))) {
                if (c.getType().equals("WORK DONE"))
                    work = c.getQuantity();
                if (c.getType().equals("WORK DONE BY FRICTION"))
                    byFriction = c.getQuantity();
            }
            // Negative work means energy taken from the body; the −1 bound keeps the check clear
            // of rounding.
            assertTrue(byFriction < -1, "the rough track takes energy as work done by friction");
            assertEquals(0, work, 1e-6, "no other force does work");
            Page.onEdt(() -> page.sim.tryChangeMode(0));
        } finally {
            page.close();
        }
    }

    @Test
    void undoingSetVectorGivesTheForceBackItsFormerProjections() {
        Page page = Page.open("fmsimulator.html");
        try {
            TFMBodyElement body = (TFMBodyElement) page.place("Body tool", 150, 150);
            TFMEffort force = drawForce(page, body, 153, 150, 60, 0);
            double x = force.xComponent();
            // Actions take the element's unique name and the new components as strings: x 0 and y
            // 30.
            Page.onEdt(() -> page.sim.executeAction("setVector", new String[] {force.getUniqueName(), "0", "30"}));
            assertEquals(30, force.yComponent(), 1e-3);
            undo(page);
            // One undo must restore both projections, not the y part alone.
            assertEquals(x, force.xComponent(), 1e-3);
            assertEquals(0, force.yComponent(), 1e-3);
        } finally {
            page.close();
        }
    }

    @Test
    void undoingTheBackgroundButtonGivesEachOptionBackItsOwnValue() {
        Page page = Page.open("fmsimulator.html");
        try {
            TFMRootElement root = (TFMRootElement) page.sim.rootElement;
            // Mixed flags, so an undo that gave every option one shared value would not pass.
            boolean[] set = {true, true, false, true};
            Page.onEdt(() -> {
                root.CSEnabled.setValue(set);
                root.rfPropertiesChanged();
                // the background button sends one flag for all four options
                page.sim.executeAction("setCSOptions", new String[] {"false", "false", "false", "false"});
            });
            undo(page);
            assertArrayEquals(set, root.CSEnabled.getValue());
        } finally {
            page.close();
        }
    }

    @Test
    void undoingTheDragThatDrawsAForceTakesItBackStepByStep() {
        Page page = Page.open("fmsimulator.html");
        try {
            page.place("Body tool", 150, 150);
            page.press("Steady Force tool");
            // Pressed at 153,150, dragged 60 px right and then 30 px up to 213,120.
            page.drag(153, 150, 213, 150, 213, 120);
            // The drag returns nothing, so the force is taken as the tool's last created element.
            TFMEffort force = (TFMEffort) ((TToolBorn) page.sim.getTool("Steady Force tool")).lastBornedElement;
            double x = force.xComponent(), y = force.yComponent();
            // the first undo takes back the end of the drag, the next its last step, which went
            // 4 px (4/3 of a unit) up
            undo(page);
            undo(page);
            // The x part does not change in the upward step, so it stays at its final value.
            assertEquals(x, force.xComponent(), 1e-3);
            assertEquals(y - 4 / 3.0, force.yComponent(), 1e-3);
        } finally {
            page.close();
        }
    }

    @Test
    void undoGoesOnPastTheKillingOfABodyOnAnExploder() {
        Page page = Page.open("fmsimulator.html");
        try {
            Track track = (Track) page.place("Track tool", 400, 250);
            page.place("Exploder tool", 400, 240);
            TFMBodyElement body = (TFMBodyElement) page.place("Body tool", 400, 235);
            // Kills the body through the named action, giving its unique name.
            Page.onEdt(() -> page.sim.executeAction("killBody", new String[] {body.getUniqueName()}));
            // the killing, the body's placing, the exploder's placing
            undo(page);
            undo(page);
            undo(page);
            // With no child left on the track, the undo chain has gone on past the kill to the
            // exploder's placing.
            assertEquals(0, track.childElements.size(), "the exploder's placing is undone");
        } finally {
            page.close();
        }
    }
}
