package daltevex.intcpu.lnc.library;

import java.awt.Point;

import daltevex.intcpu.math.DoubleVector;

public class ExtMath {

  /**
   * Turns the point in place by the angle and rounds by adding .5 before truncating. With (1, 0)
   * and a quarter turn this gives (0, -1).
   */
  public final static void rotate( Point point, double angle ) {
    if ( point == null )
      throw new IllegalArgumentException( "The point is null" );

    double cosa = Math.cos( angle ),
      sina = Math.sin( angle );
    double px = point.x,
      py = point.y;
    int x = (int)( px * cosa + py * sina + .5 );
    int y = (int)( -px * sina + py * cosa + .5 );
    point.x = x;
    point.y = y;
  }


  /**
   * Here .5 is added without rounding, so every call moves the vector by (0.5, 0.5).
   */
  public final static void rotate( DoubleVector point, double angle ) {
    if ( point == null )
      throw new IllegalArgumentException( "The point is null" );

    double cosa = Math.cos( angle ),
      sina = Math.sin( angle );
    double px = point.x,
      py = point.y;
    point.x = px * cosa + py * sina + .5;
    point.y = -px * sina + py * cosa + .5;
  }


  public static int sign( double x ) {
    return x > 0 ? 1 : ( x < 0 ? -1 : 0 );
  }


  public static int sign( int x ) {
    return x > 0 ? 1 : ( x < 0 ? -1 : 0 );
  }
}
