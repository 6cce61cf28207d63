/*
 * Finds which baffle has the smallest value at each argument in [minArg, maxArg] by sweeping
 * baffle endpoints in argument order. Subclasses turn each baffle into two mutually linked
 * BaffleLinks through addBaffle and addBaffleLink. getBaffleActiveZoneArray then builds their
 * segments, sorts them, walks them and passes each stretch where one baffle stays lowest to
 * addActiveZone.
 */
package daltevex.intcpu.engine.waves;

import java.util.Vector;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Line;
import daltevex.intcpu.math.Segment;

public abstract class BaffleLinkSystem {
    /**
     * Holds only BaffleLinks; getBaffleActiveZoneArray casts every element.
     */
    protected Vector blVector = new Vector();
    protected double minArg, maxArg;
    public BaffleLinkSystem(double minArg, double maxArg) {
        if (minArg > maxArg) {
            throw new IllegalArgumentException("mixArg > maxArg");
        }
        this.maxArg = maxArg;
        this.minArg = minArg;
    }

	/**
	 * Called once per lowest stretch, in increasing argument order, with the segment in (arg,
	 * value) coordinates.
	 */
	protected abstract void addActiveZone(Vector zoneArray, Baffle baffle, Segment segment);

    protected void addBaffleLink(BaffleLink bf) {
        blVector.addElement(bf);
    }

    public Vector getBaffleActiveZoneArray() {
        int blSize = blVector.size();
        BaffleLink blArray[] = new BaffleLink[blSize];
        int i;
        for (i = 0; i < blSize; i++) {
            blArray[i] = (BaffleLink) blVector.elementAt(i);
        }

        // Any link without a partner pointing back makes the whole call throw. This pass also
        // rebuilds each segment from the current arg and value.
        for (i = 0; i < blSize; i++) {
            if (!blArray[i].createSegment()) {
                throw new IllegalArgumentException("CheckLink is false");
            }
            if (blArray[i].arg >= minArg && blArray[i].arg <= maxArg && blArray[i].value < 0.0) {
                throw new IllegalArgumentException("Nagative value");

            }
        }
        boolean isChanged = false;
        // Bubble sort by arg, then value, then the partner's arg, stopping after a pass with no
        // swaps; e.g. links at (2,5), (1,7), (1,3) end as (1,3), (1,7), (2,5).
        do {
            isChanged = false;
            for (i = 0; i < blSize - 1; i++) {
                if (blArray[i].arg > blArray[i + 1].arg || blArray[i].arg == blArray[i + 1].arg && blArray[i].value > blArray[i + 1].value || blArray[i].arg == blArray[i + 1].arg && blArray[i].value == blArray[i + 1].value && blArray[i].other.arg > blArray[i + 1].other.arg) {
                    BaffleLink tempBL = blArray[i];
                    blArray[i] = blArray[i + 1];
                    blArray[i + 1] = tempBL;
                    isChanged = true;
                }
            }

        } while (isChanged);

        Vector bazArray = new Vector();
        BaffleLink activeLink = null, newActiveLink = null;
        double activeX = minArg, activeY = 0, maxValue = 100000.0;
        DoubleVector tempPoint = new DoubleVector();
        // Picks the segment crossing arg = minArg with the smallest value, so a baffle spanning
        // the range start is active from its left edge; if none crosses, activeLink stays null.
        for (i = 0; i < blSize; i++) {
            if (!intersectWithVerticalLine(minArg, blArray[i].segment, tempPoint)) {
                continue;
            }
            if (tempPoint.y < maxValue) {
                maxValue = tempPoint.y;
                activeX = tempPoint.x;
                activeY = tempPoint.y;
                activeLink = blArray[i];
            }
        }
        for (i = 0; i < blSize; i++) {
            if (blArray[i].arg < minArg) {
                continue;
            }
            // The sort puts every later link beyond maxArg too, so the open zone is closed at
            // maxArg and the sweep ends.
            if (blArray[i].arg > maxArg) {
                if (activeLink == null) {
                    continue;
                }
                if (!intersectWithVerticalLine(maxArg, activeLink.segment, tempPoint)) {
                    throw new IllegalArgumentException("No intersection while it should be");
                }
                addActiveZone(bazArray, activeLink.baffle, new Segment(activeX, activeY, tempPoint.x, tempPoint.y));
                return bazArray;
            }
            if (activeLink == null) {
                activeLink = blArray[i];
                activeX = activeLink.arg;
                activeY = activeLink.value;
                continue;
            }

            // Reaching the active baffle's other endpoint ends its zone. The lowest crossing of
            // any other baffle at this argument then starts the next zone, or activeLink becomes
            // null if none crosses.
            if (activeLink.baffle == blArray[i].baffle) {
                addActiveZone(bazArray, blArray[i].baffle, new Segment(activeX, activeY, blArray[i].arg, blArray[i].value));
                activeX = minArg;
                activeY = 0;
                // This sentinel is 10000.0, smaller than the 100000.0 used for the first search above.
                maxValue = 10000.0;
                newActiveLink = null;
                for (int j = 0; j < blSize; j++) {
                    if (blArray[j].baffle == activeLink.baffle) {
                        continue;
                    }
                    if (!intersectWithVerticalLine(blArray[i].arg, blArray[j].segment, tempPoint)) {
                        continue;
                    }
                    if (tempPoint.y < maxValue) {
                        maxValue = tempPoint.y;
                        activeX = tempPoint.x;
                        activeY = tempPoint.y;
                        newActiveLink = blArray[j];
                    }
                }
                activeLink = newActiveLink;
                continue;
            }

            if (!intersectWithVerticalLine(blArray[i].arg, activeLink.segment, tempPoint)) {
                throw new IllegalArgumentException("No intersection while it should be");
            }
            // An endpoint below the active segment takes over. E.g. active value 40 and endpoint
            // value 25 at this arg end the zone at (arg, 40) and start one at (arg, 25). An
            // endpoint above is ignored.
            if (tempPoint.y > blArray[i].value) {
                addActiveZone(bazArray, activeLink.baffle, new Segment(activeX, activeY, tempPoint.x, tempPoint.y));
                activeLink = blArray[i];
                activeX = activeLink.arg;
                activeY = activeLink.value;
            }

        }

        return bazArray;

    }

    public Vector getBaffleLinkVector() {
        return blVector;
    }

	
	/**
	 * Builds the line through (arg, 0) and (arg, 100) and lets Line.intersect write the crossing
	 * into inter; callers reuse one buffer, so each call overwrites it.
	 */
	protected boolean intersectWithVerticalLine(double arg, Segment seg, DoubleVector inter) {
		
        Line verticalLine = new Line(arg, 0.0, arg, 100.0);
        return verticalLine.intersect(seg, inter);
	}

    public abstract void addBaffle(Baffle baffle);
}

// end of BaffleLinkSystem.java
