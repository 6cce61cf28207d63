/*
 * Wraps a Function and scales its output: a factor of 2 turns a wrapped value of 0.5 into 1.0.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.math.Function;

class Amplification implements Function {
  protected Function f;
  protected double factor;

  public Amplification(Function f, double factor) {
    if (f == null)
      throw new IllegalArgumentException("Function is null");
    this.f = f;
    this.factor = factor;
  }

  @Override
  public double f(double arg) {
    return factor * f.f(arg);
  }
}
