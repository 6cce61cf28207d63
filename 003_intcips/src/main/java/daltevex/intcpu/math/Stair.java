/*
 * Turns a wrapped function into a 0/1 step: 1 where f(x) is strictly above origin, else 0. Values
 * equal to origin give 0, and origin defaults to 0.
 */
package daltevex.intcpu.math;

public class Stair implements Function
{
  public Stair(Function f)
  {
    this(f, 0);
  }

  public Stair(Function f, double origin)
  {
    if (f == null)
      throw new IllegalArgumentException("F is null");

    this.f = f;
    this.origin = origin;
  }

  public double f(double arg)
  {
    return (f.f(arg) - origin) > 0 ? 1 : 0;
  }

  /***************************************************************************
   * Data
   **************************************************************************/

  Function f;
  double origin;
}
