/*
 * Models a straight-line periodic wave source in a ripple tank, together with the mirrored virtual
 * sources and edge diffraction sources that baffles derive from it. A per-pixel mask weights the
 * source's output. createMask fills the mask: the lit strip for a real source, the reflected zone
 * for a virtual one, and then it clears regions hidden behind baffles. addWavePattern adds the
 * delayed wave scaled by mask over maxMask. createSimpleVirtualSources finds the baffle zones the
 * source reaches and passes each to makeVirtualSource, which mirrors the source, masks the copy
 * and recurses into it with virtuality one higher.
 */
package daltevex.intcpu.engine.waves;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

public class LineSource extends PeriodicWaveSource {

    public double x, y;
    public double endX, endY;
    
    protected double radius = 12.0;
    
    /**
     * Segment length divided by Constants.lineSourceLengthFactor; distribution uses it as its
     * scale, and it is handed to each LineDifSource.
     */
    protected double length;
    /**
     * Copied to every mirrored source; when set, no BoundSource or diffraction source is created.
     */
    protected boolean isIdeal = false;
    
    public LineSource(double _beginX, double _beginY, double _endX, double _endY,
            double amplitude, double frequency, double phase, boolean singlePulse) {
        super(amplitude, frequency, phase, singlePulse);
        x = _beginX;
        y = _beginY;
        endX = _endX;
        endY = _endY;
        length = getSegment().length() / Constants.lineSourceLengthFactor;
    }
    
    public void actionAfterInitOfScheme() {
        super.actionAfterInitOfScheme();
        // Only a real source (virtuality 0) that is not ideal gets the two BoundSource objects,
        // one per flag value; mirrored copies never do.
        if (virtuality == 0 && !isIdeal())
            {
            scheme.add(new BoundSource(this, true));
            scheme.add(new BoundSource(this, false));
            }
        }
    
    public void addWavePattern(int[] image, double t) {
        // The delay uses the distance to the infinite line through both ends, not to the segment;
        // the mask alone limits which pixels receive the wave, and pixels with mask 0 are skipped.
        Line line = new Line(x, y, endX, endY);
        double velocity = ((RippleTank) scheme).getMedia().getWaveVelocity();
        for (int xx = 0; xx < width; xx++)
            for (int yy = 0; yy < height; yy++)
                if (mask[xx][yy] != 0)
                    {
                    double distance = line.distance(xx, yy);
                    // image is row-major with width columns, so pixel (xx, yy) sits at xx + width
                    // * yy.
                    int i = xx + (int)width * yy;
                    // Adds the wave value at retarded time t - distance / velocity, scaled by mask
                    // / maxMask so a full-mask pixel gets the whole wave.
                    image[i] = (int)(image[i] + mask[xx][yy] * waveFunction(t - distance / velocity) / maxMask);
                    }
    }

    /**
     * Softens the mask at one end of the active segment (the x1, y1 end when isFirst, else x2,
     * y2), replacing the hard cut that fillRegion leaves there.
     */
    void applyBoundBluring(Segment segment, boolean isFirst) {
        Line segmentLine = segment.getLine();
        // baseLine is perpendicular to the source line through the chosen end; changed pixels lie
        // on the far side of it from the other end, and on the far side of the segment line from
        // the true point.
        Line baseLine = new Line(x, y, endX, endY).
                perpendicular(isFirst ? segment.x1 : segment.x2, isFirst ? segment.y1 : segment.y2);
        DoubleVector truePoint = getTruePoint(segment);
        DoubleVector otherPoint = new DoubleVector(isFirst ? segment.x2 : segment.x1, isFirst ? segment.y2 : segment.y1);
        double valueInTruePoint = segmentLine.valueIn(truePoint.x, truePoint.y);
        double valueInOtherPoint = baseLine.valueIn(otherPoint.x, otherPoint.y);
        for (int xx = 0; xx < width; xx++)
            for (int yy = 0; yy < height; yy++)
                if (baseLine.valueIn(xx, yy) * valueInOtherPoint <= 0.0 &&
                    segmentLine.valueIn(xx, yy) * valueInTruePoint <= 0.0)
                    mask[xx][yy] = (byte)(Math.exp(-0.1 * baseLine.distance(xx, yy)) * maxMask);
    }
    
    protected void createDifSourceAndSetupIt(Baffle baffle, boolean isFirst) {
        // Diffraction sources exist only while Constants.diffractionOn is set; otherwise the
        // baffle edge adds nothing.
        if (Constants.diffractionOn)
            createDifSourceAndSetupIt(baffle, isFirst, 1.0, 0.0);
    }

    protected void createDifSourceAndSetupIt(Baffle baffle, boolean isFirst,
                                             double amplitudeFactor, double amplAtPointShift) {
        // Edges with a factor under 0.05, and ideal sources, produce no diffraction source.
        if (amplitudeFactor < 0.05 || isIdeal() == true) return;
        LineDifSource dif = new LineDifSource(this, baffle, isFirst, length);
        // The new source joins the scheme before setup and masking, and is masked with no active
        // baffle.
        scheme.add(dif);
        dif.setup();
        dif.createMask(null, null);
        }

    public void createMask(Baffle actBaffle, Segment actSegment) {
        // Both arguments null means the real, unreflected mask; both set means a mirrored source
        // confined to what the active segment reflects.
        if (actBaffle != null && actSegment == null ||
            actBaffle == null && actSegment != null)
            throw new IllegalArgumentException("Active baffle and active segment must be specified both");
        Line sourceLine = new Line(x, y, endX, endY);
        // For the real source, every pixel between or on the end perpendiculars gets maxMask and
        // all others get 0. A virtual source needs both arguments non-null, since the else branch
        // dereferences them.
        if (virtuality == 0)
            {
            Line line1 = sourceLine.perpendicular(x, y);
            Line line2 = sourceLine.perpendicular(endX, endY);
            for (int xx = 0; xx < width; xx++)
                for (int yy = 0; yy < height; yy++)
                    mask[xx][yy] = line1.valueIn(xx, yy) * line2.valueIn(xx, yy) <= 0.0 ?
                        maxMask : (byte)0;
            }
        else
            {
            fillRegion(actSegment, maxMask);
            // Blurring is applied only at segment ends that coincide with an end of the active
            // baffle; an end cut off elsewhere keeps its hard edge.
            if (Utilites.isEqual(actBaffle.x, actBaffle.y, actSegment.x1, actSegment.y1) ||
                Utilites.isEqual(actBaffle.endX, actBaffle.endY, actSegment.x1, actSegment.y1))
                applyBoundBluring(actSegment, true);
            if (Utilites.isEqual(actBaffle.x, actBaffle.y, actSegment.x2, actSegment.y2) ||
                Utilites.isEqual(actBaffle.endX, actBaffle.endY, actSegment.x2, actSegment.y2))
                applyBoundBluring(actSegment, false);
            }
        double valueInTruePoint = 0.0;
        Line actLine = null;
        // valueInTruePoint carries the sign of the true point's side of the active line; a product
        // with it above 0 means the same side.
        if (actSegment != null)
            {
            DoubleVector tp = getTruePoint(actSegment);
            actLine = actSegment.getLine();
            valueInTruePoint = actLine.valueIn(tp.x, tp.y);
            }
        int size = scheme.size();
        for (int i = 0; i < size; i++)
            {
            PhysicalObject obj = scheme.get(i);
            if (obj instanceof Baffle)
                {
                Baffle baffle = (Baffle)obj;
                // With no active baffle, every baffle clears its full shadow.
                if (actBaffle == null)
                    fillRegion(baffle.getSegment(), (byte)0);
                else if (baffle != actBaffle)
                    {
                    double value1 = actLine.valueIn(baffle.x, baffle.y) * valueInTruePoint;
                    double value2 = actLine.valueIn(baffle.endX, baffle.endY) * valueInTruePoint;
                    // A baffle entirely on the true point's side of the active line cannot block
                    // the reflected wave, so it is skipped.
                    if (value1 > 0.0 && value2 > 0.0)
                        continue;
                    DoubleVector inter = new DoubleVector();
                    actLine.intersect(baffle.getSegment(), inter);
                    // Only the part on the far side of the active line casts shadow: the whole
                    // baffle when both ends lie there, else the piece from the far end to the
                    // crossing point.
                    Segment workSegment = value1 <= 0.0 && value2 <= 0.0 ? baffle.getSegment() :
                        value1 <= 0.0 ? new Segment(baffle.x, baffle.y, inter.x, inter.y) :
                                        new Segment(baffle.endX, baffle.endY, inter.x, inter.y);
                    fillRegion(workSegment, (byte)0);
                    }
                }
            }
        }

    public void createSimpleVirtualSources(Baffle actBaffle, Segment actSegment) {
        // Runs once for each orientation of the source segment, so the link system is built from
        // each end.
        createSimpleVirtualSources(actBaffle, actSegment, true);
        createSimpleVirtualSources(actBaffle, actSegment, false);
        }

    public void createSimpleVirtualSources(Baffle actBaffle, Segment actSegment, boolean direction) {
        // Quit if virtuality is more than maximum.
        if (virtuality > Constants.maxVirtuality)
            return;
        // Check arguments.
        if (actBaffle != null && actSegment == null ||
            actBaffle == null && actSegment != null)
            throw new IllegalArgumentException("Active baffle and active segment must be specified both");
        // Linking and limiting.
        Segment sourceSegment = direction ? new Segment(x, y, endX, endY) : new Segment(endX, endY, x, y);
        LinearBaffleLinkSystem bls = new LinearBaffleLinkSystem(sourceSegment);
        // If the active segment leaves no part of the argument range, there is nothing to reflect.
        if (actSegment != null && !bls.limitBySegment(actSegment))
            return;
        // Prepare parameters of active line.
        Line actLine = null;
        double valueInTruePoint = 0.0;
        if (actSegment != null)
            {
            DoubleVector truePoint = getTruePoint(actSegment);
            actLine = actSegment.getLine();
            valueInTruePoint = actLine.valueIn(truePoint.x, truePoint.y);
            }
        // Link baffles.
        int size = scheme.size();
        for (int i = 0; i < size; i++)
            {
            PhysicalObject obj = scheme.get(i);
            if (obj instanceof Baffle)
                {
                Baffle baffle = (Baffle)obj;
                // For a virtual source, only baffles with both ends strictly on the opposite side
                // of the active line from the true point are linked; the active baffle itself is
                // excluded.
                if (actBaffle == null)
                    bls.addBaffle(baffle);
                else if (baffle != actBaffle &&
                        actLine.valueIn(baffle.x, baffle.y) * valueInTruePoint < 0.0 &&
                        actLine.valueIn(baffle.endX, baffle.endY) * valueInTruePoint < 0.0)
                    bls.addBaffle(baffle);
                }
            }
        // Create virtual sources. (Recurrent step)
        Vector azv = bls.getBaffleActiveZoneArray();
        size = azv.size();
        for (int i = 0; i < size; i++) {
            BaffleActiveZone baz = (BaffleActiveZone) azv.elementAt(i);
            // Each zone pairs a baffle with the part of it this source reaches; it may spawn
            // diffraction sources and a further mirrored source.
            makeVirtualSource(baz.baffle, baz.segment);
            }
        }
    
    /**
     * Unlike addWavePattern and distribution, this measures to the finite segment.
     */
    public double distance(double xx, double yy) {
        return (new Segment(x, y, endX, endY)).distance(xx, yy);
    }
    
    public double distribution(double xx, double yy) {
        Line sourceLine = new Line(x, y, endX, endY);
        double distance = sourceLine.distance(xx, yy);
        // Equals length * atan(d / length) / d, which tends to 1 as d nears 0 and falls off like
        // (pi / 2) * length / d far away. At d = 0 the limit value 1 is returned.
        if (distance == 0.0) return 1.0;
        return length * Math.atan(distance / length) / distance;
    }

    protected void fillRegion(Segment segment, byte value) {
        Line baffleLine = new Line(segment);
        // line1 and line2 pass through the segment ends along the normal (-(endY - y), endX - x)
        // of the source, so the filled region is the segment's strip projected along that normal.
        Line line1 = new Line(segment.x1, segment.y1, segment.x1-(endY-y), segment.y1+(endX-x));
        Line line2 = new Line(segment.x2, segment.y2, segment.x2-(endY-y), segment.y2+(endX-x));
        DoubleVector truePoint = getTruePoint(segment);
        double valueInTruePoint = baffleLine.valueIn(truePoint);
        // Strict inequalities leave pixels on the segment line and on both boundary lines
        // untouched.
        for (int xx = 0; xx < width; xx++)
            for (int yy = 0; yy < height; yy++)
                if (baffleLine.valueIn(xx, yy) * valueInTruePoint < 0.0 &&
                    line1.valueIn(xx, yy) * line2.valueIn(xx, yy) < 0.0)
                    mask[xx][yy] = value;
    }
    
    public Segment getSegment() {
        return new Segment(x, y, endX, endY);
    }

    /**
     * If the active line misses the source segment, the start point is returned. Otherwise the
     * perpendicular to the active line at the crossing splits the two ends, and the end on the
     * same side as actSegment's first point is returned.
     */
    protected DoubleVector getTruePoint(Segment actSegment) {
        Segment sourceSegment = getSegment();
        Line actLine = actSegment.getLine();
        DoubleVector inter = new DoubleVector();
        if (! actLine.intersect(sourceSegment, inter))
            return new DoubleVector(x, y);
        Line per = actLine.perpendicular(inter.x, inter.y);
        return per.valueIn(x, y) * per.valueIn(actSegment.x1, actSegment.y1) > 0.0 ?
            new DoubleVector(x, y) :
            new DoubleVector(endX, endY);
        }
    
    public double getWidth() {
        return radius;
    }
    
    public boolean isIdeal() {
        return isIdeal;
    }

    protected void makeVirtualSource(Baffle baffle, Segment segment) {
        // Ignore invalid arguments.
        if (segment.length() < 2.0) return;
        // Make diffraction effect from bounds.
        if (Utilites.isEqual(baffle.x, baffle.y, segment.x1, segment.y1) ||
            Utilites.isEqual(baffle.x, baffle.y, segment.x2, segment.y2))
            createDifSourceAndSetupIt(baffle, true);
        // The baffle's end point gets a diffraction source (isFirst false) when it coincides with
        // either end of the zone.
        if (Utilites.isEqual(baffle.endX, baffle.endY, segment.x1, segment.y1) ||
            Utilites.isEqual(baffle.endX, baffle.endY, segment.x2, segment.y2))
            createDifSourceAndSetupIt(baffle, false);
        // Create new object of LineSource at points that are symmetrical to active
        // points of parent LineSource object about an active part of the baffle.
        if (virtuality == Constants.maxVirtuality) return;
        if (baffle == null || segment == null)
            throw new IllegalArgumentException("Invalid arguments");
        // Baffles with reflex at or below 0.01 only diffract. The copy's amplitude is multiplied
        // by reflex, so reflex 0.5 applied twice leaves a quarter.
        if (baffle.getReflex() > 0.01)
            {
            Line baffleLine = baffle.getSegment().getLine();
            DoubleVector sp1 = baffleLine.symmetrical(x, y);
            DoubleVector sp2 = baffleLine.symmetrical(endX, endY);
            LineSource virtualSource = new LineSource(sp1.x, sp1.y, sp2.x, sp2.y,
                amplitude * baffle.getReflex(), frequency, phase, singlePulse);
            // The raised virtuality bounds the recursion: mirroring stops at maxVirtuality, and
            // createSimpleVirtualSources returns once virtuality exceeds it.
            virtualSource.virtuality = virtuality + 1;
            virtualSource.setIdeal(isIdeal);
            // The copy is added to the scheme and set up before createMask and the recursive call,
            // both of which read the scheme's baffles.
            scheme.add(virtualSource);
            virtualSource.setup();
            virtualSource.createMask(baffle, segment);
            virtualSource.createSimpleVirtualSources(baffle, segment);
            }
        
    }

    public void paint(Graphics g) {
        // Drawn only in debug mode: red for the real source, yellow for mirrored ones.
        if (Constants.debug == false) return;
        if (virtuality == 0) g.setColor(Color.red);
                        else g.setColor(Color.yellow);
        g.drawLine((int)x, (int)y, (int)endX, (int)endY);
    }
    
    public void setIdeal(boolean isIdeal) {
        this.isIdeal = isIdeal;
    }
    
    public void setWidth(double radius) {
        if (radius <= 0.0)
            throw new IllegalArgumentException("Illegal Width");
        this.radius = radius;
    }
    
    /**
     * Both ends shift together, so length stays valid.
     */
    public void translate(double dx, double dy) {
        x += dx;
        y += dy;
        endX += dx;
        endY += dy;
    }
    
    }
