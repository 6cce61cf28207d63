/*
 * Draws the gray outline of the ripple tank's root area and hit-tests points against it, returning
 * no hit while hidden. Initialize sizes the rectangle from the applet's size less fixed margins,
 * replacing the 100 by 100 placeholder set in the constructor.
 */
package daltevex.intcpu.ripple;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class RippleRootSight extends TSightBase {

  protected Rectangle rect;

  public RippleRootSight(TElementBase _parent) {
    super(_parent);
    rect = new Rectangle(0,0,100,100);
  }

  public boolean Contains(Point point) {
    if (isHidden()) return false;
    else return rect.contains(point.x, point.y);
  }
  protected Rectangle getRoughRect() {
    return new Rectangle(rect.x, rect.y, rect.width, rect.height);
  }
  public void Initialize() {
    super.Initialize();
    // the rectangle is sized to the applet minus a fixed margin
    Dimension appletDim = ((Component) SimInfo.applet).getSize();
    // An 800 by 600 applet gives a 726 by 558 rectangle at (0,0); the MACOS_X branch gives 727 by
    // 559 at (1,1).
    rect.x = 0;
    rect.y = 0;
    rect.width  = appletDim.width - 74;
    rect.height = appletDim.height - 42;
    // OS type 3 gets a one pixel offset
    if (SimInfo.getOSType() == SimInfoCLASS.MACOS_X) {
      rect.x = 1;
      rect.y = 1;
      rect.width = appletDim.width - 73;
      rect.height = appletDim.height - 41;
    }
    if ( !parent.isDefault() ) {
      putOnScreen();
    }
  }

  protected void Show(Graphics gr) {
    gr.setColor(Color.gray);
    gr.drawRect(rect.x, rect.y, rect.width, rect.height);
  }
}
