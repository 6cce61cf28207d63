/*
 * Adds up a fixed-capacity list of functions, evaluating each added one at the same argument and
 * returning the total. With none added it returns 0.
 */
package daltevex.intcpu.math;

// ////////////////////////////////////////////
//  Sum   functions
//////////////////////////////////////////////

public class Sum implements Function
{
  public Sum()
  {
    this(10);
  }

  public Sum(int number)
  {
    funcs = new Function[number];
  }

  /**
   * Once the array sized at construction is full (10 by default), further functions are refused
   * with false.
   */
  public boolean addFunction(Function f)
  {
    if (totalNumber < funcs.length)
    {
      funcs[totalNumber++] = f;
      return true;
    }
    else
      return false;
  }

  public double f(double arg)
  {
    double value = 0;

    for (int i = 0; i < totalNumber; ++i)
      value += funcs[i].f(arg);

    return value;
  }

  /***************************************************************************
   * Data
   **************************************************************************/

  protected Function[] funcs;

  protected int totalNumber = 0;
}
