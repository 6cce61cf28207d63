/*
 * Root sight covering the application's root rectangle. It tests hits against that rectangle,
 * draws its outline in blue, and is put on screen at initialization only when its parent is not
 * default.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TSimFreezRootSight extends TSightBase {
  public TSimFreezRootSight(TElementBase _parent) {
    super(_parent);
  }

  /**
   * Hidden sights never match. Both edges are inclusive, so with x 0 and width 100 a point at x
   * 100 still counts as inside.
   */
  public boolean Contains(Point point) {
    if (((TGraphObjectBase) this).isHidden()) {
      return false;
    } else {
      Rectangle rect = getRoughRect();
      if (point.x >= rect.x && point.x <= rect.x + rect.width && point.y >= rect.y && point.y <= rect.y + rect.height) {
      } else {
        return false;
      }

      return true;
    }
  }

  /**
   * Returns a new Rectangle, so callers cannot change the application's root rectangle through it.
   */
  protected Rectangle getRoughRect() {
    Rectangle r = ((SpmSimApp) (Object) ((TGraphObjectBase) this).SimInfo.applet).getRootRect();
    return new Rectangle(r.x, r.y, r.width, r.height);
  }

  public void Initialize() {
    super.Initialize();
    if (!super.parent.isDefault()) {
      ((GEGraphObjectBase) this).putOnScreen();
    }
  }

  protected void Show(Graphics gc) {
    Rectangle r = getRoughRect();
    gc.setColor(Color.blue);
    gc.drawRect(r.x, r.y, r.width, r.height);
  }
}
