/*
 * Reduces a wrapped function to its sign, returning 1, -1 or 0. A NaN value fails both comparisons
 * and so yields 0.
 */
package daltevex.intcpu.math;

public class Sign implements Function
{
  public Sign(Function f)
  {
    if (f == null)
      throw new IllegalArgumentException("F is null");

    this.f = f;
  }

  public double f(double arg)
  {
    double value = f.f(arg);

    return (value > 0) ? (1.0) : ((value < 0) ? (-1.0) : (0));
  }

  /***************************************************************************
   * Data
   **************************************************************************/

  Function f;
}
