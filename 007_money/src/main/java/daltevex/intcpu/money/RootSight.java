/*
 * Draws a blue frame around the simulation area and answers hit tests against that frame.
 * Initialize puts the sight on screen unless its element is the default one, and it takes the
 * area's size from the applet component.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class RootSight extends TSightBase
{
  protected int simWidth, simHeight;

  public RootSight (TElementBase parent)
  {
    super (parent);
  }
//==================================================================
  public boolean Contains (Point point)
  {
    // A hidden root never contains a point.
    if (isHidden ())
      return false;
    else
      return getRoughRect ().contains (point);
  }
//==================================================================
  protected Rectangle getRoughRect ()
  {
    // On Mac OS X the frame is shifted one pixel right and down.
    if(SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X)
        return new Rectangle(1, 1, simWidth , simHeight);
    else
        return new Rectangle (0, 0, simWidth, simHeight);
  }
//==================================================================
  public void Initialize ()
  {
    super.Initialize ();
    if (!parent.isDefault ())
      putOnScreen ();
    // Both sizes stay 0 until Initialize runs, and an 800x600 applet gives a 797x550 area.
    simWidth = ((Component)SimInfo.applet).getSize().width - 3;
    simHeight = ((Component)SimInfo.applet).getSize().height - 50;

  }
//==================================================================
  protected void Show (Graphics gc)
  {
    Rectangle r = this.getRoughRect ();
    gc.setColor (Color.blue);
    gc.drawRect (r.x, r.y, r.width, r.height);
  }
}
