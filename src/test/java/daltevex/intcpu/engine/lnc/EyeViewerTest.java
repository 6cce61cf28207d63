/*
 * Checks the lens-and-screen tracer: one test clicks in the EyeViewer applet to move its lens and
 * sums pixel values to tell a dark screen from a lit one. The other builds a scheme directly with
 * a one-pixel line source and requires the screen's view to be lit within a time limit.
 */
package daltevex.intcpu.engine.lnc;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import applethost.Page;

class EyeViewerTest {

    /**
     * Adds every value of every channel in imgDump, so zero means no pixel received any light.
     */
    private static long lit(OpticalImage img) {
        long sum = 0;
        for (int[] channel : img.imgDump)
            for (int v : channel) sum += v;
        return sum;
    }

    @Test
    void theScreenImageIsTracedAgainWhenTheLensIsMoved() {
        Page page = Page.open("lnc-eyeviewer.html");
        try {
            EyeViewer viewer = page.applet(EyeViewer.class);
            assertEquals(0, lit(viewer.opt_img), "the lens stands behind the screen: the screen is dark");
            // Selecting entry 1 picks the scheme's element at index 1, the lens, so that the
            // following clicks move it.
            Page.onEdt(() -> viewer.list.select(1));
            Page.click(viewer, 415, 145);
            Lens lens = (Lens) viewer.scheme.get(1);
            assertEquals(95, lens.x, "the lens moved between the source and the screen");
            assertTrue(lit(viewer.previewImage) > 0, "and the screen now shows the source's light");
            Page.click(viewer, 520, 100);
            assertEquals(200, lens.x);
            assertEquals(0, lit(viewer.previewImage), "moved back behind the screen, dark again");
        } finally {
            page.close();
        }
    }

    @Test
    void aOnePixelLineSourceStillLightsTheScreen() {
        OpticalScheme scheme = new OpticalScheme();
        scheme.add(new LineSource(0, 0, 1, Color.white));
        Screen screen = new Screen(120, 0, 200, new OpticalImage(200, 200, 1, true));
        scheme.add(screen);
        // assertTimeoutPreemptively aborts getView if tracing takes longer than 20 seconds.
        OpticalImage view = assertTimeoutPreemptively(Duration.ofSeconds(20), screen::getView);
        assertTrue(lit(view) > 0);
    }
}
