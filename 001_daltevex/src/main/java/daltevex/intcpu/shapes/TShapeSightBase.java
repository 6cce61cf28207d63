/*
 * Base sight for rectangular shapes: the box is spanned by the fixed clickPoint and the pointer
 * position, and four corner hot spots resize it. Dragging a hot spot goes through moveHotSpot,
 * which squares the point when Shift is held. updateRect then clamps the point to the root
 * element's area and recomputes x, y, width and height. placeHotSpots moves the handles onto the
 * new corners. setRefPoint shifts the shape, its child elements' sights and clickPoint by an
 * offset, and Externalize and Internalize save and restore the geometry under matching keys.
 */
package daltevex.intcpu.shapes;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;

public abstract class TShapeSightBase
    extends TSightBase {

  public boolean locked = false;
  protected boolean resizing;
  public boolean transparent = false;
  public Color color;
  protected boolean isRectSet = false;
  /**
   * Top-left corner and size of the box; width and height are kept non-negative by updateRect,
   * whichever side of clickPoint the pointer is on.
   */
  protected int x, y, width, height;
  /**
   * Anchor corner that stays fixed while the box is resized; the opposite corner follows the
   * pointer.
   */
  public Point clickPoint = new Point(0, 0);
  protected boolean normal = true;

  public TShapeSightBase(TElementBase parent) {
    super(parent);
  }

  /**
   * Both edges count as inside, unlike Rectangle.contains: with a box of (10,10,5,5) the point
   * (15,15) returns true.
   */
  public boolean Contains(Point point) {
    Rectangle rect = getRoughRect();
    if (point.x >= rect.x && point.x <= rect.x + rect.width &&
        point.y >= rect.y && point.y <= rect.y + rect.height) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Internalize must read the same keys, so a rename here has to be made there too.
   */
  public void Externalize(SaveRestoreManager SRM) {
    super.Externalize(SRM);
    SRM.saveField(".x", x);
    SRM.saveField(".y", y);
    SRM.saveField(".width", width);
    SRM.saveField(".height", height);
    SRM.saveField(".click.x", clickPoint.x);
    SRM.saveField(".click.y", clickPoint.y);
  }

  protected void fillHotSpotsVector() {
    // one hot spot per corner
    for (int i = 0; i < 4; i++) {
      // Creation order fixes the indices placeHotSpots relies on: 0 top-left, 1 top-right, 2
      // bottom-right, 3 bottom-left.
      TShapeHotSpot hs = new TShapeHotSpot(true, new TWholeOpRegion(0),
                                           "hs" + i);
      hs.setSlaveSight(this);
      addHotSpot(hs);
    }
  }

  /**
   * Returns the corner diagonally opposite clickPoint, or clickPoint itself when it sits on no
   * corner. Example: box (10,20,30,40) with click (10,60) matches the left and bottom edges,
   * giving (40,20).
   */
  Point getAntyClick() {
    Rectangle rect = getRoughRect();
    if (rect.x == clickPoint.x) {
      if (rect.y == clickPoint.y) {
        return new Point(rect.x + rect.width, rect.y + rect.height);
      }
      else if (rect.y + rect.height == clickPoint.y) {
        return new Point(rect.x + rect.width, rect.y);
      }
    }
    if (rect.x + rect.width == clickPoint.x) {
      if (rect.y == clickPoint.y) {
        return new Point(rect.x, rect.y + rect.height);
      }
      else if (rect.y + rect.height == clickPoint.y) {
        return new Point(rect.x, rect.y);
      }
    }
    return clickPoint;
  }

  public Rectangle getRoughRect() {
    Rectangle rect = new Rectangle(x, y, width, height);

    return rect;
  }

  /**
   * Raises a nested shape and all its hot spots to the container's level plus 0.1 (container at
   * 2.0 gives 2.1). Shapes placed straight in the root element, matched by class name, keep their
   * level.
   */
  public void Initialize() {
    super.Initialize();
    if (!parent.isDefault()) {
      // draw above the enclosing container
      TElementBase el = (TElementBase)parent.getElParent();
      if (!el.getClass().getName().equals(SimInfo.simulator.rootElement.
                                          getClass().getName())) {
        double l = el.getSight(SimInfo.simulator.sightMode).getGlobalLevel();
        setGlobalLevel(l + .1);
        for (int i = 0; i < hotSpots.size(); i++) {
          getHotSpot(i).setGlobalLevel(l + .1);
        }
        setRedrawFlagForAll();
      }
    }
  }

  public void Internalize(SaveRestoreManager SRM) {
    super.Internalize(SRM);
    x = SRM.getInteger(".x", x);
    y = SRM.getInteger(".y", y);
    width = SRM.getInteger(".width", width);
    height = SRM.getInteger(".height", height);
    clickPoint.x = SRM.getInteger(".click.x", clickPoint.x);
    clickPoint.y = SRM.getInteger(".click.y", clickPoint.y);
  }

  public boolean isRectSet() {
    return isRectSet;
  }

  /**
   * The index is not used, since every corner drag reshapes the box around clickPoint; the method
   * always reports the move as handled.
   */
  public boolean moveHotSpot(int index, Point point) {
    int x = point.x, y = point.y;
    // With Shift held, the point is moved onto the diagonal through clickPoint that lies in the
    // pointer's direction, at the shorter of the two distances, before updateRect makes the square.
    if (SimInfo.applet.isShiftDown) {
      // Example: clickPoint (100,100), pointer (130,90) gives d = 10 and the point (110,90).
      int d = Math.min(Math.abs(point.x - clickPoint.x), Math.abs(point.y - clickPoint.y));
      x = point.x < clickPoint.x ? clickPoint.x - d : clickPoint.x + d;
      y = point.y < clickPoint.y ? clickPoint.y - d : clickPoint.y + d;
    }
    updateRect(x, y);
    placeHotSpots();
    setRedrawFlagForAll();
    return true;
  }

  protected void placeHotSpots() {
    Rectangle rect = getRoughRect();
    getHotSpot(0).setRefPoint(rect.x, rect.y);
    getHotSpot(1).setRefPoint(rect.x + rect.width, rect.y);
    getHotSpot(2).setRefPoint(rect.x + rect.width, rect.y + rect.height);
    getHotSpot(3).setRefPoint(rect.x, rect.y + rect.height);
  }

  /**
   * Takes an offset rather than an absolute position. A locked shape stays put and only refreshes
   * its handles and redraw flag.
   */
  public void setRefPoint(int x, int y) {
    if (locked) {
      placeHotSpots();
      setRedrawFlagForAll();
      return;
    }
    for (int i = 0; i < parent.childElements.size(); i++) {
      TElementBase el = (TElementBase) parent.childElements.elementAt(i);
      try {
        TShapeSightBase sight = (TShapeSightBase)
            el.getSight(SimInfo.simulator.sightMode);
        boolean isChildLocked = sight.locked;
        // The child is unlocked just for this move so it follows its container, then its own lock
        // flag is put back.
        sight.locked = false;
        sight.setRefPoint(x, y);
        sight.setRedrawFlag(true);
        sight.locked = isChildLocked;
      }
      catch (ClassCastException exc) {
        // Children whose sight is not a shape sight are tried as wires; any other sight kind is
        // skipped.
        try {
          WireSight wsight = (WireSight)
              el.getSight(SimInfo.simulator.sightMode);
          boolean isWireLocked = wsight.locked;
          wsight.locked = false;
          // Wire sights take an absolute point, so the offset is added to the wire's current
          // reference point first.
          Point p = wsight.getRefPoint();
          p.translate(x, y);
          wsight.setRefPoint(p.x, p.y);
          wsight.setRedrawFlag(true);
          wsight.locked = isWireLocked;
        }
        catch (Exception e) {}
      }
    }
    this.x += x;
    this.y += y;
    // Moving the anchor too keeps later resizes relative to the shape's new place.
    clickPoint.translate(x, y);
    placeHotSpots();
    setRedrawFlagForAll();
  }

  public void updateRect(int x, int y) {
    // keep the point inside the root element's area
    Rectangle rect = (Rectangle) SimInfo.simulator.rootElement.getSight(
        SimInfo.simulator.sightMode).HostDoGetRoughRect();
    // The root's area is passed through the container sight's globalPrepare before it is used as
    // the clamping bound.
    parent.getElParent().getSight(SimInfo.simulator.sightMode).
        globalPrepare(rect);

    if (x < rect.x) {
      x = rect.x;
    }
    if (x > rect.x + rect.width) {
      x = rect.x + rect.width;
    }

    if (y < rect.y) {
      y = rect.y;
    }
    if (y > rect.y + rect.height) {
      y = rect.y + rect.height;
    }

    // Squares the box around clickPoint using the shorter side, keeping the pointer's direction
    // from the anchor.
    if (SimInfo.applet.isShiftDown) {
      int width = x - clickPoint.x;
      int height = y - clickPoint.y;
      int min = Math.min(Math.abs(width), Math.abs(height));
      if (width < 0) {
        if (height < 0) {
          x = clickPoint.x - min;
          y = clickPoint.y - min;
        }
        else {
          x = clickPoint.x - min;
          y = clickPoint.y + min;
        }
      }
      else {
        if (height < 0) {
          x = clickPoint.x + min;
          y = clickPoint.y - min;
        }
        else {
          x = clickPoint.x + min;
          y = clickPoint.y + min;
        }
      }
    }
    // Example: clickPoint (50,50) and point (20,80) give x 20, y 50, width 30, height 30.
    this.x = Math.min(x, clickPoint.x);
    this.y = Math.min(y, clickPoint.y);
    this.width = Math.abs(x - clickPoint.x);
    this.height = Math.abs(y - clickPoint.y);
    isRectSet = true;
  }

}
