/*
 * Complex number kept as a DoubleVector, x as the real part and y as the imaginary part, with
 * product, sum, difference and polar construction.
 */
package daltevex.intcpu.math;

public class Complex
  extends DoubleVector

{

  public Complex()
  {
    super(0, 0);
  }

  public Complex(double x, double y)
  {
    super(x, y);
  }

  public Complex(Complex c)
  {
    super(c.x, c.y);
  }

  public void complexMultiply(Complex c)
  {
    // The new real part is held in temp because the update of y still needs the old x.
    double temp = x * c.x - y * c.y;
    y = (x * c.y + y * c.x);
    x = temp;
  }

  public static Complex complexMultiply(Complex c1, Complex c2)
  {
    return new Complex(c1.x * c2.x - c1.y * c2.y, c1.x * c2.y + c1.y * c2.x);
  }


  public static Complex difference(Complex v1, Complex v2)
  {
    return new Complex(v1.x - v2.x, v1.y - v2.y);
  }



  static Complex polar(double length, double angle)
  {
    return new Complex(length * Math.cos(angle), length * Math.sin(angle));
  }


  public static Complex sum(Complex v1, Complex v2)
  {
    return new Complex(v1.x + v2.x, v1.y + v2.y);
  }
}
