/*
 * A circular obstacle whose outline is one CircleBoundSegment and whose physical object is an
 * engine Sphere; setRadius updates both.
 */
package daltevex.intcpu.lnc.library;

public class SphericalObstacle extends Obstacle {

  public SphericalObstacle(int x, int y, int radius){
    super(x, y);
    bound.addElement(new CircleBoundSegment(x, y, radius));
    physicalObject=new daltevex.intcpu.engine.lnc.Sphere(refPoint.x,
        refPoint.y, radius);
  }

  public void setRadius(int radius){
    ((CircleBoundSegment)bound.elementAt(0)).setRadius(radius);
    ((daltevex.intcpu.engine.lnc.Sphere)physicalObject).setRadius(radius);
  }
}
