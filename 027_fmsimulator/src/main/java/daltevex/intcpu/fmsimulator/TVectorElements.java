package daltevex.intcpu.fmsimulator;

/**
 * Vector arithmetic on Cartesian components, used by the body's graph values.
 */
public class TVectorElements {

	/**
	 * Length (modulus) of the vector (x, y); (3, 4) gives 5.
	 */
	public static double modul(double x, double y) {
		// Components above about 1e154 make the sum of squares infinite, so the result is
		// Infinity.
		return Math.sqrt(x * x + y * y);
	}
}
