/*
 * Checks the third simulator page: a ray parallel to the optical axis y = midY reflects off a
 * placed mirror back through its focus, and the crossing follows the mirror when it is dragged.
 * axisCrossing is also used by the fourth simulator's tests.
 */
package daltevex.intcpu.lnc.simulator3;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.lnc.library.Mirror;
import daltevex.intcpu.lnc.library.Ray;
import daltevex.intcpu.lnc.simulator1.Simulator1Test;

public class Simulator3Test {

    /** x where the traced ray last crosses the optical axis y = axis. */
    public static double axisCrossing(Ray r, int axis) {
        Vector xs = r.getAllComponentsX(), ys = r.getAllComponentsY();
        // Stays NaN when no segment crosses, and any comparison with NaN is false, so a waitFor
        // using it keeps polling.
        double found = Double.NaN;
        for (int i = 0; i + 1 < xs.size(); i++) {
            double x0 = (Integer) xs.elementAt(i), y0 = (Integer) ys.elementAt(i);
            double x1 = (Integer) xs.elementAt(i + 1), y1 = (Integer) ys.elementAt(i + 1);
            // A negative product means the endpoints lie on opposite sides; a point exactly on the
            // axis gives zero and is skipped. Later crossings overwrite earlier ones, so the last
            // is returned.
            if ((y0 - axis) * (y1 - axis) < 0)
                found = x0 + (x1 - x0) * (axis - y0) / (y1 - y0);
        }
        return found;
    }

    @Test
    void aConcaveMirrorSendsARayParallelToTheAxisBackThroughItsFocus() {
        Page page = Page.open("lnc-simulator3.html");
        try {
            int axis = ((TLNCSimulator) page.sim).midY;
            page.place("point source tool", 100, axis - 40);
            TRayElement ray = (TRayElement) page.place("ray tool", 100, axis - 40, 200, axis - 40);
            // The mirror is placed by a click 120 pixels above the axis at x = 450, which the
            // checks below treat as its position.
            TMirrorElement mirror = (TMirrorElement) page.place("mirror tool", 450, axis - 120);
            page.press("Run");
            Ray r = (Ray) ray.object;
            int focus = ((Mirror) mirror.object).getFocus();
            // The crossing is expected getFocus() pixels left of x = 450; a focus of 100 means
            // near x = 350, within 15.
            Page.waitFor("the ray comes back from the mirror through the focus in front of it",
                    () -> Math.abs(450 - focus - axisCrossing(r, axis)) <= 15);

            // Drags along the axis from x = 450 to 500, so the expected crossing moves 50 pixels
            // right with the same focus.
            page.drag(450, axis, 480, axis, 500, axis);
            Page.waitFor("the focus moves with the mirror", () -> Math.abs(500 - focus - axisCrossing(r, axis)) <= 15);
        } finally {
            page.close();
        }
    }

    @Test
    void aSprayTurnedAcrossTheRightKeepsItsFan() {
        Page page = Page.open("lnc-simulator3.html");
        try {
            int axis = ((TLNCSimulator) page.sim).midY;
            TSprayElement spray = (TSprayElement) Simulator1Test.sprayTurnedAcrossTheRight(page, axis - 40);
            assertTrue(spray.getAngle() > 0 && spray.getAngle() < 0.5, "the fan narrows by the turn of its first ray, not by a full turn: " + spray.getAngle());
        } finally {
            page.close();
        }
    }
}
