/*
 * Computes a sine wave, amplitude · sin(2π · frequency · x + phase), using the amplitude,
 * frequency and phase kept by PeriodicFunction.
 */
package daltevex.intcpu.math;

public class Sinus extends PeriodicFunction
{
  public Sinus(double amplitude, double frequency)
  {
    super(amplitude, frequency);
  }

  public Sinus(double amplitude, double frequency, double phase)
  {
    super(amplitude, frequency, phase);
  }

  public Object clone()
  {
    return new Sinus(amplitude, frequency);
  }

  public double f(double arg)
  {
    return amplitude * Math.sin(2 * Math.PI * frequency * arg + phase);
  }
}
