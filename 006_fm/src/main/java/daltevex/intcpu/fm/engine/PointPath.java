package daltevex.intcpu.fm.engine;

public class PointPath implements Path {

	public double x;
	public double y;
	
	public PointPath(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	public double getX(double time) {
		return x;
	}

	public double getY(double time) {
		return y;
	}

	public double[] intersect(double x1, double x2, double y) {
		// the point lies on the horizontal segment [x1, x2] at height y
		if (y == this.y && Math.abs(x-x1)+Math.abs(x-x2)-Math.abs(x1-x2)<1e-5) {
			// A fixed point returns time 0 rather than a real crossing time.
			return new double[]{0.0};
		}
		return null;
	}
}
