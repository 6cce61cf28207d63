package daltevex.intcpu.ripple;

/**
 * Provides the current simulation time
 */

public interface GlobalTimeProvider {
  /**
   * Returns the time at which wave amplitudes are read.
   */
  public abstract double getTime();
}
