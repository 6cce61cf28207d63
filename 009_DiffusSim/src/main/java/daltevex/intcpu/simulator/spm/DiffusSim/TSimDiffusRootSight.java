/*
 * Root sight that covers the rectangle reported by the SpmSimApp applet and outlines it in blue.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TSimDiffusRootSight extends TSightBase 
{
  public TSimDiffusRootSight(TElementBase _parent) 
  {
    super(_parent);
  }

  public boolean Contains(Point point) 
  {
    // A hidden root never reports a hit.
    if (isHidden())
      return false;

    Rectangle rect = this.getRoughRect();

    // Both edges count as inside, so a point on the right or bottom line is a hit.
    if ((point.x >= rect.x) && (point.x <= rect.x + rect.width))
      if ((point.y >= rect.y) && (point.y <= rect.y + rect.height))
        return true;
      else
        return false;
    else
      return false;
  }
  protected Rectangle getRoughRect() 
  {
    Rectangle r =  ((SpmSimApp) SimInfo.applet).getRootRect();
    // A new Rectangle is returned, so callers changing it leave the applet's rectangle untouched.
    return new Rectangle(r.x, r.y, r.width, r.height);
  }
  public void Initialize() 
  {
    super.Initialize();
    if (!this.parent.isDefault())
    {
      putOnScreen();
    }
  }
  protected void Show(Graphics gc) 
  {
    Rectangle r = getRoughRect();
    gc.setColor(Color.blue);
    // drawRect spans width + 1 by height + 1 pixels, matching the inclusive test in Contains.
    gc.drawRect(r.x, r.y, r.width, r.height);
  }
}
