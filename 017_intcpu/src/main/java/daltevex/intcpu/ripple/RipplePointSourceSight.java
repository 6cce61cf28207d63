/*
 * Draws a point source's marker, a red dot with a lighter center, and hit-tests it against a fixed
 * 6 by 6 box around its origin; setRefPoint accepts only moves that keep that box inside the
 * parent element's first sight.
 */
package daltevex.intcpu.ripple;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class RipplePointSourceSight extends TResizableSight {
  
  protected final static Rectangle rect = new Rectangle(-3, -3, 6, 6);

  public RipplePointSourceSight(TElementBase _parent) {
    super(_parent);
  }
  public boolean Contains(Point point) {
    return rect.contains(point.x, point.y);
  }
  protected Rectangle getRoughRect() {
    // Returns a copy so callers can't alter the shared static rect.
    return new Rectangle(rect);
  }
  public void Initialize() {
    super.Initialize();
    if (!parent.isDefault()) putOnScreen();
  }
  public void setRefPoint(int x, int y) {
    TSightBase ParentSight = parent.getElParent().getSight(0);
    Rectangle ParentRect = ParentSight.globalGetRoughRect();
  	Rectangle newRR=globalGetRoughRect();
    Point refPoint = getRefPoint();
    newRR.translate(x-refPoint.x, y-refPoint.y);
    // The union equals ParentRect only when newRR lies wholly inside it; otherwise the move is
    // dropped.
    if (ParentRect.equals(ParentRect.union(newRR))) {
    	super.setRefPoint(x,y);
	}
    // does nothing if outside tank
  }
  protected void Show(Graphics gr) {
    gr.setColor(Color.red);
    gr.fillOval(-3, -3, 6, 6);
    gr.setColor(new Color(255,150,150));
    gr.fillOval(-2, -2, 3, 3);
  }
}
