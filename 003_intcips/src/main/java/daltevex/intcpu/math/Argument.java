/*
 * Identity function: f returns its argument unchanged, and arg is a shared instance.
 */
package daltevex.intcpu.math;

public class Argument
  implements Function

{

  public static final Argument arg = new Argument();

  public Argument()
  {
  }

  public double f(double arg)
  {
    return arg;
  }
}
