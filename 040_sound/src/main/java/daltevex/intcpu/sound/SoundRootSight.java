/*
 * Draws the root editing area as a gray rectangle outline and reports hits inside it. The 520 by
 * 400 default is replaced in Initialize by the simulator's root rectangle.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class SoundRootSight extends TSightBase {
  private Rectangle rect = new Rectangle(0, 0, 520, 400);
  public SoundRootSight(TElementBase _parent) {
    super(_parent);
  }
  public boolean Contains(Point pt) {
    return rect.contains(pt.x, pt.y);
  }
  protected Rectangle getRoughRect() {
    // Returns a copy, so callers cannot change the sight's own rectangle.
    return new Rectangle(rect);
  }
  public void Initialize() {
    super.Initialize();
    // Начальные размеры мы берем из SoundLabSimulator'а
    rect = ((SoundLabSimulator)SimInfo.simulator).getRootSightRect();
    if(!parent.isDefault())
      putOnScreen();
  }
  protected void Show(Graphics g) {
    g.setColor(Color.gray);
    g.drawRect(rect.x, rect.y, rect.width, rect.height);
  }
}
