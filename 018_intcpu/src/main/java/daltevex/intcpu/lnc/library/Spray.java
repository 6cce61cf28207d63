/*
 * A fan of rays leaving one point, spread over a total angle starting from a given direction. The
 * direction is kept as an offset from the reference point, and every ray's end lies as far out as
 * that direction vector. setAngle and setDirection recompute each ray's direction from the angle
 * and the offset. setRefPoint and translate pass each move on to every ray.
 */
package daltevex.intcpu.lnc.library;

import java.util.Enumeration;
import java.util.Vector;

public class Spray extends LNCObject{
  /**
   * Holds amount rays in fan order; the position i matters because setAngle and setDirection turn
   * the i-th ray by angle·i/(amount-1).
   */
  public Vector rays=new Vector();//of Ray
  /**
   * Offset of the direction point from the reference point, so it moves with the source.
   */
  private int dirX, dirY;
  private double angle;
  private int amount;

  public Spray(int x, int y, int xDirection, int yDirection, int amount,
                double angle, WLBand band) {
    super(x, y);
    this.angle=angle;
    this.amount=amount;
    dirX=xDirection-x;
    dirY=yDirection-y;
    double a, r;
    for (int i=0; i<amount; i++) {
      // Ray i is rotated by angle·i/(amount−1): 5 rays over 40 are 10 apart. One ray points
      // along the direction.
      a=Rotator.getAngle(dirX, dirY)+(amount>1 ? angle/(amount-1) : 0)*i;
      // Each ray's end lies at this distance, the length of the direction vector: an offset
      // (30,40) gives 50.
      r=Math.sqrt(dirX*dirX+dirY*dirY);
      rays.addElement(new Ray(x, y, x+(int)Rotator.getX(r, a),
                                y+(int)Rotator.getY(r, a), band, false, false));
    }
  }

  /**
   * Fixed at construction; setAngle and setDirection only respace the existing rays.
   */
  public double getAmount() {return amount;}

  public double getAngle() {return angle;}

  /**
   * Adding refPoint back turns the stored offset into a scene point.
   */
  public int getXDirection() {return dirX+refPoint.x;}

  public int getYDirection() {return dirY+refPoint.y;}

  public void setAngle(double angle) {
    this.angle=angle;
    double a, r;
    int i=0;
    // i counts rays in vector order, so each keeps its slot in the fan.
    for (Enumeration e=rays.elements(); e.hasMoreElements();) {
      a=Rotator.getAngle(dirX, dirY)+(amount>1 ? angle/(amount-1) : 0)*i;
      r=Math.sqrt(dirX*dirX+dirY*dirY);
      ((Ray)e.nextElement()).setDirection(refPoint.x+
                                          (int)Rotator.getX(r, a),
                                          refPoint.y+
                                          (int)Rotator.getY(r, a));
      i++;
    }
  }

  public void setDirection(int xDirection, int yDirection) {
    // The new target is stored relative to the current reference point.
    dirX=xDirection-refPoint.x;
    dirY=yDirection-refPoint.y;
    double a, r;
    int i=0;
    for (Enumeration e=rays.elements(); e.hasMoreElements();) {
      a=Rotator.getAngle(dirX, dirY)+(amount>1 ? angle/(amount-1) : 0)*i;
      r=Math.sqrt(dirX*dirX+dirY*dirY);
      ((Ray)e.nextElement()).setDirection(refPoint.x+
                                          (int)Rotator.getX(r, a),
                                          refPoint.y+
                                          (int)Rotator.getY(r, a));
      i++;
    }
  }

  public void setRefPoint(int x, int y) {
    super.setRefPoint(x, y);
    // Each ray gets the new start point; their directions are not recomputed here.
    for (Enumeration e=rays.elements(); e.hasMoreElements();) {
      ((Ray)e.nextElement()).setRefPoint(x, y);
    }
  }

  public void translate(int x, int y) {
    super.translate(x, y);
    for (Enumeration e=rays.elements(); e.hasMoreElements();) {
      ((Ray)e.nextElement()).translate(x, y);
    }
  }
}
