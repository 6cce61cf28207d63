package daltevex.intcpu.energytool;

/**
 * Provides a facility that returns the current ticks of the global system
 * clock.
 */
public interface GlobalClock {

	/**
	 * Returns the current value of the global timer, measured in milliseconds.
	 * 
	 * @return Current value of the global timer, measured in milliseconds.
	 */
	public long getTime();

}
