/*
 * Draws a green dashed horizontal line of the given width through its reference point, with a hit
 * box height pixels tall centred on the line. The dashes and the gaps between them are each step
 * pixels long.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.GraphAccess;

public class GravityLevel extends GEGraphObjectBase
{
  public GravityLevel(SimInfoCLASS SimInfo, Point rp, int width)
  {
    super(rp);
    this.SimInfo = SimInfo;
    this.width = width;
  }

  int width = 0;
  int height = 4;
  int step = 4;

  public boolean Contains(Point point)
  {
    return getRoughRect().contains(point);
  }

  public Rectangle getRoughRect()
  {
    return new Rectangle(-1, -height/2, width + 2, height);
  }

  public void setWidth(int width)
  {
    this.width = width;
    setRedrawFlag(true);
  }

  // отрисовка
  protected void Show(Graphics g)
  {
    g.setColor(Color.green);

    Rectangle r = getRoughRect();
    // Example: width 20 gives a box starting at -1 and 22 wide, so dashes start at -1, 7 and 15,
    // and none starts at or beyond 17.
    for(int i = r.x; i<r.x+r.width-step; i+=2*step)
      GraphAccess.drawLine(g,i,0,i+step,0,height);
  }
}
