/*
 * Describes baffles around an origin by angle, for the angular link system in the base class. Each
 * baffle end becomes a link holding its angle and distance from the origin, and the two links of a
 * baffle point at each other. Zone segments passed in are polar: x is an angle and y a distance.
 * addActiveZone and intersectWithVerticalLine turn them back into picture coordinates.
 */
package daltevex.intcpu.engine.waves;

import java.util.Vector;

import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

public class RadialBaffleLinkSystem extends BaffleLinkSystem {
// поля
  //--------------
 protected double originX;
 protected double originY;
//методы
  //------------------
  public RadialBaffleLinkSystem(double originX, double originY ) {
    // The default range is the full circle, 0 to 2π.
    this(0, Math.PI*2, originX, originY);
  }
  public RadialBaffleLinkSystem(double minAngle, double maxAngle,
                                double originX, double originY) {
    super(minAngle, maxAngle);
    this.originX = originX;
    this.originY = originY;
  }
  protected void addActiveZone(Vector azv, Baffle baffle, Segment segment) {
    // Converts polar zone ends (angle, distance) back to picture coordinates.
    azv.addElement(new BaffleActiveZone(baffle,
                                        new Segment(originX + segment.y1 * Math.cos(segment.x1),
                                                    originY + segment.y1 * Math.sin(segment.x1),
                                                    originX + segment.y2 * Math.cos(segment.x2),
                                                    originY + segment.y2 * Math.sin(segment.x2))));
  }
  public void addBaffle(Baffle baffle) {
    // проверка, не пересекает ли горизонтальный луч из начала координат препятствие
    Segment horizonRay = new Segment(originX, originY, originX + 1000000,
                                             originY);
    DoubleVector tempPoint = new DoubleVector();
    // A baffle crossing the horizontal ray to the right is entered twice, once near angle 0 and
    // once near 2π, so both ends of the angle range see it.
    if (horizonRay.intersect(baffle.getSegment(), tempPoint)) { // да пересекается
      DoubleVector v1 = new DoubleVector(baffle.x    - originX, baffle.y    - originY);
      DoubleVector v2 = new DoubleVector(baffle.endX - originX, baffle.endY - originY);
      // Baffles whose ends lie within 0.01 rad of each other as seen from the origin are dropped.
      if ( Math.abs( v1.getAngle() - v2.getAngle() ) < .01 ) return;

      if ( v1.getAngle() > v2.getAngle() ) { // надо поменять концы местами
        DoubleVector temp = v1;
        v1 = v2;
        v2 = temp;
      }
      BaffleLink bl1 = new BaffleLink(baffle, v1.getAngle(), v1.abs());
      BaffleLink bl2 = new BaffleLink(baffle, Utilites.negativeAngle(v2.getAngle()), v2.abs());
      bl1.initBaffleLink(bl2);
      bl2.initBaffleLink(bl1);
      addBaffleLink(bl1);
      addBaffleLink(bl2);

      // The second copy adds 2π to the smaller angle so it pairs with the larger angle at the top
      // of the range.
      bl1 = new BaffleLink(baffle, v1.getAngle() + Math.PI * 2, v1.abs());
      bl2 = new BaffleLink(baffle, v2.getAngle(), v2.abs());
      bl1.initBaffleLink(bl2);
      bl2.initBaffleLink(bl1);
      addBaffleLink(bl1);
      addBaffleLink(bl2);
    }else{ // нет не пересекается
      DoubleVector v1 = new DoubleVector(baffle.x    - originX, baffle.y    - originY);
      DoubleVector v2 = new DoubleVector(baffle.endX - originX, baffle.endY - originY);
      if ( Math.abs( v1.getAngle() - v2.getAngle() ) < .01 ) return;
      BaffleLink bl1 = new BaffleLink(baffle, v1.getAngle(), v1.abs());
      BaffleLink bl2 = new BaffleLink(baffle, v2.getAngle(), v2.abs());
      bl1.initBaffleLink(bl2);
      bl2.initBaffleLink(bl1);
      addBaffleLink(bl1);
      addBaffleLink(bl2);
    }
  }
  protected boolean intersectWithVerticalLine( double arg, Segment seg,
                                              DoubleVector inter ) {
    // The ray is only 1000 long, so crossings farther than 1000 from the origin are not found.
    double bigNumber = 1000;
    // бесконечный луч заменён отрезком конечной длины
    Segment verticalSegment = new Segment(originX, originY,
                                          originX + bigNumber * Math.cos(arg),
                                          originY + bigNumber * Math.sin(arg));
    Segment realSegment = new Segment(originX + seg.y1 * Math.cos(seg.x1),
                                      originY + seg.y1 * Math.sin(seg.x1),
                                      originX + seg.y2 * Math.cos(seg.x2),
                                      originY + seg.y2 * Math.sin(seg.x2));
    boolean isIntersect = verticalSegment.intersect(realSegment, inter);
    if ( isIntersect) {
      DoubleVector temp = new DoubleVector(inter.x - originX, inter.y - originY);
      // On success inter is rewritten in polar form: the ray's angle and the distance to the
      // crossing.
      inter.x = arg;
      inter.y = temp.abs();
      return true;
    }else{
      return false;
    }
  }
}
