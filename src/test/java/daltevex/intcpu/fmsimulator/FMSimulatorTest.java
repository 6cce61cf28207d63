package daltevex.intcpu.fmsimulator;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.fm.FMPage;
import daltevex.intcpu.graphtool.GraphValue;

/**
 * The force-diagram simulator: bodies pushed by the forces drawn on them, with their graphs, and
 * the rules of adding forces.
 */
class FMSimulatorTest {

    private static TFMBodyElement placeBody(FMPage page, int x, int y) {
        assertTrue(page.sim.getTool("Body tool").smouseDown(null, x, y));
        Vector all = page.sim.makeAllElementsList();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.elementAt(i) instanceof TFMBodyElement && !((TElementBase) all.elementAt(i)).isDefault())
                return (TFMBodyElement) all.elementAt(i);
        return fail("no body placed");
    }

    /** Draws a steady force on the body with the force tool: press on it and drag. */
    private static TFMEffort drawForce(FMPage page, TFMBodyElement body, int x, int y, int dx, int dy) {
        TToolBase tool = page.sim.getTool("Steady Force tool");
        tool.smouseDown(null, x, y);
        tool.smouseDrag(null, x + dx / 2, y + dy / 2);
        tool.smouseDrag(null, x + dx, y + dy);
        tool.smouseUp(null, x + dx, y + dy);
        TFMEffort force = null;
        for (int i = 0; i < body.childElements.size(); i++)
            if (body.childElements.elementAt(i).getClass() == TFMEffort.class)
                force = (TFMEffort) body.childElements.elementAt(i);
        assertNotNull(force, "the force is on the body");
        return force;
    }

    private static double seconds(FMPage page) {
        return ((TFMRootElement) page.sim.rootElement).currentTime / 1000.0;
    }

    @Test
    void bodyPulledByAForceSpeedsUpAndItsVelocityGraphRises() {
        FMPage page = new FMPage(new Simulator(), 800, 600);
        try {
            TFMBodyElement body = placeBody(page, 150, 150);
            TFMEffort force = drawForce(page, body, 153, 150, 60, 0);
            double f = force.xComponent();
            assertTrue(f > 10, "dragging to the right set a force to the right");
            GraphValue[] graph = body.getGraphValues();
            double x0 = graph[0].getValue();
            double m = body.mass.getValue();
            page.sim.tryChangeMode(1);
            FMPage.pause(1500);
            page.sim.tryChangeMode(2);
            FMPage.pause(300);
            double t = seconds(page);
            assertTrue(t > 0.5, "the run went on");
            assertEquals("Velocity", graph[2].getHumanName());
            assertEquals(f / m * t, graph[2].getValue(), 1e-6, "v = F/m t");
            assertEquals(f / (2 * m) * t * t, graph[0].getValue() - x0, 1e-6, "x = F/2m t^2");
            assertEquals(f, graph[9].getValue(), 1e-6, "force graph");
        } finally {
            page.close();
        }
    }

    @Test
    void forcesAddLikeArrows() {
        FMPage page = new FMPage(new Simulator(), 800, 600);
        try {
            TFMEffort a = new TFMEffort(page.applet.SimInfo, null);
            TFMEffort b = new TFMEffort(page.applet.SimInfo, null);
            a.Initialize();
            b.Initialize();
            a.setVector(3, 0);
            b.setVector(0, 4);
            a.addVector(b);
            assertEquals(5, a.Modul.getValue(), 1e-9);
            // the angle property keeps three decimals
            assertEquals(Math.toDegrees(Math.atan2(4, 3)), a.Angle.getValue(), 1e-3);
            assertEquals(3, a.xComponent(), 1e-4);
            assertEquals(4, a.yComponent(), 1e-4);
        } finally {
            page.close();
        }
    }

    @Test
    void directionIsMeasuredCounterclockwiseFromTheXAxis() {
        assertEquals(45, TFMEffort.calculateAngle(2, 2), 1e-9);
        assertEquals(135, TFMEffort.calculateAngle(-2, 2), 1e-9);
        assertEquals(225, TFMEffort.calculateAngle(-2, -2), 1e-9);
        assertEquals(315, TFMEffort.calculateAngle(2, -2), 1e-9);
        assertEquals(270, TFMEffort.calculateAngle(0, -5), 1e-9);
        assertEquals(180, TFMEffort.calculateAngle(-5, 0), 1e-9);
        assertEquals(5, TVectorElements.modul(3, -4), 1e-12);
    }

    @Test
    void balancedForcesLeaveABodyAtRest() {
        FMPage page = new FMPage(new Simulator(), 800, 600);
        try {
            TFMBodyElement body = placeBody(page, 150, 150);
            TFMEffort right = drawForce(page, body, 153, 150, 50, 0);
            right.setVector(20, 0);
            right.rfPropertiesChanged();
            TFMEffort left = drawForce(page, body, 147, 150, -50, 0);
            left.setVector(-20, 0);
            left.rfPropertiesChanged();
            GraphValue[] graph = body.getGraphValues();
            assertEquals(0, graph[9].getValue(), 1e-9, "no net force");
            double x0 = graph[0].getValue();
            page.sim.tryChangeMode(1);
            FMPage.pause(1000);
            assertTrue(seconds(page) > 0.3);
            assertEquals(x0, graph[0].getValue(), 1e-9, "stays where it is");
            assertEquals(0, graph[2].getValue(), 1e-9);
        } finally {
            page.close();
        }
    }
}
