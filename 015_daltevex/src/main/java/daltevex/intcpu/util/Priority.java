package daltevex.intcpu.util;

/**
 * Reports a priority as a double; the constants rise tenfold from low to highest.
 */
public interface Priority {
	public static final int LOW_PRIORITY = 1;
	public static final int MEDIUM_PRIORITY = 10;
	public static final int HIGH_PRIORITY = 100;
	public static final int HIGHEST_PRIORITY = 1000;

	double getPriority();
}
