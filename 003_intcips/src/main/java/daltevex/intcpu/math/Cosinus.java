/*
 * Cosine signal amplitude·cos(2π·frequency·arg + phase). For example, frequency 1, phase 0 and arg
 * 0.25 give cos(π/2) = 0.
 */
package daltevex.intcpu.math;

public class Cosinus
  extends PeriodicFunction

{

  public Cosinus(double amplitude, double frequency)
  {
    super(amplitude, frequency);
  }

  public Cosinus(double amplitude, double frequency, double phase)
  {
    super(amplitude, frequency, phase);
  }

  public Object clone()
  {
    return new Cosinus(amplitude, frequency, phase);
  }

  public double f(double arg)
  {
    return amplitude * Math.cos(2*Math.PI*frequency*arg + phase);
  }
}
