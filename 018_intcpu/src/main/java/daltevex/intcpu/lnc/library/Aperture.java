/*
 * Models an aperture as two vertical boundary segments on the line through x. One runs from 300
 * above the reference point down to radius above it, the other from radius below it to 300 below,
 * leaving a gap of twice the radius. A separate engine-level aperture is kept in step. setRadius
 * rewrites both segments in place and relies on element 0 being the upper one and element 1 the
 * lower one, the order the constructor adds them.
 */
package daltevex.intcpu.lnc.library;

public class Aperture
  extends Obstacle {

  public Aperture( int x, int y, int radius ) {
    super( x, y );
    bound.addElement( new SimpleBoundSegment( x, y - 300, x, y - radius, 0, 0, 1, 1 ) );
    bound.addElement( new SimpleBoundSegment( x, y + radius, x, y + 300, 0, 0, 1, 1 ) );
    physicalObject = new daltevex.intcpu.engine.lnc.Aperture( refPoint.x, refPoint.y, radius );
  }


  public void setRadius( int radius ) {
    ( (SimpleBoundSegment)bound.elementAt( 0 ) ).set( refPoint.x, refPoint.y - 300, refPoint.x, refPoint.y - radius, 0, 0, 1, 1 );
    ( (SimpleBoundSegment)bound.elementAt( 1 ) ).set( refPoint.x, refPoint.y + radius, refPoint.x, refPoint.y + 300, 0, 0, 1, 1 );
    ( (daltevex.intcpu.engine.lnc.Aperture)physicalObject ).setRadius( radius );
  }

}
