/*
 * Draws a pendulum as a black line from a base point to a bulb and keeps a bounding rectangle and
 * four hot spots around that line. updateState is where both endpoints are stored; it recenters
 * the reference point and rebuilds the rectangle and hot spots, so Show, Contains and getRoughRect
 * all work from the same points. Externalize and Internalize write and read the two points as four
 * integer fields. While the sight is being dragged, the owning element's thinker is stopped, and
 * it is started again when the drag ends.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class TPendulumSight extends TENMSightBase
{
  /**
   * Bulb end of the string. It is stored in the same absolute frame as basePoint, and the
   * reference point is subtracted before drawing.
   */
  private Point endPoint;
  private Point basePoint;

  /**
   * Read from the parent TPendulumElement. It sets the initial height of the bounding rectangle.
   */
  private int length;
  private Rectangle rectangle;

  public boolean isMoving = false;

  public TPendulumSight(TElementBase _parent)
  {
    super(_parent);

    basePoint = new Point(90, -20);
    endPoint  = new Point(90, length-20);

    length = ((TPendulumElement)parent).getLength();

    rectangle = new Rectangle(-1, 0, 2, length);
  }

  public boolean Contains(Point point)
  {
    Point ref = getRefPoint();

    // The point is in sight-local coordinates, so the reference point is subtracted from the
    // stored endpoints before testing.
    int startX = basePoint.x - ref.x;
    int startY = basePoint.y - ref.y;
    int endX   = endPoint.x  - ref.x;
    int endY   = endPoint.y  - ref.y;

    // Only a 10x10 box around the bulb counts as a hit, and its edges are inclusive. With endPoint
    // (90,60) and reference (90,20), the local end is (0,40), so x from -5 to 5 and y from 35 to
    // 45 hit.
    Rectangle rect = new Rectangle(endX-5, endY-5, 10, 10);

    if(point.x >= rect.x && point.x <= rect.x + rect.width)
      if(point.y >= rect.y && point.y <= rect.y + rect.height)
        return true;
      else return false;
    else return false;
  }

  public void correctPosition(int x, int y)
  {
    Point point = globalGetRefPoint();

    // Moves the reference point back to the fixed base (90,-20) and marks every object for redraw.
    setRefPoint(getBasePoint());
    setRedrawFlagForAll();
  }

  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);

    // A default (palette) element writes zeros. Internalize treats four zeros as "no stored
    // position" and leaves the points unchanged.
    if(parent.isDefault())
    {

      srm.saveField("basePointX", 0);
      srm.saveField("basePointY", 0);
      srm.saveField("endPointX", 0);
      srm.saveField("endPointY", 0);

    }
    else
    {

      srm.saveField("basePointX", basePoint.x);
      srm.saveField("basePointY", basePoint.y);
      srm.saveField("endPointX", endPoint.x);
      srm.saveField("endPointY", endPoint.y);

    }
  }

  public Point getBasePoint()
  {
  return new Point(90, -20);

  }
  public Point getCorrectRefPoint(int x, int y)
  {
    return new Point(x, y);
  }

  protected Rectangle getRoughRect()
  {
    return new Rectangle(rectangle.x - 1,
			 rectangle.y - 1,
			 rectangle.width + 2,
			 rectangle.height + 2);
  }

  /**
   * Non-default pendulum sights get global level 1000; default ones keep the base-class level.
   */
  public void Initialize()
  {
    super.Initialize();
    if(!parent.isDefault())
      setGlobalLevel(1000);
  }

  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    // Default elements store zeros in Externalize, so nothing is read back for them.
    if (parent.isDefault()) return;

    Point base = new Point(srm.getInteger("basePointX", 0), srm.getInteger("basePointY", 0));
    Point end  = new Point(srm.getInteger("endPointX", 0), srm.getInteger("endPointY", 0));

    // all-zero values mean no stored position
    if(base.x == 0 && base.y == 0 && end.x == 0 && end.y == 0) {
      return;
    }

    updateState(base, end);
  }

  public boolean moveHotSpot(int index, Point mp)
  {
    // Reports every hot-spot move as accepted without changing the pendulum geometry.
    return true;
  }

  public void rfEndMoving()
  {
    ((TENMElementBase)parent).thinker.startCalc();
    isMoving = false;
    super.rfEndMoving();
  }

  public void rfStartMoving()
  {
    ((TENMElementBase)parent).thinker.stopCalc();
    isMoving = true;
    super.rfStartMoving();
  }

  public void setRefPoint(int x, int y)
  {
  Point point = getRefPoint();
  }

  protected void Show(Graphics gc)
  {
    TPendulumElement pend = (TPendulumElement)parent;
    double charge = pend.getCharge();

    Point correctEndPoint;

    Point ref   = getRefPoint();
      // The parent adjusts the stored end point before it is drawn, so the line ends at the
      // corrected bulb position rather than at endPoint itself.
      correctEndPoint = pend.getCorrectPointForPendulumBulb(basePoint.x, basePoint.y, endPoint.x, endPoint.y);
    int startX = basePoint.x   - ref.x;
    int startY = basePoint.y   - ref.y;
    int endX   = correctEndPoint.x - ref.x;
    int endY   = correctEndPoint.y - ref.y;

    gc.setColor(Color.black);
    gc.drawLine(startX, startY, endX, endY);

    // A filled bulb, red for positive charge and blue for negative, appears only in run mode with
    // model view on and a nonzero charge. Otherwise a 10x10 outline is drawn at the same place.
    if(charge != 0 && pend.isModelView() && ((TGraphObjectBase)this).SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) {
      if(charge > 0)
        gc.setColor(Color.red);
      else
        gc.setColor(Color.blue);
      gc.fillOval(endX-5, endY-5, 10, 10);
      ((TPendulumElement)parent).thinker.startCalc();
    }
    else
      gc.drawOval(endX-5, endY-5, 10, 10);
  }

  public void updateState(Point basePoint, Point endPoint)
  {
    this.endPoint.x = endPoint.x;
    this.endPoint.y = endPoint.y;
    this.basePoint.x = basePoint.x;
    this.basePoint.y = basePoint.y;

    // The reference point becomes the midpoint of the string and the rectangle is centred on it
    // with a 4-pixel margin. Base (90,-20) and end (130,60) give centre (110,20), deltas 20 and
    // 40, and rectangle (-24,-44,48,88).
    int xCenter = (this.basePoint.x + this.endPoint.x)/2;
    int yCenter = (this.basePoint.y + this.endPoint.y)/2;

    int xDelta = Math.abs(this.endPoint.x - this.basePoint.x)/2;
    int yDelta = Math.abs(this.endPoint.y - this.basePoint.y)/2;

    rectangle = new Rectangle(-xDelta-4, -yDelta-4,
			      2*xDelta+8, 2*yDelta+8);
    super.setRefPoint(xCenter, yCenter);

    ((GEGraphObjectBase)getHotSpot(0)).setRefPoint(rectangle.x-2,rectangle.y-2);
    ((GEGraphObjectBase)getHotSpot(1)).setRefPoint(rectangle.x+rectangle.width+2,rectangle.y-2);
    ((GEGraphObjectBase)getHotSpot(2)).setRefPoint(rectangle.x+rectangle.width+2,rectangle.y+rectangle.height+2);
    ((GEGraphObjectBase)getHotSpot(3)).setRefPoint(rectangle.x-2,rectangle.y+rectangle.height+2);
    setRedrawFlagForAll();
  }
}
