/*
 * Sight for the balance whose hit test joins two fixed local rectangles. One is a wide base, x -62
 * to 63 and y -10 to 36. The other is a taller left part, x -62 to -7, reaching up to y -36.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Point;
import java.awt.Rectangle;

public class BalanceSight extends LabeledMeterSight {
  private final Rectangle containsRect = new Rectangle(-62, -10, 125, 46);
  private final Rectangle containsRect2 = new Rectangle(-62, -36, 55, 72);
    
  public BalanceSight(TElementBase el, String name, boolean inMacro, boolean inMicro) {
    super(el, name, inMacro, inMicro);
  }

  public boolean Contains(Point p) {
    return containsRect.contains(p) || containsRect2.contains(p);
  }
}
