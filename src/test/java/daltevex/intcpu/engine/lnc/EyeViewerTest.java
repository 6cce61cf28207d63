package daltevex.intcpu.engine.lnc;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class EyeViewerTest {

    private static long lit(OpticalImage img) {
        long sum = 0;
        for (int[] channel : img.imgDump)
            for (int v : channel) sum += v;
        return sum;
    }

    private static void click(EyeViewer viewer, int x, int y) {
        viewer.dispatchEvent(new MouseEvent(viewer, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void theScreenImageIsTracedAgainWhenTheLensIsMoved() {
        EyeViewer viewer = new EyeViewer();
        Frame frame = new Frame();
        viewer.setSize(800, 400);
        frame.add(viewer);
        frame.setSize(820, 440);
        frame.setVisible(true);
        try {
            viewer.init();
            assertEquals(0, lit(viewer.opt_img), "the lens stands behind the screen: the screen is dark");
            viewer.list.select(1);
            click(viewer, 415, 145);
            Lens lens = (Lens) viewer.scheme.get(1);
            assertEquals(95, lens.x, "the lens moved between the source and the screen");
            assertTrue(lit(viewer.previewImage) > 0, "and the screen now shows the source's light");
            click(viewer, 520, 100);
            assertEquals(200, lens.x);
            assertEquals(0, lit(viewer.previewImage), "moved back behind the screen, dark again");
        } finally {
            frame.dispose();
        }
    }
}
