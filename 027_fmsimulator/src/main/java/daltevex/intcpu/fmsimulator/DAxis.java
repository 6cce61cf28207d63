/*
 * Draws one light-gray axis line from begin to end; whether it is horizontal or vertical is fixed
 * at construction. setRange places both ends on that axis through the local origin. getRoughRect
 * pads the segment by one pixel on each side so that Contains can hit-test it.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class DAxis extends GEGraphObjectBase
{
  public DAxis(Point rp, SimInfoCLASS SimInfo, boolean isHorizontal)
  {
    super(rp);
    this.SimInfo = SimInfo;
    this.isHorizontal = isHorizontal;
  }

  public boolean Contains(Point p)
  {
    Rectangle r = getRoughRect();
    if(p.x>=r.x && p.x<=r.x+r.width)
      if(p.y>=r.y && p.y<=r.y+r.height)
        return true;

    return false;
  }

  public Rectangle getRoughRect()
  {
    // Example: a horizontal range of 10..50 gives (9, -1, 42, 2); if end lies before begin, the
    // width or height comes out negative.
    return new Rectangle(begin.x-1, begin.y-1, -begin.x+end.x+2, end.y-begin.y+2);
  }

  public boolean isHorizontal = true;
  public Point begin = new Point(0,0);
  public Point end = new Point(0,0);
  public void setRange(int beg, int end)
  {
    // isHorizontal is read only here, so changing it later takes effect at the next setRange.
    if(isHorizontal)
    {
      begin = new Point(beg, 0);
      this.end = new Point(end, 0);
    }
    else
    {
      begin = new Point(0, beg);
      this.end = new Point(0, end);
    }
  }

  public Color color = Color.lightGray;
  protected void Show(Graphics g)
  {
    g.setColor(color);
    g.drawLine(begin.x,begin.y,end.x,end.y);
  }
}
