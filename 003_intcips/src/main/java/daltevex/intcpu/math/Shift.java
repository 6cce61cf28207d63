/*
 * Wraps a function so that its argument is moved by a fixed amount: f(x) becomes f(x + shift),
 * which shifts the graph left when shift is positive.
 */
package daltevex.intcpu.math;

public class Shift implements Function
{
  public Shift(Function f, double shift)
  {
    if (f == null)
      throw new IllegalArgumentException("F is null");

    this.shift = shift;
    this.f = f;
  }

  public double f(double arg)
  {
    return f.f(arg + shift);
  }

  /***************************************************************************
   * Data
   **************************************************************************/

  Function f;
  double shift;
}
