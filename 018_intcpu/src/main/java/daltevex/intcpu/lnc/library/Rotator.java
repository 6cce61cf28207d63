package daltevex.intcpu.lnc.library;

/**
 * Une classe qui contient quelques methodes
 * de calcul geometrique 2D.
 */
public class Rotator {

  /**
   * Polar angle in the range 0 to 2π. For example, (0, -1) gives 3π/2. At the origin the division
   * is 0/0, so the result is NaN.
   */
  public static final double getAngle(double inX, double inY) {
    double Angle = Math.acos(inX/Math.sqrt(inX*inX+inY*inY));
    return inY>=0 ? Angle : 2*Math.PI - Angle;
  }

  public static final double getX(double inAmount, double inAngle) {
    return(inAmount*Math.cos(inAngle));
  }

  public static final int getX(int inAmount, double inAngle) {
    // Rounds to the nearest integer, so a negative result such as -2.7 becomes -3.
    return((int)Math.round(inAmount*Math.cos(inAngle)));
  }

  public static final double getY(double inAmount, double inAngle) {
    return(inAmount*Math.sin(inAngle));
  }

  public static final int getY(int inAmount, double inAngle) {
    return((int)Math.round(inAmount*Math.sin(inAngle)));
  }

}
