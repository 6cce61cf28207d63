/*
 * Joins two paths at a switch time: evaluations at or before that time read the first path, and
 * later ones read the second.
 */
package daltevex.intcpu.fm.engine;

public class CompaundPath implements Path {

	protected Path path1;
	protected Path path2;
	protected double time;
	
	public CompaundPath(Path path1, Path path2, double time) {
		// Rejecting nulls here means getX and getY never need their own null checks.
		if (path1 == null || path2 == null) {
			throw new IllegalArgumentException("path is null");
		}
		this.path1 = path1;
		this.path2 = path2;
		this.time = time;
	}
	
	public double getX(double t) {
		// A time exactly equal to the switch time still uses path1.
		return t > time ? path2.getX(t) : path1.getX(t) ;
	}
	public double getY(double t) {
		return t > time ? path2.getY(t) : path1.getY(t) ;
	}
	public double [] intersect(final double x1, final double x2, final double y) {
		return null;
	}
}
