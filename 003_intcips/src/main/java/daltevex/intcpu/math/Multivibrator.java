/*
 * Square wave of ±amplitude that follows the sign of sin(2π·frequency·arg + phase). A sine of
 * exactly zero gives −amplitude.
 */
package daltevex.intcpu.math;

public class Multivibrator
  extends PeriodicFunction

{
  public Multivibrator(double amplitude, double frequency)
  {
    super(amplitude, frequency);
  }

  public Object clone()
  {
    return new Multivibrator(amplitude, frequency);
  }

  public double f(double arg)
  {
    double value = Math.sin(2*Math.PI*frequency*arg + phase);
    return amplitude* ((value > 0) ? 1 : -1);
  }

}
