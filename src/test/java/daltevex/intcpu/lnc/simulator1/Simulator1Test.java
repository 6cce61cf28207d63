package daltevex.intcpu.lnc.simulator1;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.lnc.library.Ray;

class Simulator1Test {

    private static int endX(Ray r) {
        Vector x = r.getAllComponentsX();
        return ((Integer) x.lastElement()).intValue();
    }

    @Test
    void anObstacleStopsTheRayFromASourceAndTheStopFollowsTheObstacle() {
        Page page = Page.open("lnc-simulator1.html");
        try {
            page.place("point source tool", 100, 275);
            TRayElement ray = (TRayElement) page.place("ray tool", 100, 275, 200, 275);
            page.press("Run");
            Ray r = (Ray) ray.object;
            Page.waitFor("with nothing in its way the ray crosses the bench", () -> endX(r) > 600);

            page.place("square obstacle tool", 400, 215);
            Page.waitFor("the obstacle stops it", () -> Math.abs(endX(r) - 400) <= 3);

            page.drag(400, 275, 450, 275, 500, 275);
            Page.waitFor("the stop moves with the obstacle", () -> Math.abs(endX(r) - 500) <= 3);
        } finally {
            page.close();
        }
    }
}
