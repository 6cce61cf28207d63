package daltevex.intcpu.fm;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.graphtool.GraphValue;

/**
 * The jobs of the force-and-motion applet, done with its own tools: place a body, give it a
 * velocity or a force, run, and read where it went and its graph values.
 */
class FMJobsTest {

    private static Point where(FMBodyElementBase body) {
        return ((TGraphObjectBase) body.getCurrentSight()).getRefPoint();
    }

    private static FMBodyElement placeBody(FMPage page, int x, int y) {
        page.sim.getTool("body tool").smouseDown(null, x, y);
        FMBodyElement body = page.find(FMBodyElement.class);
        assertNotNull(body, "the body tool placed a body");
        return body;
    }

    @Test
    void bodyGivenAVelocityMovesAtThatSpeedAndItsDistanceGraphGrows() {
        FMPage page = new FMPage(new FMApplet(), 800, 600);
        try {
            FMBodyElement body = placeBody(page, 150, 150);
            body.createVelocityElement().setVector(40, 0);
            int x0 = where(body).x;
            page.sim.tryChangeMode(1);
            FMPage.pause(1500);
            double t = body.getTime();
            GraphValue[] graph = body.getGraphValues();
            assertTrue(t > 0.5, "the clock ran");
            assertEquals(40, graph[1].getValue(), 1e-6, "velocity graph");
            assertEquals(40 * t, graph[0].getValue(), 1e-6, "distance graph");
            double pxPerUnit = 1 / ((FMRootElement) page.sim.rootElement).getXScale();
            assertEquals(40 * t * pxPerUnit, where(body).x - x0, 2, "the body moved right");
            assertEquals(150, where(body).y, 1, "and stayed at its height");
        } finally {
            page.close();
        }
    }

    @Test
    void pushedBodySpeedsUpUnderTheForceItsGraphsShow() {
        FMPage page = new FMPage(new FMApplet(), 800, 600);
        try {
            FMBodyElement body = placeBody(page, 150, 150);
            TToolBase push = page.sim.getTool("pushing force tool");
            push.smouseDown(null, 154, 152);
            push.smouseDrag(null, 214, 152);
            push.smouseUp(null, 214, 152);
            PushingForce force = page.find(PushingForce.class);
            assertNotNull(force, "the force is on the body");
            double fx = force.getPhysicalVector().x;
            assertTrue(Math.abs(fx) > 10, "dragging set the force");
            body.massProperty.setValue(2.0);
            body.rfPropertiesChanged();
            int x0 = where(body).x;
            page.sim.tryChangeMode(1);
            FMPage.pause(1500);
            double t = body.getTime();
            GraphValue[] graph = body.getGraphValues();
            assertEquals(Math.abs(fx), graph[2].getValue(), 1e-6, "force graph");
            assertEquals(Math.abs(fx) / 2 * t, graph[1].getValue(), 1e-6, "v = F/m t");
            assertEquals(Math.abs(fx) / 4 * t * t, graph[0].getValue(), 1e-6, "s = F/2m t^2");
            assertEquals(Math.signum(fx), Math.signum(where(body).x - x0), "moved the way it is pushed");
        } finally {
            page.close();
        }
    }

    @Test
    void fallingBodyStopsOnTheGround() {
        FMPage page = new FMPage(new FMApplet(), 800, 600);
        try {
            FMRootElement root = (FMRootElement) page.sim.rootElement;
            root.propVerticalStep.setValue(5.0);   // 5 m for 25 px: 0.2 m a pixel
            root.propHorizontalStep.setValue(5.0);
            root.rfPropertiesChanged();
            FMBodyElement body = placeBody(page, 150, 100);
            page.sim.getTool("gravity tool").smouseDown(null, 600, 60);
            page.sim.getTool("ground tool").smouseDown(null, 150, 160);
            GroundElement ground = page.find(GroundElement.class);
            assertNotNull(page.find(GravityElement.class));
            assertNotNull(ground);
            int groundY = ((TGraphObjectBase) ground.getCurrentSight()).globalGetRoughRect().y;
            page.sim.tryChangeMode(1);
            FMPage.pause(1200);
            double fallTime = Math.sqrt(2 * (groundY - 100) * 0.2 / 9.8);
            assertTrue(body.getTime() < fallTime, "still falling");
            assertTrue(where(body).y > 100 && where(body).y < groundY, "falling, above the ground");
            FMPage.pause(2500);
            assertTrue(body.getTime() > fallTime + 0.5);
            assertEquals(groundY, where(body).y, 1, "lies on the ground");
            assertEquals(0, body.getGraphValues()[1].getValue(), 1e-9, "at rest");
        } finally {
            page.close();
        }
    }
}
