/*
 * Keeps a list of boundary segments that move together with a shared reference point. translate
 * shifts the reference point and each segment's reference point by the same delta and returns the
 * bound for chaining. setRefPoint is built on translate by turning an absolute position into that
 * delta.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class Bound
  extends Vector {

  protected Point refPoint = new Point( 0, 0 );


  public Point getRefPoint() {
    return refPoint;
  }


  public void setRefPoint( int x, int y ) {
    translate( x - refPoint.x, y - refPoint.y );
  }


  public Bound translate( int x, int y ) {
    refPoint.x += x;
    refPoint.y += y;
    for ( Enumeration e = elements(); e.hasMoreElements(); ) {
      // Every element must be a BoundSegment or this cast throws ClassCastException.
      BoundSegment segment = (BoundSegment)e.nextElement();
      segment.refPoint.x += x;
      segment.refPoint.y += y;
    }
    return this;
  }

}
