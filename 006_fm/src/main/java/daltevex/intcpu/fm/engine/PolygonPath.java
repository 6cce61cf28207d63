/*
 * Moves a point around a fixed center at constant speed along a circle. The radius and start angle
 * come from the start point, and the position is the center plus the radius times the cosine and
 * sine of the swept angle.
 */
package daltevex.intcpu.fm.engine;

public class PolygonPath implements Path {

	public double centerX;
	public double centerY;
	public double phase;
	public double w;
	public double r;
	
	public PolygonPath(double centerX, double centerY, double startX, double startY, double velosity) {
		this.centerX = centerX;
		this.centerY = centerY;
		phase = Math.atan2(startY-centerY,startX-centerX);
		r = Math.sqrt( (startX-centerX)*(startX-centerX)+ (startY-centerY)*(startY-centerY) );
		// Angular rate is speed over radius, negated so that the angle decreases with time; speed
		// 3 at radius 6 gives w = -0.5.
		w = -velosity/r;
	}
	
	public double getX(double time) {
		return centerX + r*Math.cos(w*time + phase);
	}

	public double getY(double time) {
		return centerY + r*Math.sin(w*time + phase);
	}
	
	public double [] intersect(final double x1, final double x2, final double y) {
		return new double [] {Double.POSITIVE_INFINITY};
	}
}
