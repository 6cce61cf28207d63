/*
 * Models uniform motion on a circle. The constructor derives the radius and start angle from the
 * center and the start point, and getX and getY add the radius times the cosine and sine of the
 * angle reached at a given time.
 */
package daltevex.intcpu.fm.engine;

public class CircularPath implements Path {

	public double centerX;
	public double centerY;
	public double phase;
	public double w;
	public double r;
	
	public CircularPath(double centerX, double centerY, double startX, double startY, double velosity) {
		this.centerX = centerX;
		this.centerY = centerY;
		phase = Math.atan2(startY-centerY,startX-centerX);
		r = Math.sqrt( (startX-centerX)*(startX-centerX)+ (startY-centerY)*(startY-centerY) );
		// Angular rate is speed over radius, negated so that the angle decreases as time grows;
		// speed 2 at radius 4 gives w = -0.5 rad per time unit.
		w = -velosity/r;
	}
	
	public double getX(final double time) {
		return centerX + r*Math.cos(w*time + phase);
	}

	public double getY(final double time) {
		return centerY + r*Math.sin(w*time + phase);
	}
	public double [] intersect(final double x1, final double x2, final double y) {
		return new double [] {Double.POSITIVE_INFINITY};
	}
}
