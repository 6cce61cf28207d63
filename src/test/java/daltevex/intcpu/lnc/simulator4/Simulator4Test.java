/*
 * Runs the fourth simulator page: a lens brings an axis-parallel ray through its focus and keeps
 * doing so when dragged, the line source tool puts its source on the axis, and a lens keeps its
 * clicked height through save and load. Axis crossings come from the third simulator's
 * axisCrossing, and the axis is the simulator's midY.
 */
package daltevex.intcpu.lnc.simulator4;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import applethost.Page;
import daltevex.intcpu.lnc.library.Ray;
import daltevex.intcpu.lnc.simulator1.Simulator1Test;
import daltevex.intcpu.lnc.simulator3.Simulator3Test;

class Simulator4Test {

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
            // The lens stands at x = 350, so the crossing is expected getFocus() pixels to its
            // right, within 15.
            Page.waitFor("crosses the axis at the focus", () -> Math.abs(350 + lens.getFocus() - Simulator3Test.axisCrossing(r, axis)) <= 15);

            // Drags along the axis from x = 350 to 300, shifting the expected crossing 50 pixels
            // left.
            page.drag(350, axis, 320, axis, 300, axis);
            Page.waitFor("the focus moves with the lens", () -> Math.abs(300 + lens.getFocus() - Simulator3Test.axisCrossing(r, axis)) <= 15);
        } finally {
            page.close();
        }
    }

    @Test
    void theLineSourceToolPlacesASourceWhereClickedFarFromTheAxis() {
        Page page = Page.open("lnc-simulator4.html");
        try {
            int axis = ((TLNCSimulator) page.sim).midY;
            TLineSourceElement source = (TLineSourceElement) page.place("line source tool", 300, axis - 125);
            // A click 125 pixels above the axis still puts the reference point on the axis, at the
            // click's x.
            assertEquals(new Point(300, axis), source.object.getRefPoint());
            // 250 is twice the 125-pixel distance, so the source reaches as far below the axis as
            // the click was above it.
            assertEquals(250, ((TResizableImageSight) source.getSight(page.sim.sightMode)).getHeight());
        } finally {
            page.close();
        }
    }

    @Test
    void aLensKeepsTheHeightTheClickGaveItThroughSaveAndLoad() throws Exception {
        Page page = Page.open("lnc-simulator4.html");
        try {
            int axis = ((TLNCSimulator) page.sim).midY;
            TLensElement lens = (TLensElement) page.place("lens tool", 350, axis - 80);
            // A click 80 pixels above the axis gives 2 * 80 = 160.
            assertEquals(160, ((TLensSight) lens.getSight(page.sim.sightMode)).rect.height, "the lens reaches from the click down to as far below the axis");

            // The saved page goes to a temporary file that the JVM deletes on exit.
            File file = Files.createTempFile("lenses", ".bin").toFile();
            file.deleteOnExit();
            Page.onEdt(() -> page.applet.save(file));
            Page.onEdt(() -> page.applet.load(file));
            // Looks the lens up again after loading rather than reusing lens, so the height is
            // read from what load left on the page.
            TLensElement loaded = page.element(TLensElement.class);
            assertEquals(160, ((TLensSight) loaded.getSight(page.sim.sightMode)).rect.height, "and is as tall after loading");
        } finally {
            page.close();
        }
    }

    @Test
    void aSprayTurnedAcrossTheRightKeepsItsFan() {
        Page page = Page.open("lnc-simulator4.html");
        try {
            int axis = ((TLNCSimulator) page.sim).midY;
            // Uses axis - 40, the height the ray tests on this page use.
            TSprayElement spray = (TSprayElement) Simulator1Test.sprayTurnedAcrossTheRight(page, axis - 40);
            assertTrue(spray.getAngle() > 0 && spray.getAngle() < 0.5, "the fan narrows by the turn of its first ray, not by a full turn: " + spray.getAngle());
        } finally {
            page.close();
        }
    }
}
