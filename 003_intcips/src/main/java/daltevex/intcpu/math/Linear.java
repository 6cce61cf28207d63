package daltevex.intcpu.math;

/**
 * a*f(arg) + b.
 */
public class Linear
  implements Function

{
  double a;
  double b;
  Function f;

  public Linear(Function f, double a, double b)
  {
    super();
    if(f == null)
      throw new IllegalArgumentException("F is null");
    this.f = f;
    this.a = a;
    this.b = b;
  }

  public double f(double arg)
  {
    return a*f.f(arg) + b;
  }

  public double getFactor()
  {
    return a;
  }

  public Function getFunction()
  {
    return f;
  }
}
