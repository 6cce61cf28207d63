/*
 * Straight mirror. The superclass is built from the endpoints with codes -1,-1, and two lines with
 * codes 0,0 run parallel to it, offset 2 and 4 units along its normal. set moves all three in
 * place.
 */
package daltevex.intcpu.lnc.library;

import daltevex.intcpu.engine.lnc.NonOpticalObject;

public class LineMirror extends SimpleObstacle
{
  public LineMirror(int x1, int y1, int x2, int y2)
  {
    super(x1,y1,x2,y2,-1,-1,1,1);
    double angle = Rotator.getAngle(x2-x1, y2-y1);
    int dx = Rotator.getX(2, angle+Math.PI/2);
    int dy = Rotator.getY(2, angle+Math.PI/2);
    bound.addElement(new SimpleBoundSegment(x1+dx,y1+dy,x2+dx,y2+dy,0,0,1,1));
    dx = Rotator.getX(4, angle+Math.PI/2);
    dy = Rotator.getY(4, angle+Math.PI/2);
    bound.addElement(new SimpleBoundSegment(x1+dx,y1+dy,x2+dx,y2+dy,0,0,1,1));
    physicalObject = new NonOpticalObject();
  }

  public void set(int x1, int y1, int x2, int y2)
  {
    super.set(x1,y1,x2,y2,-1,-1,1,1);
    double angle = Rotator.getAngle(x2-x1, y2-y1);
    int dx = Rotator.getX(2, angle+Math.PI/2);
    int dy = Rotator.getY(2, angle+Math.PI/2);
    ((SimpleBoundSegment)bound.elementAt(1)).set(x1+dx,y1+dy,x2+dx,y2+dy,0,0,1,1);
    dx = Rotator.getX(4, angle+Math.PI/2);
    dy = Rotator.getY(4, angle+Math.PI/2);
    ((SimpleBoundSegment)bound.elementAt(2)).set(x1+dx,y1+dy,x2+dx,y2+dy,0,0,1,1);
  }


}
