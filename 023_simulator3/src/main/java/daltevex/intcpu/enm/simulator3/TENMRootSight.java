/*
 * Sight for the root element, covering the simulation area. Its rectangle uses the same size rule
 * as the simulator's palettes: the applet size minus 120 pixels of width and 50 of height. It is
 * drawn as a blue border.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class TENMRootSight extends TSightBase
{
  public TENMRootSight(TElementBase _parent)
  {
    super(_parent);
  }

  /**
   * A hidden sight contains no point, so clicks fall through to other objects.
   */
  public boolean Contains(Point point)
  {
    if (isHidden() == true)
      return false;
    return getRoughRect().contains(point);
  }

  protected Rectangle getRoughRect()
  {
    // For a 640x480 applet this gives 520x430, which ends at x = 520, ten pixels left of the
    // palettes placed at simWidth + 10.
    int simWidth=((Component)SimInfo.applet).getSize().width-120;
    int simHeight=((Component)SimInfo.applet).getSize().height-50;

    switch (SimInfoCLASS.getOSType()) {
    // For OS type 3 the rectangle is inset by one pixel on every side.
    case 3:
     return new Rectangle(1,1,simWidth-1,simHeight-1);
    default:
      return new Rectangle(0, 0, simWidth, simHeight);
    }
  }

  public void Initialize()
  {
    super.Initialize();
    // Only a non-default root is put on screen.
    if (!parent.isDefault())
        ((GEGraphObjectBase)this).putOnScreen();
  }

  protected void Show(Graphics gc)
  {
     Rectangle r = getRoughRect();

     gc.setColor(Color.blue);
     // Draws the border one pixel shorter than the rectangle's height.
     gc.drawRect(r.x, r.y, r.width, r.height-1);
  }
}
