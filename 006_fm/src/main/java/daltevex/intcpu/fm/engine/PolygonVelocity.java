package daltevex.intcpu.fm.engine;

/**
 * Gives a velocity vector of fixed length equal to the speed, with a direction angle that starts
 * from the phase below and turns at speed over radius.
 */
public class PolygonVelocity implements Path {

	public double velocity;
	public double phase;
	public double w;
	
	public PolygonVelocity(double centerX, double centerY, double startX, double startY, double velosity) {
		this.velocity = velosity;
		// Start direction is π/2 minus the start point's angle about the center; a start point
		// directly above the center gives 0, which points along +x.
		phase = -Math.atan2(startY-centerY,startX-centerX)+Math.PI/2;
		double r = Math.sqrt( (startX-centerX)*(startX-centerX)+ (startY-centerY)*(startY-centerY) );
		// The rate is positive, so the direction angle grows with time.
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
