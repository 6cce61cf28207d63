/*
 * Polygon button whose shape is a small triangle pointing down, closed back to its first point.
 */
package daltevex.intcpu.portfolio;

public class DownButton extends PolygonButton
 {
 public DownButton()
  {
  }

 public void fillShape()
  {
  shape.addPoint( 0, 2 );
  shape.addPoint( 4, -2 );
  shape.addPoint( -4, -2 );
  shape.addPoint( 0, 2 );
  }

 }
