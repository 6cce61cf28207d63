package daltevex.intcpu.fm.engine;

/**
 * Gives a position for each time and the times the path crosses a horizontal segment.
 */
public interface Path {
	double getX(double time);
	double getY(double time);
	double [] intersect(double x1, double x2, double y);
}
