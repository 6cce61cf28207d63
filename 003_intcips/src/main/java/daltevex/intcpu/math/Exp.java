/*
 * Exponential factor·e^(index·arg). With index 0 it is the constant factor.
 */
package daltevex.intcpu.math;

public class Exp
  implements Function
{
  public double index;
  public double factor;
  public Exp(double exponentIndex, double factor)
  {
    index = exponentIndex;
    this.factor = factor;
  }

  public double f(double arg)
  {
    return factor*Math.exp(index * arg);
  }
}
