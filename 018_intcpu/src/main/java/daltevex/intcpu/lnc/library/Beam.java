/*
 * Models a beam of parallel rays, one per unit of width, spread across a heading and kept in step
 * with the beam's reference point. The heading is stored as an offset from the reference point.
 * setDirection sets it from a target point, and setAngle sets it from an angle with a fixed length
 * of 100. setRefPoint re-places every ray from that stored offset, while translate shifts them by
 * a delta. The constructor must end with setDirection, because it creates all rays at one shared
 * start.
 */
package daltevex.intcpu.lnc.library;

import java.util.Enumeration;
import java.util.Vector;

public class Beam
  extends LNCObject {

  /**
   * Holds exactly width rays in offset order, from -width/2 upward; every positioning method walks
   * them in that order and assigns consecutive offsets.
   */
  public Vector rays = new Vector();
  WLBand band;
  int width;
  public double angle;
  /**
   * Heading relative to refPoint rather than an absolute point, so moving the beam does not turn
   * it.
   */
  private int dirX, dirY;

  public Beam( int x, int y, int xDirection, int yDirection,
               int width, WLBand band ) {
    super( x, y );
    this.width = width;
    dirX = xDirection - refPoint.x;
    dirY = yDirection - refPoint.y;
    this.band = band;
    // All rays start at the same point here; the setDirection call below spreads them across the
    // width, so it must stay after this loop.
    for ( int i = 0; i < width; i++ )
      rays.addElement( new Ray( x, y - ( width / 2 ), xDirection, yDirection, band, false, false ) );
    setDirection( xDirection, yDirection );
  }


  public double getAngle() {
    return angle;
  }


  public void setAngle( double angle ) {
    this.angle = angle;
    // -width / 2 is integer division before the conversion to double, so width 5 gives offsets -2
    // to 2 and width 4 gives -2 to 1.
    double i = -width / 2;
    // b is the heading less a quarter turn, the axis along which each ray's start is shifted by
    // its offset i.
    double b = angle - Math.PI / 2;
    double r;
    // The direction point is rebuilt at length 100 from each ray's start along angle.
    r = 100;
    dirX = (int)Rotator.getX( r, angle );
    dirY = (int)Rotator.getY( r, angle );
    for ( Enumeration e = rays.elements(); e.hasMoreElements(); ) {
      Ray ray = (Ray)e.nextElement();
      ray.setRefPoint( refPoint.x + (int)Rotator.getX( i, b ),
                       refPoint.y + (int)Rotator.getY( i, b ) );
      ray.setDirection( (int)Rotator.getX( r, angle ) + refPoint.x + (int)Rotator.getX( i, b ),
                        (int)Rotator.getY( r, angle ) + refPoint.y + (int)Rotator.getY( i, b ) );
      i++;
    }
  }


  public void setDirection( int xDirection, int yDirection ) {
    dirX = xDirection - refPoint.x;
    dirY = yDirection - refPoint.y;
    double i = -width / 2;
    double b = Rotator.getAngle( dirX, dirY ) - Math.PI / 2;
    for ( Enumeration e = rays.elements(); e.hasMoreElements(); ) {
      Ray ray = (Ray)e.nextElement();
      ray.setRefPoint( refPoint.x + (int)Rotator.getX( i, b ),
                       refPoint.y + (int)Rotator.getY( i, b ) );
      ray.setDirection( dirX + refPoint.x + (int)Rotator.getX( i, b ),
                        dirY + refPoint.y + (int)Rotator.getY( i, b ) );
      i++;
    }
  }


  public void setRefPoint( int x, int y ) {
    super.setRefPoint( x, y );
    // Uses the stored relative heading, so the rays are re-placed around the new reference point
    // without the beam turning.
    double i = -width / 2;
    double b = Rotator.getAngle( dirX, dirY ) - Math.PI / 2;
    for ( Enumeration e = rays.elements(); e.hasMoreElements(); ) {
      Ray ray = (Ray)e.nextElement();
      ray.setRefPoint( refPoint.x + (int)Rotator.getX( i, b ),
                       refPoint.y + (int)Rotator.getY( i, b ) );
      ray.setDirection( dirX + refPoint.x + (int)Rotator.getX( i, b ),
                        dirY + refPoint.y + (int)Rotator.getY( i, b ) );
      i++;
    }
  }


  public void translate( int x, int y ) {
    // Shifts by a delta rather than to an absolute position; each ray moves by the same delta, so
    // their spacing is kept.
    super.translate( x, y );
    for ( Enumeration e = rays.elements(); e.hasMoreElements(); )
      ( (Ray)e.nextElement() ).translate( x, y );
  }

}
