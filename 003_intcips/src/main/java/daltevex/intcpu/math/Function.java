package daltevex.intcpu.math;

/** It is basic interface of functions onto domain of reals
 */
public interface Function
{
  /** Calculates the value of function in point 'arg'
   */
  public abstract double f(double arg);
}
