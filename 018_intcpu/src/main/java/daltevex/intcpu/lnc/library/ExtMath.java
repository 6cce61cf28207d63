package daltevex.intcpu.lnc.library;

import java.awt.Point;

import daltevex.intcpu.math.DoubleVector;

public class ExtMath {

  /**
   * Turns the point in place by the angle and rounds to the nearest integer. With (1, 0)
   * and a quarter turn this gives (0, -1).
   */
  public final static void rotate( Point point, double angle ) {
    if ( point == null )
      throw new IllegalArgumentException( "The point is null" );

    double cosa = Math.cos( angle ),
      sina = Math.sin( angle );
    double px = point.x,
      py = point.y;
    int x = (int) Math.round( px * cosa + py * sina );
    int y = (int) Math.round( -px * sina + py * cosa );
    point.x = x;
    point.y = y;
  }


  /**
   * Turns the vector in place by the angle without rounding.
   */
  public final static void rotate( DoubleVector point, double angle ) {
    if ( point == null )
      throw new IllegalArgumentException( "The point is null" );

    double cosa = Math.cos( angle ),
      sina = Math.sin( angle );
    double px = point.x,
      py = point.y;
    point.x = px * cosa + py * sina;
    point.y = -px * sina + py * cosa;
  }


  public static int sign( double x ) {
    return x > 0 ? 1 : ( x < 0 ? -1 : 0 );
  }


  public static int sign( int x ) {
    return x > 0 ? 1 : ( x < 0 ? -1 : 0 );
  }
}
