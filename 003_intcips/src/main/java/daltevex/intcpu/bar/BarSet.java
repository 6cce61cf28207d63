/*
 * Lays out a row of bars side by side along x, each placed so its rough rectangle starts where the
 * previous one ended plus the margin. Adding, inserting or removing bars, and changing the margin
 * or the arrangement mode, each run recalc. recalc resets every bar's reference point and the
 * set's own rough rectangle, then marks all graph children for redraw. Saving and restoring walk
 * the bars in list order, nesting each bar's fields under the set's prefix plus the bar's name.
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

public class BarSet extends GEGraphObjectBase {

  /**
   * Either NORMAL or BY_MAX_WIDTH; setArrangementMode rejects any other value.
   */
  protected int arrangementMode;

  protected Vector bars = null;

  public final static int NORMAL = 0;

  public final static int BY_MAX_WIDTH = 1;

  /**
   * Extent of the set in its own coordinates, rebuilt by recalc and used by Contains.
   */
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
    // Each bar gets a level a fixed small step above the set's; setGlobalLevel applies the same
    // step again when the set's level changes.
    bar.setGlobalLevel(getGlobalLevel() + 0.001 * Math.PI);
    recalc();
  }

  public boolean Contains(Point point) {
    return getRoughRect().contains(point);
  }

  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    String prefix = srm.getPrefix();
    Bar bar;
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (Bar) e.nextElement();
      srm.setPrefix(prefix + "." + bar.getUniqueName());
      bar.Externalize(srm);
    }
    // Puts the caller's prefix back so later fields of this set are not saved under the last bar's
    // name.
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
    Bar b[] = new Bar[getBarCount()];
    bars.copyInto(b);
    return b;
  }

  public int getMargin() {
    return margin;
  }

  private Rectangle getMaxBarRoughRect() {
    Bar bar;
    Rectangle rect;
    Rectangle maxRect = new Rectangle(0, 0, 1, 1);
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (Bar) e.nextElement();
      rect = bar.getRoughRect();
      maxRect.add(rect);
    }
    return maxRect;
  }

  protected Rectangle getRoughRect() {
    // Returns a copy, so callers cannot change the stored rectangle.
    return new Rectangle(roughRect.x, roughRect.y, roughRect.width,
        roughRect.height);
  }

  public void insertBarAt(Bar bar, int index) {
    bars.insertElementAt(bar, index);
    gChildren.insertElementAt(bar, index);
    bar.gParent = this;
    bar.setGlobalLevel(getGlobalLevel() + 0.001 * Math.PI);
    recalc();
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    Bar bar;
    String prefix = srm.getPrefix();
    // Only bars already in the list are restored, and their keys are built from their current
    // names, so those names must match the saved ones.
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (Bar) e.nextElement();
      srm.setPrefix(prefix + "." + bar.getUniqueName());
      bar.Internalize(srm);
    }
    srm.setPrefix(prefix);
    recalc();
  }

  public void recalc() {
    Bar bar;
    Rectangle rect;

    // The union starts from a 1x1 rectangle at the origin, so the set's height always covers y
    // from 0 to 1, even with no bars.
    Rectangle maxRect = getMaxBarRoughRect();
    int yZeroLevel = -maxRect.y;
    int width = margin;
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (Bar) e.nextElement();
      rect = bar.getRoughRect();
      // Shifting by -rect.x puts the bar's left rough edge at the running width; e.g. with margin
      // 5, a bar reporting rough x -10 and width 30 gets x 15, and the next bar starts at 5 + 30 +
      // 5 = 40.
      bar.setRefPoint(width - rect.x, 0);
      if (getArrangementMode() == NORMAL) {
        width += bar.getRoughRect().width + margin;
      } else {
        // Every step uses the union's width, which is at least each bar's own width, so the bars
        // sit at equal spacing.
        width += (maxRect.width + margin);
      }
    }
    roughRect = new Rectangle(0, -yZeroLevel, width, maxRect.height);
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
    gChildren.removeElementAt(index);
    bars.removeElementAt(index);
    recalc();
  }

  public void setArrangementMode(int newValue)
      throws IllegalArgumentException {
    if ((newValue != 0) && (newValue != 1)) {
      throw new IllegalArgumentException();
    }
    arrangementMode = newValue;
    recalc();
  }

  public void setGlobalLevel(double level) {
    super.setGlobalLevel(level);
    Bar bar;
    for (Enumeration e = bars.elements(); e.hasMoreElements();) {
      bar = (Bar) e.nextElement();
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
      ((GEGraphObjectBase)e.nextElement()).setRedrawFlag(true);
    }
  }

  public void Show(Graphics gc) {
    if (isHidden()) {
      return;
    }
  }
}
