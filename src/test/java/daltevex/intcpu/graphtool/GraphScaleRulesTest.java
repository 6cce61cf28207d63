package daltevex.intcpu.graphtool;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

import daltevex.intcpu.cs.SimInfoCLASS;

/**
 * The graph's X axis: the slope and accumulation meters read the value under the mouse from it.
 */
class GraphScaleRulesTest {

    @Test
    void aPointOnTheAxisReadsBackAsTheValueDrawnThere() {
        SimInfoCLASS SimInfo = new SimInfoCLASS();
        SimInfo.addResourceBundle(ResourceBundle.getBundle("CPU"));
        // as the graph's sight makes it: 20 pixels a half step; hand scale mode starts it at 2
        XScale x = new XScale(new Point(30, 200), SimInfo, 0, 300, 20, 0.5, 0.0);
        x.setZeroValue(2);
        int at = x.getParentCoord(3.5);
        // 3.5 is 1.5 above the zero value 2: three half steps of 20 px make 60, and 30 + 60 = 90
        assertEquals(90, at);
        // the int and the double overloads both turn the pixel back into 3.5
        assertEquals(3.5, x.getNativeCoord(at), 1e-9);
        assertEquals(3.5, x.getNativeCoord((double) at), 1e-9);
    }
}
