/*
 * Gives the velocity vector for motion around a center. Its length is the fixed speed, and its
 * direction angle starts from the phase below and turns at speed over radius.
 */
package daltevex.intcpu.fm.engine;

public class CircularVelocity implements Path {

	public double velocity;
	public double phase;
	public double w;
	
	public CircularVelocity(double centerX, double centerY, double startX, double startY, double velosity) {
		this.velocity = velosity;
		// Start direction is π/2 minus the start point's angle about the center; a start point
		// straight right of the center gives π/2, which points along +y.
		phase = -Math.atan2(startY-centerY,startX-centerX)+Math.PI/2;
		double r = Math.sqrt( (startX-centerX)*(startX-centerX)+ (startY-centerY)*(startY-centerY) );
		// The rate is positive here, so the direction angle grows with time.
		w = velosity/r;
	}
	
	public double getX(double time) {
		return velocity*Math.cos(w*time + phase);
	}

	public double getY(double time) {
		return velocity*Math.sin(w*time + phase);
	}
	public double [] intersect(final double x1, final double x2, final double y) {
		return new double [] {Double.POSITIVE_INFINITY};
	}
}
