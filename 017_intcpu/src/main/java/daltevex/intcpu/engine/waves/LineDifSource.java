/*
 * Diffraction source at a baffle corner fed by a line source or a point source. Its distribution
 * fades with the whole path length, the source-to-corner distance plus the corner-to-point
 * distance, on the atan(d/L)/(d/L) scale BoundSource uses.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;

public class LineDifSource extends DiffractionSource {
    protected double lengthOfLineSource;

    public LineDifSource(PeriodicWaveSource source, Baffle baffle, boolean isFirst, double lengthOfLineSource) {
        super(source, baffle, isFirst);
        this.lengthOfLineSource = lengthOfLineSource;
    }

    public double distribution(double xx, double yy) {
        double distance = Math.sqrt((xx - x) * (xx - x) + (yy - y) * (yy - y));
        double netDistance = distance + distanceToSource;
        if (netDistance == 0.0) return 1.0;
        // Near 1 for short paths; e.g. L 20 and a net distance of 20 give atan(1), about 0.785.
        return lengthOfLineSource * Math.atan(netDistance / lengthOfLineSource) / netDistance;
    }

    protected DoubleVector getAssociatedSourcePos(PeriodicWaveSource source) {
        // For a line source the wave is taken from the foot of the perpendicular dropped from this
        // corner to the source line. Other source types fall back to (0, 0).
        if (source instanceof LineSource) {
            Line sourceLine = ((LineSource) source).getSegment().getLine();
            Line perpen = sourceLine.perpendicular(x, y);
            DoubleVector inter = new DoubleVector();
            perpen.intersect(sourceLine, inter);
            return inter;
        } else if (source instanceof PointSource) {
            PointSource ps = (PointSource) source;
            return new DoubleVector(ps.x, ps.y);
        } else {
            return new DoubleVector(0, 0);
        }
    }

}
// end of LineDifSource.java
