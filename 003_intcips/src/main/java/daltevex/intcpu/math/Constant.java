/*
 * Constant function: f ignores its argument and returns constant. unity and nil hold 1 and 0.
 */
package daltevex.intcpu.math;

public class Constant
  implements Function

{

  public static final Constant unity = new Constant(1);

  public static final Constant nil = new Constant(0);

  public double constant;

  public Constant(double constant)
  {
    super();
    this.constant = constant;
  }

  public double f(double arg)
  {
    return constant;
  }

}
