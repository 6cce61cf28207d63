/*
 * Point source placed at one corner of a baffle, driven by another wave source and delayed by the
 * travel time from that source's position. The constructor measures holeDiameter, the gap to
 * nearby baffles across the source-to-corner line, and records on which side the baffle lies.
 * createMask keeps only the wedge behind the corner and weights it by a sin(a)/a pattern whose
 * width shrinks as holeDiameter grows. Subclasses supply the source position and distribution.
 */
package daltevex.intcpu.engine.waves;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

public abstract class DiffractionSource extends PointSource {
    /**
     * Points from the source position to this corner; its length equals distanceToSource.
     */
    protected DoubleVector direction;
    protected double holeDiameter;
    protected double distanceToSource;
    protected boolean isRight;
    protected Baffle difBaffle;

    public DiffractionSource(PeriodicWaveSource source, Baffle baffle, boolean isFirst) {
        super(isFirst ? baffle.x : baffle.endX,
                isFirst ? baffle.y : baffle.endY,
                source.amplitude, source.frequency, source.phase, source.singlePulse);
        difBaffle = baffle;
        DoubleVector sourcePos = getAssociatedSourcePos(source);
        distanceToSource = Utilites.distance(sourcePos.x, sourcePos.y, x, y);
        // E.g. a distance of 60 at velocity 3 gives -20 plus the source's own shift. The scheme
        // must be a RippleTank, or the cast throws.
        timeShift = -distanceToSource / ((RippleTank) source.scheme).getMedia().getWaveVelocity() + source.timeShift;
        direction = new DoubleVector(x - sourcePos.x, y - sourcePos.y);
        holeDiameter = Constants.maxHoleDiameter;
        Line actLine = new Line(x, y, sourcePos.x, sourcePos.y);
        double valueInOtherEndOfBaffle = actLine.valueIn(isFirst ? baffle.endX : baffle.x,
                isFirst ? baffle.endY : baffle.y);
        int size = source.scheme.size();
        PhysicalObject obj;
        Baffle baf;
        DoubleVector p1, p2, thisPoint;
        // holeDiameter starts at maxHoleDiameter. It shrinks to the corner's distance to the
        // nearer endpoint of any other baffle that has an endpoint strictly on the opposite side
        // of actLine from this baffle's far end.
        for (int i = 0; i < size; i++) {
            obj = source.scheme.get(i);
            if (obj instanceof Baffle) {
                baf = (Baffle) obj;
                if (baf != baffle) {
                    p1 = new DoubleVector(baf.x, baf.y);
                    p2 = new DoubleVector(baf.endX, baf.endY);
                    thisPoint = new DoubleVector(x, y);
                    if (actLine.valueIn(p1.x, p1.y) * valueInOtherEndOfBaffle < 0 ||
                            actLine.valueIn(p2.x, p2.y) * valueInOtherEndOfBaffle < 0) {
                        if (Utilites.distance(p1, thisPoint) < holeDiameter)
                            holeDiameter = Utilites.distance(p1, thisPoint);
                        if (Utilites.distance(p2, thisPoint) < holeDiameter)
                            holeDiameter = Utilites.distance(p2, thisPoint);
                    }
                }
            }
        }
        DoubleVector toRight = (DoubleVector) direction.clone();
        toRight.rotate(-Math.PI / 2);
        DoubleVector pointAtRight = new DoubleVector(x + toRight.x, y + toRight.y);
        double otherX = isFirst ? baffle.endX : baffle.x;
        double otherY = isFirst ? baffle.endY : baffle.y;
        // True when rotating direction by -pi/2 points away from the side of actLine that holds
        // the baffle's far end.
        isRight = (actLine.valueIn(otherX, otherY) * actLine.valueIn(pointAtRight.x, pointAtRight.y)) < 0;
    }

    public void createMask(Baffle baffle, Segment ss) {
        // Only the baffle is passed on to the base mask; the segment argument is not used.
        super.createMask(baffle, null);
        Line dirLine = new Line(x, y, x + direction.x, y + direction.y);
        Line baffleLine = difBaffle.getSegment().getLine();
        DoubleVector delta = (DoubleVector) direction.clone();
        delta.normalize();
        delta.rotate(isRight ? Math.PI / 2 : -Math.PI / 2);
        // The check point lies one unit past the tip of direction, offset toward the baffle's side
        // of dirLine. Kept pixels must share its sides of both dirLine and the baffle line.
        double checkX = x + direction.x + delta.x;
        double checkY = y + direction.y + delta.y;
        double checkDirLine = dirLine.valueIn(checkX, checkY);
        double checkBaffleLine = baffleLine.valueIn(checkX, checkY);
        double velocity = ((RippleTank) scheme).getMedia().getWaveVelocity();
        double lambda = velocity / frequency;
        // E.g. a wavelength of 18 with holeDiameter 81 gives alpha 1 and kappa pi, so the pattern
        // first reaches zero at 1 radian from direction.
        double alpha = lambda / (2 * Math.sqrt(holeDiameter));
        double kappa = Math.PI / alpha;
        DoubleVector curDir = new DoubleVector(0, 0);
        double angle, argument;
        for (int xx = 0; xx < width; xx++) {
            for (int yy = 0; yy < height; yy++) {
                if (mask[xx][yy] != 0) {
                    if (baffleLine.valueIn(xx, yy) * checkBaffleLine >= 0 &&
                            dirLine.valueIn(xx, yy) * checkDirLine >= 0) {
                        curDir.x = xx - x;
                        curDir.y = yy - y;
                        angle = Math.abs(direction.angleWithLessPI(curDir));
                        argument = angle * kappa;
                        // E.g. angle 0.5 with kappa pi gives an argument of about 1.571 and a
                        // factor of about 0.637, so 100 becomes 63.
                        mask[xx][yy] = (byte) (int) (mask[xx][yy] * Math.sin(argument) / argument);
                    } else {
                        mask[xx][yy] = 0;
                    }
                }
            }
        }

    }

    /**
     * Empty: a diffraction source spawns no reflections of its own.
     */
    public void createSimpleVirtualSources(Baffle actBaffle, Segment actSegment) {
    }

    protected abstract DoubleVector getAssociatedSourcePos(PeriodicWaveSource source);
}
// end of DiffractionSource.java
