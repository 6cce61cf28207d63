/*
 * A sawtooth wave, factor · (x mod period), that rises linearly from 0 toward the amplitude within
 * each period.
 */
package daltevex.intcpu.math;

public class Triangular extends PeriodicFunction
{
  public Triangular(double amplitude, double frequency)
  {
    super(amplitude, frequency);
    update();
  }

  public Object clone()
  {
    return new Triangular(amplitude, frequency);
  }

  public double f(double arg)
  {
    // Java's % keeps the sign of arg, so negative arguments give negative values.
    return factor * (arg % period);
  }

  public void setAmplitude(double amplitude)
  {
    super.setAmplitude(amplitude);
    update();
  }

  public void setFrequency(double frequency)
  {
    super.setFrequency(frequency);
    update();
  }

  private void update()
  {
    // The cached period and slope go stale unless both setters call this. For example, frequency 2
    // and amplitude 4 give period 0.5 and factor 8.
    period = 1 / frequency;
    factor = amplitude / period;
  }

  /***************************************************************************
   * Data
   **************************************************************************/

  double period;
  double factor;
}
