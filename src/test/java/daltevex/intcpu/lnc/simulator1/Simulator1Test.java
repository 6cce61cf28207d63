package daltevex.intcpu.lnc.simulator1;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.lnc.LncPage;
import daltevex.intcpu.lnc.library.Ray;

class Simulator1Test {

    private static int endX(Ray r) {
        Vector x = r.getAllComponentsX();
        return ((Integer) x.lastElement()).intValue();
    }

    @Test
    void anObstacleStopsTheRayFromASourceAndTheStopFollowsTheObstacle() {
        LncPage page = new LncPage(new Simulator(), 800, 600);
        try {
            page.place("point source tool", 100, 275);
            TRayElement ray = (TRayElement) page.placeAimed("ray tool", 100, 275, 200, 275);
            page.run();
            LncPage.pause(300);
            Ray r = (Ray) ray.object;
            assertTrue(endX(r) > 600, "with nothing in its way the ray crosses the bench");

            page.place("square obstacle tool", 400, 215);
            LncPage.pause(300);
            assertEquals(400, endX(r), 3, "the obstacle stops it");

            page.drag(400, 275, 450, 275, 500, 275);
            assertEquals(500, endX(r), 3, "moved with the obstacle");
        } finally {
            page.close();
        }
    }
}
