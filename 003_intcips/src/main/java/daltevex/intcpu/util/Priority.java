package daltevex.intcpu.util;

/**
 * Levels step by a factor of 10. getPriority returns a double, so values between levels are
 * possible.
 */
public interface Priority {
	// low priority
	public static final int LOW_PRIORITY = 1;
	// medium priority
	public static final int MEDIUM_PRIORITY = 10;
	// high priority
	public static final int HIGH_PRIORITY = 100;
	// highest priority
	public static final int HIGHEST_PRIORITY = 1000;
	// returns priority value
	public double getPriority();
}
