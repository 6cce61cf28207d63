/*
 * Static helpers that convert between polar and Cartesian forms and rotate a point about the
 * origin.
 */
package daltevex.intcpu.enm.calculators;

public class Rotator
{
	public static final double getAngle(double x, double y)
	{
		// acos yields 0..π, and points below the x axis are mapped to 2π minus that, giving [0,
		// 2π). For example, (0,−1) gives 3π/2. At (0,0) the division yields NaN.
		double angle = Math.acos(x / Math.sqrt(x * x + y * y));

		if (y >= 0) return angle;
		return 2 * Math.PI - angle;
	}

	public static final double getX(double length, double angle)
	{
		return length * Math.cos(angle);
	}

	public static double getX(double x1, double y1, double angle)
	{
		double cosA = Math.cos(angle);
		double sinA = Math.sin(angle);

		return x1 * cosA + y1 * sinA;
	}
	
	public static final int getX(int length, double angle)
	{
		// Adding 0.5 before the cast rounds positive results. Negative results move toward zero:
		// −2.7 becomes −2.2, which casts to −2.
		return (int)(length * Math.cos(angle) + 0.5);
	}

	public static final double getY(double length, double angle)
	{
		return length * Math.sin(angle);
	}

	public static double getY(double x1, double y1, double angle)
	{
		double cosA = Math.cos(angle);
		double sinA = Math.sin(angle);

		return -x1 * sinA + y1 * cosA;
	}

	public static final int getY(int length, double angle)
	{
		return (int)(length * Math.sin(angle) + 0.5);
	}
}
