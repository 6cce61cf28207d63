/*
 * Point source at one end of a straight line source that radiates only into the half-plane beyond
 * that end. otherPoint keeps the opposite end, and boundLine, perpendicular to the source line
 * through this end, splits the plane. createMask silences the side holding the other end, and
 * distribution fades on a scale set by the source length. makeVirtualSource adds diffraction
 * sources at exposed baffle corners and a mirrored BoundSource for reflections.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

public class BoundSource extends PointSource {

    protected DoubleVector otherPoint;
    /**
     * Source length divided by lineSourceLengthFactor; with that factor at 10.0, a 200-long source
     * gives 20.
     */
    protected double lengthOfLineSource;
    protected Line boundLine;

    protected BoundSource(double x, double y, double otherX, double otherY,
                          double amplitude, double frequency, double phase, boolean singlePulse) {
        super(x, y, amplitude, frequency, phase, singlePulse);
        otherPoint = new DoubleVector(otherX, otherY);
        lengthOfLineSource = Utilites.distance(x, y, otherX, otherY) / Constants.lineSourceLengthFactor;
        boundLine = new Line(x, y, otherX, otherY).perpendicular(x, y);
    }

    public BoundSource(LineSource ls, boolean isFirst) {
        super(isFirst ? ls.x : ls.endX, isFirst ? ls.y : ls.endY,
                ls.amplitude, ls.frequency, ls.phase, ls.singlePulse);
        otherPoint = new DoubleVector(isFirst ? ls.endX : ls.x, isFirst ? ls.endY : ls.y);
        Segment lineSourceSegment = ls.getSegment();
        lengthOfLineSource = lineSourceSegment.length() / Constants.lineSourceLengthFactor;
        boundLine = lineSourceSegment.getLine().perpendicular(x, y);
    }

    protected void createDifSourceAndSetupIt(Baffle baffle, boolean isFirst,
                                             double amplitudeFactor, double amplAtPointShift) {
        // Factors below 0.05 create nothing.
        if (amplitudeFactor < 0.05) {
            return;
        }
        double originX = isFirst ? baffle.x : baffle.endX;
        double originY = isFirst ? baffle.y : baffle.endY;
        // Skips a corner strictly on the other end's side of boundLine, where this source is
        // masked out; a corner lying on the line still gets a source.
        if (boundLine.valueIn(originX, originY) * boundLine.valueIn(otherPoint.x, otherPoint.y) > 0) return;
        // The new source joins the scheme before setup, and its mask and children are built with
        // null baffle and segment.
        LineDifSource dif = new LineDifSource(this, baffle, isFirst, lengthOfLineSource);
        scheme.add(dif);
        dif.setup();
        dif.createMask(null, null);
        dif.createSimpleVirtualSources(null, null);
    }

    public void createMask(Baffle actBaffle, Segment actSegment) {
        super.createMask(actBaffle, actSegment);
        double valueInOtherPoint = boundLine.valueIn(otherPoint.x, otherPoint.y);
        // Pixels whose boundLine value shares the other end's sign, or is zero, are cleared.
        for (int xx = 0; xx < width; xx++) {
            for (int yy = 0; yy < height; yy++) {
                if (boundLine.valueIn(xx, yy) * valueInOtherPoint >= 0) {
                    mask[xx][yy] = 0;
                }
            }
        }

    }

    public double distribution(double xx, double yy) {
        double distance = Math.sqrt((x - xx) * (x - xx) + (y - yy) * (y - yy));
        double arg = distance / lengthOfLineSource;
        // The falloff is atan(arg)/arg: it tends to 1 near the end and to about pi/(2*arg) far
        // away. At the end itself the limit value 1 is returned.
        if (distance == 0.0) return 1.0;
        return Math.atan(arg) / arg;
    }

    protected void makeVirtualSource(Baffle actBaffle, Segment actSegment) {
        if (actSegment.length() < 2) return;
        if (actBaffle == null || actSegment == null) {
            throw new IllegalArgumentException("Invalid arguments in makeVirtualSource");
        }
        // A baffle end that matches an end of the active segment is an exposed corner. Both
        // corners can qualify.
        if (Utilites.isEqual(actBaffle.x, actBaffle.y, actSegment.x1, actSegment.y1) ||
                Utilites.isEqual(actBaffle.x, actBaffle.y, actSegment.x2, actSegment.y2)) {
            createDifSourceAndSetupIt(actBaffle, true);
        }
        if (Utilites.isEqual(actBaffle.endX, actBaffle.endY, actSegment.x1, actSegment.y1) ||
                Utilites.isEqual(actBaffle.endX, actBaffle.endY, actSegment.x2, actSegment.y2)) {
            createDifSourceAndSetupIt(actBaffle, false);
        }
        // Diffraction sources above are still made at the last level; only reflections stop at
        // maxVirtuality.
        if (virtuality == Constants.maxVirtuality) {
            return;
        }
        // Both ends are mirrored across the baffle line, so the copy's boundLine is the mirror
        // image. Amplitude is scaled by reflex; e.g. 10 with reflex 0.8 gives 8.
        if (actBaffle.getReflex() > 0.01) {
            Line baffleLine = actBaffle.getSegment().getLine();
            DoubleVector symToThis = baffleLine.symmetrical(x, y);
            DoubleVector symToOther = baffleLine.symmetrical(otherPoint.x, otherPoint.y);
            BoundSource virtualSource = new BoundSource(symToThis.x, symToThis.y, symToOther.x, symToOther.y,
                    amplitude * actBaffle.getReflex(), frequency, phase, singlePulse);
            virtualSource.virtuality = virtuality + 1;
            scheme.add(virtualSource);
            virtualSource.setup();
            virtualSource.createMask(actBaffle, actSegment);
            // A copy left with an invalid mask is removed from the scheme again and spawns
            // nothing.
            if (!virtualSource.isMaskValid()) {
                scheme.remove(virtualSource);
                return;
            }
            virtualSource.createSimpleVirtualSources(actBaffle, actSegment);
        }
    }
}

// end of BoundSource.java
