package daltevex.intcpu.lnc.simulator1;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.lnc.library.Ray;

public class Simulator1Test {

    /**
     * Returns the last traced x. The Vector holds Integer boxes.
     */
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
            // The check goes through waitFor with a condition, so the trace has time to follow the
            // press.
            Page.waitFor("with nothing in its way the ray crosses the bench", () -> endX(r) > 600);

            page.place("square obstacle tool", 400, 215);
            Page.waitFor("the obstacle stops it", () -> Math.abs(endX(r) - 400) <= 3);

            // The drag passes through 450 and ends at 500. The stop must follow the obstacle to
            // its final place.
            page.drag(400, 275, 450, 275, 500, 275);
            Page.waitFor("the stop moves with the obstacle", () -> Math.abs(endX(r) - 500) <= 3);
        } finally {
            page.close();
        }
    }

    /**
     * Places a point source and, on it, a spray aimed a little above the right at the given height;
     * then drags the spray's turning handle (hot spot 2, half way along its aim) 10 pixels down, from
     * just above its base's level to just below it: the aim crosses the direction where the angle
     * wraps round. Returns the spray.
     */
    public static TElementBase sprayTurnedAcrossTheRight(Page page, int y) {
        page.place("point source tool", 100, y);
        // The aim point is 100 to the right and 10 up, a heading just above the right.
        TElementBase spray = page.place("spray tool", 100, y, 200, y - 10);
        TSightBase sight = spray.getSight(page.sim.sightMode);
        Point at = Page.call(() -> {
            Point base = sight.globalGetRefPoint(), handle = sight.getHotSpot(2).getRefPoint();
            // The hot spot's point is relative to the sight's ref point, hence the sum.
            return new Point(base.x + handle.x, base.y + handle.y);
        });
        page.click(at.x, at.y);
        page.drag(at.x, at.y, at.x, at.y + 10);
        // Hot spot 1's y relative to the base turns positive once the aim is below the base's
        // level.
        Page.waitFor("the spray aims below its base", () -> sight.getHotSpot(1).getRefPoint().y > 0);
        return spray;
    }

    @Test
    void aSprayTurnedAcrossTheRightKeepsItsFan() {
        Page page = Page.open("lnc-simulator1.html");
        try {
            TSprayElement spray = (TSprayElement) sprayTurnedAcrossTheRight(page, 275);
            // The fan angle must lie strictly between 0 and 0.5. A heading wrapped across the
            // right would add or take off a full turn.
            assertTrue(spray.getAngle() > 0 && spray.getAngle() < 0.5, "the fan narrows by the turn of its first ray, not by a full turn: " + spray.getAngle());
        } finally {
            page.close();
        }
    }
}
