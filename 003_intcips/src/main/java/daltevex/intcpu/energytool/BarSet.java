/*
 * Stacks bars one under another along y. Each bar sits at x = 0, placed so its rough rectangle
 * starts where the previous one ended plus the margin. Every change to the bar list, the margin or
 * the arrangement mode runs recalc, which sets each bar's reference point and the set's rough
 * rectangle and marks all graph children for redraw. A bar's own recalc also calls back here. Save
 * and restore walk the bars in list order, under the set's prefix plus each bar's name.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class BarSet extends GEGraphObjectBase {
  protected int arrangementMode;
  /**
   * Bars in layout order; the graph children hold them too, possibly in another order.
   */
  protected Vector bars = null;

  public static final int NORMAL = 0; // Bars are arranged one below another with margin
  public static final int BY_MAX_WIDTH = 1; // to the margin is added the maximum bar height

  protected Rectangle roughRect = new Rectangle(0, 0, 1, 1);
  protected int margin = 0;

  public BarSet(SimInfoCLASS SimInfo, String uniqueName) {
    this.SimInfo = SimInfo;
    setUniqueName(uniqueName);
    bars = new Vector();
  }

  public void addBar(Bar bar) {
    bars.addElement(bar);
    addGChild(bar);
    bar.gParent = this;
    // Gives the bar a level a fixed small step above the set's; setGlobalLevel applies the same
    // step again.
    bar.setGlobalLevel(getGlobalLevel() + 0.0031415926535897932384626433832795);
    recalc();
  }

  protected boolean Contains(Point point) {
    return getRoughRect().contains(point);
  }

  /**
   * Saves the element state
   * @param srm Save Manager
   */
  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);

    String prefix = srm.getPrefix();
    Enumeration e = bars.elements();
    while (e.hasMoreElements()) {
      Bar bar = (Bar) e.nextElement();
      srm.setPrefix(prefix + "." + bar.getUniqueName());
      bar.Externalize(srm);
    }
    // Restores the caller's prefix so later fields of the set are not nested under the last bar.
    srm.setPrefix(prefix);
  }

  public int getArrangementMode() {
    return arrangementMode;
  }

  public Bar getBar(int index) {
    return (Bar) bars.elementAt(index);
  }

  public int getBarCount() {
    return bars.size();
  }

  public Bar[] getBars() {
    Bar[] b = new Bar[getBarCount()];
    bars.copyInto(b);
    return b;
  }

  public int getMargin() {
    return margin;
  }

  private Rectangle getMaxBarRoughRect() {
    Rectangle maxRect = new Rectangle(0, 0, 1, 1);
    Enumeration e = bars.elements();
    while (e.hasMoreElements()) {
      Bar bar = (Bar) e.nextElement();
      Rectangle rect = bar.getRoughRect();
      maxRect.add(rect);
    }
    return maxRect;
  }

  public Rectangle getRoughRect() {
    // Returns a copy, so callers cannot change the stored rectangle.
    return new Rectangle(roughRect.x, roughRect.y, roughRect.width, roughRect.height);
  }

  public void insertBarAt(Bar bar, int index) {
    bars.insertElementAt(bar, index);
    // The bar is appended to the graph children, not inserted at index, so their order can differ
    // from the bar list.
    addGChild(bar);
    bar.gParent = this;
    bar.setGlobalLevel(getGlobalLevel() + 0.0031415926535897932384626433832795);
    recalc();
  }

  /**
   * Restores the element state
   * @param srm Save Manager
   */
  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);

    String prefix = srm.getPrefix();
    Enumeration e = bars.elements();
    while (e.hasMoreElements()) {
      Bar bar = (Bar) e.nextElement();
      // Only bars already present are restored, and only if their names match the saved keys.
      srm.setPrefix(prefix + "." + bar.getUniqueName());
      bar.Internalize(srm);
    }
    srm.setPrefix(prefix);
    // Restored bar sizes may differ, so the stack is laid out again.
    recalc();
  }

  public void recalc() {
    Rectangle maxRect = getMaxBarRoughRect();
    // The union starts from a 1x1 rectangle at the origin, so it always includes x = 0.
    int xZeroLevel = -maxRect.x;
    int height = margin;
    Enumeration e = bars.elements();
    while (e.hasMoreElements()) {
      Bar bar = (Bar) e.nextElement();
      Rectangle rect = bar.getRoughRect();
      // E.g. margin 4 and two bars with rough rectangle (-23,-3,46,56): the first gets y 7,
      // putting its top at 4, and the second gets y 67, for a total height of 124.
      bar.setRefPoint(0, height - rect.y);
      if (getArrangementMode() == NORMAL) {
        height += bar.getRoughRect().height + margin;
      } else {
        // The union's height is at least every bar's own height, so all bars get equal spacing.
        height += maxRect.height + margin;
      }
    }
    // Spans the widest reach left and right of 0 found in any bar; with the bars above, this gives
    // (-23,0,46,124).
    roughRect = new Rectangle(-xZeroLevel, 0, maxRect.width, height);
    setRedrawFlagForAll();
  }

  public void removeAll() {
    gChildren.removeAllElements();
    bars.removeAllElements();
    recalc();
  }

  public void removeBar(Bar bar) {
    gChildren.removeElement(bar);
    bars.removeElement(bar);
    recalc();
  }

  public void removeBarAt(int index) {
    // The index refers to the bar list; the matching graph child is removed by reference.
    Bar bar = (Bar) bars.elementAt(index);
    gChildren.removeElement(bar);
    bars.removeElementAt(index);
    recalc();
  }

  public void setArrangementMode(int newValue) throws IllegalArgumentException {
    if (newValue != NORMAL && newValue != BY_MAX_WIDTH) {
      throw new IllegalArgumentException();
    }
    arrangementMode = newValue;
    recalc();
  }

  public void setGlobalLevel(double level) {
    super.setGlobalLevel(level);
    Enumeration e = bars.elements();
    while (e.hasMoreElements()) {
      Bar bar = (Bar) e.nextElement();
      bar.setGlobalLevel(getGlobalLevel() + 0.0031415926535897932384626433832795);
    }
  }

  public void setMargin(int newValue) throws IllegalArgumentException {
    if (newValue >= 0) {
      margin = newValue;
      recalc();
    } else {
      throw new IllegalArgumentException();
    }
  }

  public void setRedrawFlagForAll() {
    Enumeration e = gChildren.elements();
    while (e.hasMoreElements()) {
      ((GEGraphObjectBase) e.nextElement()).setRedrawFlag(true);
    }
  }

  public void Show(Graphics gc) {
    if (isHidden()) {
      return;
    }
  }
}
