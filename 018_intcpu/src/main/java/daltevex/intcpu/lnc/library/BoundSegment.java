/*
 * Abstract piece of a boundary with its own reference point and model. Subclasses work out whether
 * a ray meets the piece, how far away and where, and extend the ray's trace.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

public abstract class BoundSegment {

  protected Point refPoint;
  protected Model model;


  public BoundSegment( int x, int y ) {
    refPoint = new Point( x, y );
  }


  public abstract boolean calculateTrace( Ray ray );


  public abstract int getCrossDistance( Ray ray );


  public abstract boolean getCrossPoint( Ray ray, Point crossPoint, Integer side );


  public void setModel( Model model ) {
    this.model = model;
  }


  /**
   * Sets the point outright, whereas Bound.translate moves it by a delta.
   */
  public void setRefPoint( int x, int y ) {
    refPoint.x = x;
    refPoint.y = y;
  }


}
