/*
 * Joins two Functions into one. f evaluates both at arg and combines them by the chosen operation,
 * or composes them for RECURSION. The constructor and setters reject null functions and codes
 * outside 0..4, so the default branch is reached only if a subclass writes operation directly.
 */
package daltevex.intcpu.math;

public class Expression
  implements Function
{
  public static final int PLUS = 0;
  public static final int MINUS = 1;
  public static final int MULTIPLY = 2;
  public static final int DIVIDE = 3;
  public static final int RECURSION = 4;

  protected Function f1;
  protected Function f2;
  protected int operation;
  public Expression(Function f1, Function f2, int operation)
  {
    // The operation is checked first, so a bad code throws before any function is stored.
    setOperation(operation);
    setF1(f1);
    setF2(f2);
  }

  public double f(double arg)
  {
    switch(operation)
    {
      case 0:
        return f1.f(arg) + f2.f(arg);

      case 1:
        return f1.f(arg) - f2.f(arg);

      case 2:
        return f1.f(arg) * f2.f(arg);

      case 3:
        // Division follows double rules: an f2 value of zero gives an infinity or NaN, not an
        // exception.
        return f1.f(arg) / f2.f(arg);

      case 4:
        // f2 is applied first. For example, f1 = Exp and f2 = Cosinus give e raised to the cosine.
        return f1.f(f2.f(arg));

      default:
        return 0;
    }
  }

  public Function getF1()
  {
    return f1;
  }

  public Function getF2()
  {
    return f2;
  }

  public int getOperation()
  {
    return operation;
  }

  public void setF1(Function f1)
  {
    if(f1 == null)
      throw new IllegalArgumentException("f1 is null");
    this.f1 = f1;
  }

  public void setF2(Function f2)
  {
    if(f2 == null)
      throw new IllegalArgumentException("f2 is null");
    this.f2 = f2;
  }

  public void setOperation(int op)
  {
    if(op < PLUS || op > RECURSION)
      throw new IllegalArgumentException("Invalid Operation");
    operation = op;
  }
}
