/*
 * Smooths a wrapped function by averaging it at the argument and one shift to each side, (f(x-s) +
 * f(x) + f(x+s)) / 3. A shift of 0 returns f(x).
 */
package daltevex.intcpu.math;

public class SimpleBlur implements Function
{
  public SimpleBlur(Function f, double shift)
  {
    if (f == null)
      throw new IllegalArgumentException("Function is null");

    this.f = f;
    this.shift = shift;
  }

  public double f(double arg)
  {
    double value = f.f(arg) + f.f(arg + shift) + f.f(arg - shift);

    value /= 3;
    return value;
  }

  /***************************************************************************
   * Data
   **************************************************************************/

  protected Function f;
  protected double shift;
}
