/*
 * Stacks horizontal bars top to bottom with their zero lines aligned at x=0, holding each bar both
 * in its bars list and as a graph child. recalc places every bar from the bars' rough rectangles.
 * In NORMAL mode each row is as tall as its bar; in BY_MAX_WIDTH mode every row is as tall as the
 * union of all bar rectangles. Saving and restoring delegate to each bar under a prefix built from
 * the set's prefix and the bar's unique name. Show draws nothing itself.
 */
package daltevex.intcpu.bar;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class HorizontalBarSet extends GEGraphObjectBase {

  /**
   * Either NORMAL or BY_MAX_WIDTH; recalc uses it to choose each row's height.
   */
  protected int arrangementMode;

  protected Vector bars = null;

  public final static int NORMAL = 0;

  public final static int BY_MAX_WIDTH = 1;

  protected Rectangle roughRect = new Rectangle(0, 0, 1, 1);

  /**
   * Vertical gap above the first bar, between bars and after the last; never negative.
   */
  protected int margin = 0;

  public HorizontalBarSet(SimInfoCLASS SimInfo, String uniqueName) {
    this.SimInfo = SimInfo;
    setUniqueName(uniqueName);
    bars = new Vector();
  }

  /**
   * The bar is stored in bars and as a graph child, given this set as parent, and placed 0.001·π
   * above the set's level; setGlobalLevel keeps that offset.
   */
  public void addBar(HorizontalBar bar) {
    bars.addElement(bar);
    addGChild(bar);
    bar.gParent = this;
    bar.setGlobalLevel(getGlobalLevel() + 0.001 * Math.PI);
    recalc();
  }

  protected boolean Contains(Point point) {
    return getRoughRect().contains(point);
  }

  /**
   * Each bar writes under prefix.<bar unique name>, and the prefix is reset afterwards so later
   * fields from the caller land under the original prefix.
   */
  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    String prefix = srm.getPrefix();
    HorizontalBar bar;
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (HorizontalBar) e.nextElement();
      srm.setPrefix(prefix + "." + bar.getUniqueName());
      bar.Externalize(srm);
    }
    srm.setPrefix(prefix);
  }

  public int getArrangementMode() {
    return arrangementMode;
  }

  public HorizontalBar getBar(int index) {
    return (HorizontalBar) bars.elementAt(index);
  }

  public int getBarCount() {
    return bars.size();
  }

  public HorizontalBar[] getBars() {
    HorizontalBar b[] = new HorizontalBar[getBarCount()];
    bars.copyInto(b);
    return b;
  }

  public int getMargin() {
    return margin;
  }

  /**
   * Union of all bar rough rectangles and a unit rectangle at the origin, so an empty set still
   * yields a 1x1 result.
   */
  private Rectangle getMaxBarRoughRect() {
    HorizontalBar bar;
    Rectangle rect;
    Rectangle maxRect = new Rectangle(0, 0, 1, 1);
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (HorizontalBar) e.nextElement();
      rect = bar.getRoughRect();
      maxRect.add(rect);
    }
    return maxRect;
  }

  /**
   * A copy is returned so callers can't alter the cached bounds.
   */
  public Rectangle getRoughRect() {
    return new Rectangle(roughRect.x, roughRect.y, roughRect.width,
        roughRect.height);
  }

  public void insertBarAt(HorizontalBar bar, int index) {
    bars.insertElementAt(bar, index);
    addGChild(bar);
    bar.gParent = this;
    bar.setGlobalLevel(getGlobalLevel() + 0.001 * Math.PI);
    recalc();
  }

  /**
   * Restores only bars already in the set, matched by unique name through the prefix, so the same
   * bars must be added before this is called.
   */
  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    HorizontalBar bar;
    String prefix = srm.getPrefix();
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (HorizontalBar) e.nextElement();
      srm.setPrefix(prefix + "." + bar.getUniqueName());
      bar.Internalize(srm);
    }
    srm.setPrefix(prefix);
    recalc();
  }

  public void recalc() {
    HorizontalBar bar;
    Rectangle rect;

    Rectangle maxRect = getMaxBarRoughRect();
    int xZeroLevel = -maxRect.x;
    int height = margin;
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (HorizontalBar) e.nextElement();
      rect = bar.getRoughRect();
      // Aligns each bar's rough top with the running height: margin 2 and a rough y of -3 put the
      // ref point at y 5, so the top sits at 2.
      bar.setRefPoint(0, height - rect.y);
      // NORMAL advances by the bar's own height; the other mode uses the union's height, giving
      // equal rows.
      if (getArrangementMode() == NORMAL) {
        height += bar.getRoughRect().height + margin;
      } else {
        height += (maxRect.height + margin);
      }
    }
    // Bounds start at the leftmost bar extent, and the height includes the trailing margin.
    roughRect = new Rectangle(-xZeroLevel, 0, maxRect.width, height);
    setRedrawFlagForAll();
  }

  public void removeAll() {
    // Removes every graph child, not only bars.
    gChildren.removeAllElements();
    bars.removeAllElements();
    recalc();
  }

  public void removeBar(HorizontalBar bar) {
    gChildren.removeElement(bar);
    bars.removeElement(bar);
    recalc();
  }

  public void removeBarAt(int index) {
    // The child is found by index before the bars entry is removed, because removal shifts the
    // later indices.
    gChildren.removeElement(bars.elementAt(index));
    bars.removeElementAt(index);
    recalc();
  }

  public void setArrangementMode(int newValue)
      throws IllegalArgumentException {
    // Only NORMAL (0) and BY_MAX_WIDTH (1) are accepted.
    if ((newValue != 0) && (newValue != 1)) {
      throw new IllegalArgumentException();
    }
    arrangementMode = newValue;
    recalc();
  }

  public void setGlobalLevel(double level) {
    super.setGlobalLevel(level);
    HorizontalBar bar;
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (HorizontalBar) e.nextElement();
      bar.setGlobalLevel(getGlobalLevel() + 0.001 * Math.PI);
    }
  }

  public void setMargin(int newValue) throws IllegalArgumentException {
    if (newValue < 0) {
      throw new IllegalArgumentException();
    }
    margin = newValue;
    recalc();
  }

  public void setRedrawFlagForAll() {
    for (Enumeration e = gChildren.elements(); e.hasMoreElements();) {
      ((GEGraphObjectBase) e.nextElement()).setRedrawFlag(true);
    }
  }

  /**
   * The bars are separate graph children, so nothing is drawn here beyond the hidden check.
   */
  public void Show(Graphics gc) {
    if (isHidden()) {
      return;
    }
  }
}
