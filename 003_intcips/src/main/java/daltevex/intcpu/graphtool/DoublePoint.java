package daltevex.intcpu.graphtool;

/**
 * A point with double coordinates: a graph point in value units, or a position in native units
 * before it is rounded to screen pixels.
 */
public class DoublePoint {

	/**
	 * Public and mutable; no rounding is done here.
	 */
	public double x;
	public double y;

	public DoublePoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

}
