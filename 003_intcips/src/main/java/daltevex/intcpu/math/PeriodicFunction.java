package daltevex.intcpu.math;

/**
 * Base of the periodic wave forms (Sinus, Cosinus, Triangular, Multivibrator): an amplitude, a
 * frequency in periods per argument unit and a phase in radians, 0 unless given.
 */
public abstract class PeriodicFunction
  implements Function, Cloneable

{
  protected double amplitude;
  protected double frequency;
  protected double phase;

  public PeriodicFunction(double amplitude, double frequency)
  {
    this(amplitude, frequency, 0.0);
  }

  public PeriodicFunction(double amplitude, double frequency, double phase)
  {
    super();
    this.amplitude = amplitude;
    this.frequency = frequency;
    // Sinus and Multivibrator add the phase to the sine argument in radians; Triangular's f does
    // not use it.
    this.phase = phase;
  }

  /**
   * A new function of the same form; each wave form decides which parameters it carries over.
   */
  public abstract Object clone();

  public double getAmplitude()
  {
    return amplitude;
  }

  public double getFrequency()
  {
    return frequency;
  }

  /**
   * Triangular overrides this and setFrequency to refresh its cached values; writing the protected
   * field directly skips that refresh.
   */
  public void setAmplitude(double amplitude)
  {
    this.amplitude = amplitude;
  }

  public void setFrequency(double frequency)
  {
    this.frequency = frequency;
  }

  public void setPhase(double phase)
  {
    this.phase = phase;
  }
}
