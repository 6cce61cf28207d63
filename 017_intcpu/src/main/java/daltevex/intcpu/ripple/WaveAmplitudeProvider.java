/*
 * Gives the wave amplitude at (x, y) and time t, or throws when it is unavailable.
 */
package daltevex.intcpu.ripple;

public interface WaveAmplitudeProvider {
  public double getWaveAmplitude(double x, double y, double t) throws PhysicalValueNotAvailableException;
}
