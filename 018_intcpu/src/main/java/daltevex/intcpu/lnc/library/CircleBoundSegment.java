/*
 * Treats a circle of the given radius around refPoint as a boundary. It solves where the ray's
 * current step line meets the circle and picks the nearer crossing ahead of the ray.
 * getCrossDistance and getCrossPoint run the same quadratic; one returns a length and the other
 * fills a point. calculateTrace appends that point to the ray's trace.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

public class CircleBoundSegment
  extends BoundSegment {

  protected int radius;


  public CircleBoundSegment( int x, int y, int radius ) {
    super( x, y );
    this.radius = radius;
  }


  public boolean calculateTrace( Ray ray ) {
    Point crossPoint = new Point( 0, 0 );
    // getCrossPoint only checks side for null; Integer is immutable, so it cannot carry a result
    // back.
    Integer side = new Integer( 0 );

    if ( !getCrossPoint( ray, crossPoint, side ) ) return false;

    // The crossing is appended as the next trace point; a ray whose last point is already inside
    // the circle gets that point appended again.
    ray.x.addElement( new Integer( crossPoint.x ) );
    ray.y.addElement( new Integer( crossPoint.y ) );
    ray.xCurDirection = 0;
    ray.yCurDirection = 0;
    return true;
  }


  public int getCrossDistance( Ray ray ) {
    // Works relative to the centre: (x, y) is the ray's last trace point minus refPoint.
    double x = ( (Integer)ray.x.lastElement() ).doubleValue() - refPoint.x,
      y = ( (Integer)ray.y.lastElement() ).doubleValue() - refPoint.y;

    // A last point inside or on the circle already touches it, so the distance is 0.
    if ( Math.sqrt( x * x + y * y ) <= radius )
      return 0;

    // (ax, ay) is the step from the last trace point to the ray's current direction point; a zero
    // step never reaches the circle.
    double ax = ray.xCurDirection - x - refPoint.x,
      ay = ray.yCurDirection - y - refPoint.y;
    if ( ( ax == 0 ) && ( ay == 0 ) ) return ConstStorage.cInfinity;

    // Points p + t·a on the circle satisfy C·t² + 2B·t + A = 0, and D is a quarter of the
    // discriminant; D < 0 means the line misses.
    double A = x * x + y * y - radius * radius,
      B = x * ax + y * ay,
      C = ax * ax + ay * ay;
    double D = B * B - A * C;
    if ( D < 0 ) return ConstStorage.cInfinity;

    // C > 0, so t1 >= t2, making t1 the far crossing. Example: radius 10, relative start (-20,0),
    // step (1,0) give A=300, B=-20, C=1, D=100, t1=30, t2=10, crossings (10,0) and (-10,0).
    double t1 = ( -B + Math.sqrt( D ) ) / C;
    double t2 = ( -B - Math.sqrt( D ) ) / C;

    // Crossings are truncated to integers, so the distance can be off by a unit.
    Point p1 = new Point( (int)( x + ax * t1 ), (int)( y + ay * t1 ) ),
      p2 = new Point( (int)( x + ax * t2 ), (int)( y + ay * t2 ) );

    // The start is outside, so both roots share a sign; if even the far crossing lies behind the
    // ray, the circle is behind it.
    if ( ( ( p1.x - x ) * ax + ( p1.y - y ) * ay ) < 0 )
      return ConstStorage.cInfinity;

    double dist = ( p1.x - x ) * ( p1.x - x ) + ( p1.y - y ) * ( p1.y - y ),
      dist2 = ( p2.x - x ) * ( p2.x - x ) + ( p2.y - y ) * ( p2.y - y );

    // The nearer crossing wins: in the example, squared distances 900 and 100 give 10.
    if ( dist2 < dist )
      dist = dist2;

    return (int)Math.sqrt( dist );
  }


  public boolean getCrossPoint( Ray ray, Point crossPoint, Integer side ) {
    // Fills crossPoint in place with the nearer crossing in absolute coordinates; returning false
    // leaves it untouched.
    if ( crossPoint == null )
      throw new IllegalArgumentException( "The point is null" );
    if ( side == null )
      throw new IllegalArgumentException( "The side is null" );

    double x = ( (Integer)ray.x.lastElement() ).doubleValue() - refPoint.x,
      y = ( (Integer)ray.y.lastElement() ).doubleValue() - refPoint.y;

    // Inside or on the circle, the ray's own last point is reported as the crossing.
    if ( Math.sqrt( x * x + y * y ) <= radius ) {
      crossPoint.x = (int)x + refPoint.x;
      crossPoint.y = (int)y + refPoint.y;
      return true;
    }

    double ax = ray.xCurDirection - x - refPoint.x,
      ay = ray.yCurDirection - y - refPoint.y;
    if ( ( ax == 0 ) && ( ay == 0 ) ) return false;
    double A = x * x + y * y - radius * radius,
      B = x * ax + y * ay,
      C = ax * ax + ay * ay;
    double D = B * B - A * C;
    if ( D < 0 ) return false;
    // As in getCrossDistance, crossings behind the ray are rejected here.
    double t1 = ( -B + Math.sqrt( D ) ) / C;
    double t2 = ( -B - Math.sqrt( D ) ) / C;

    Point p1 = new Point( (int)( x + ax * t1 ), (int)( y + ay * t1 ) ),
      p2 = new Point( (int)( x + ax * t2 ), (int)( y + ay * t2 ) );

    if ( ( ( p1.x - x ) * ax + ( p1.y - y ) * ay ) < 0 )
      return false;

    double dist1 = ( p1.x - x ) * ( p1.x - x ) + ( p1.y - y ) * ( p1.y - y ),
      dist2 = ( p2.x - x ) * ( p2.x - x ) + ( p2.y - y ) * ( p2.y - y );

    // The nearer root is chosen, as in getCrossDistance; the example gives (-10,0) plus refPoint.
    if ( dist2 < dist1 ) {
      crossPoint.x = p2.x + refPoint.x;
      crossPoint.y = p2.y + refPoint.y;
      return true;
    }

    crossPoint.x = p1.x + refPoint.x;
    crossPoint.y = p1.y + refPoint.y;
    return true;
  }


  public void setModel( Model model ) {
    this.model = model;
  }


  /**
   * Only the radius changes; the centre stays at refPoint, so Bound.translate still moves the
   * circle.
   */
  public void setRadius( int r ) {
    radius = r;
  }

}
