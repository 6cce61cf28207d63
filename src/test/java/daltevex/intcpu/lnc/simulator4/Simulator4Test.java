package daltevex.intcpu.lnc.simulator4;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.lnc.library.Ray;

class Simulator4Test {

    /** x where the traced ray last crosses the optical axis y = axis. */
    static double axisCrossing(Ray r, int axis) {
        Vector xs = r.getAllComponentsX(), ys = r.getAllComponentsY();
        double found = Double.NaN;
        for (int i = 0; i + 1 < xs.size(); i++) {
            double x0 = (Integer) xs.elementAt(i), y0 = (Integer) ys.elementAt(i);
            double x1 = (Integer) xs.elementAt(i + 1), y1 = (Integer) ys.elementAt(i + 1);
            if ((y0 - axis) * (y1 - axis) < 0)
                found = x0 + (x1 - x0) * (axis - y0) / (y1 - y0);
        }
        return found;
    }

    @Test
    void aLensBringsARayParallelToTheAxisThroughItsFocusAndTheFocusMovesWithTheLens() {
        Page page = Page.open("lnc-simulator4.html");
        try {
            int axis = ((TLNCSimulator) page.sim).midY;
            page.place("point source tool", 100, axis - 40);
            TRayElement ray = (TRayElement) page.place("ray tool", 100, axis - 40, 200, axis - 40);
            TLensElement lens = (TLensElement) page.place("lens tool", 350, axis - 120);
            page.press("Run");
            Ray r = (Ray) ray.object;
            Page.waitFor("crosses the axis at the focus", () -> Math.abs(350 + lens.getFocus() - axisCrossing(r, axis)) <= 15);

            page.drag(350, axis, 320, axis, 300, axis);
            Page.waitFor("the focus moves with the lens", () -> Math.abs(300 + lens.getFocus() - axisCrossing(r, axis)) <= 15);
        } finally {
            page.close();
        }
    }
}
