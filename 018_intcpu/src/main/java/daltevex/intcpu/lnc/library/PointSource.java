/*
 * Builds a light source at a single point, paired with an engine Source at its reference point in
 * the same colour.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Color;

import daltevex.intcpu.engine.lnc.Source;

public class PointSource extends SourceBase {
    public PointSource(int x, int y, Color color) {
        super(x, y, color);
        physicalObject = new Source(refPoint.x, refPoint.y, color);
    }
}
