/*
 * Abstract on-screen view of a shape that keeps its rectangle in x, y, width and height, together
 * with clickPoint, the corner that stays fixed while the shape is resized. It creates four corner
 * hot spots; dragging one goes through moveHotSpot into updateRect. updateRect clamps the point
 * and rebuilds the rectangle between it and clickPoint, and placeHotSpots then moves the handles
 * to the new corners. setRefPoint moves the shape by an offset and carries the parent's child
 * elements along. Externalize and Internalize store the same six values under the same keys.
 */
package daltevex.intcpu.shapes;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;

public abstract class TShapeSightBase extends TSightBase
{ public boolean locked = false;

  protected boolean resizing;
  public boolean transparent = false;

  public Color color;
  protected boolean isRectSet = false;
  protected int x, y, width, height;
  public Point clickPoint = new Point(0, 0);
  protected boolean normal = true;

  public TShapeSightBase(TElementBase parent)
  { super(parent);
  }

  /**
   * Edges are inclusive, so for rect (10,10,5,5) the point (15,15) on the bottom-right corner
   * counts as inside.
   */
  public boolean Contains(Point point)
  { Rectangle rect = getRoughRect();
    if(point.x >= rect.x && point.x <= rect.x+rect.width &&
       point.y >= rect.y && point.y <= rect.y+rect.height)
       return true;
    return false;
  }

  public void Externalize(SaveRestoreManager srm)
  { super.Externalize(srm);
    srm.saveField(".x", x);
    srm.saveField(".y", y);
    srm.saveField(".width", width);
    srm.saveField(".height", height);
    srm.saveField(".click.x", clickPoint.x);
    srm.saveField(".click.y", clickPoint.y);
  }

  /**
   * Index order matters: placeHotSpots and TShapeHotSpot.rfStartMoving both rely on 0..3 being the
   * corners in clockwise order from top-left.
   */
  protected void fillHotSpotsVector()
  { for(int i = 0 ; i < 4 ; i++)
    { TShapeHotSpot hs = new TShapeHotSpot(true, new TWholeOpRegion(0),
                "hs" + i);
      hs.setSlaveSight(this);
      addHotSpot(hs);
    }
  }

  /**
   * When clickPoint lies exactly on a corner, returns the opposite corner; e.g. rect (10,20,30,40)
   * with click (10,60) gives (40,20). Otherwise it returns the clickPoint object itself.
   */
  Point getAntyClick()
  { Rectangle rect = getRoughRect();
    if(rect.x == clickPoint.x)
    { if(rect.y == clickPoint.y)
        return new Point(rect.x+rect.width, rect.y+rect.height);
      if(rect.y+rect.height == clickPoint.y)
          return new Point(rect.x+rect.width, rect.y);
    }
    if(rect.x+rect.width == clickPoint.x)
    { if(rect.y == clickPoint.y)
        return new Point(rect.x, rect.y+rect.height);
      if(rect.y+rect.height == clickPoint.y)
          return new Point(rect.x, rect.y);
    }
    return clickPoint;
  }

  public Rectangle getRoughRect()
  { return new Rectangle(x, y, width, height);
  }

  public void Initialize()
  { super.Initialize();
    // A non-default shape's sight and hot spots are placed 0.1 above the global level of the
    // enclosing element's sight. The step is skipped when that element has the same class name as
    // the simulator's root element.
    if(parent.isDefault() == false)
    { TElementBase el = parent.getElParent();
      if(el.getClass().getName().equals(SimInfo.simulator.rootElement.getClass().getName()))
        return;
      double l = el.getSight(SimInfo.simulator.sightMode).getGlobalLevel();
      setGlobalLevel(l + 0.1);
      for(int i = 0 ; i < hotSpots.size() ; i++)
        getHotSpot(i).setGlobalLevel(l + 0.1);
      setRedrawFlagForAll();
    }
  }

  public void Internalize(SaveRestoreManager srm)
  { super.Internalize(srm);
    x = srm.getInteger(".x", x);
    y = srm.getInteger(".y", y);
    width = srm.getInteger(".width", width);
    height = srm.getInteger(".height", height);
    clickPoint.x = srm.getInteger(".click.x", clickPoint.x);
    clickPoint.y = srm.getInteger(".click.y", clickPoint.y);
  }

  public boolean isRectSet()
  { return isRectSet;
  }

  /**
   * The index is not used; the shift adjustment runs here and again in updateRect after clamping.
   * Example: clickPoint (0,0), point (10,4), shift held gives dx=10, dy=4, so x becomes 4 and the
   * point is (4,4). Always returns true.
   */
  public boolean moveHotSpot(int index, Point point)
  { int x = point.x, y = point.y;
    // With shift held both offsets from clickPoint take the smaller size, keeping the point on a diagonal through clickPoint.
    if(SimInfo.applet.isShiftDown)
    { int dx = x - clickPoint.x, dy = y - clickPoint.y;
      if(Math.abs(dx) < Math.abs(dy))  y = clickPoint.y + (dy < 0 ? -Math.abs(dx) : Math.abs(dx));
      else x = clickPoint.x + (dx < 0 ? -Math.abs(dy) : Math.abs(dy));
    }
    updateRect(x, y);
    placeHotSpots();
    setRedrawFlagForAll();
    return true;
  }

  protected void placeHotSpots()
  { Rectangle rect = getRoughRect();
    getHotSpot(0).setRefPoint(rect.x, rect.y);
    getHotSpot(1).setRefPoint(rect.x+rect.width, rect.y);
    getHotSpot(2).setRefPoint(rect.x+rect.width, rect.y+rect.height);
    getHotSpot(3).setRefPoint(rect.x, rect.y+rect.height);
  }

  /**
   * The arguments are offsets, not a position: x, y and clickPoint are all translated by them. A
   * locked sight only re-places its hot spots. Each child's lock flag is cleared so the child
   * follows, then restored. A wire sight is handed its current reference point plus the offset.
   * Any other failure is ignored.
   */
  public void setRefPoint(int x, int y)
  { if(locked) { placeHotSpots(); setRedrawFlagForAll(); return; }
    for(int i = 0 ; i < parent.childElements.size() ; i++) {
	TElementBase el = (TElementBase)parent.childElements.elementAt(i);
	try {
	    TShapeSightBase sight =
		(TShapeSightBase) el.getSight(SimInfo.simulator.sightMode);
	    boolean isChildLocked = sight.locked;
	    sight.locked = false;
	    sight.setRefPoint(x, y);
	    sight.setRedrawFlag(true);
	    sight.locked = isChildLocked;
	}
	catch(ClassCastException exc) {
	    try {
		WireSight wsight =
		    (WireSight) el.getSight(SimInfo.simulator.sightMode);
		boolean isWireLocked = wsight.locked;
		wsight.locked = false;
		Point p = wsight.getRefPoint();
		p.translate(x,y);
		wsight.setRefPoint(p.x,p.y);
		wsight.setRedrawFlag(true);
		wsight.locked = isWireLocked;
	    }
	    catch(Exception e) { } // do nothing
	}
    }
    this.x += x;
    this.y += y;
    clickPoint.translate(x, y);
    placeHotSpots();
    setRedrawFlagForAll();
  }

  /**
   * The point is first clamped to a rectangle that starts as the root sight's rough rect and is
   * then passed through globalPrepare of the enclosing element's sight. With shift held, both
   * sides shrink to the shorter one, keeping their signs. The rectangle is then normalized so
   * width and height are never negative. Example: click (50,50), point (20,70) gives width -30 and
   * height 20, so min is 20 and the point becomes (30,70). The result is the rect (30,50,20,20).
   */
  public void updateRect(int x, int y)
  { Rectangle rect = SimInfo.simulator.rootElement.
        getSight(SimInfo.simulator.sightMode).HostDoGetRoughRect();
    TElementBase targetComposite = parent.getElParent();

    targetComposite.getSight(SimInfo.simulator.sightMode).
        globalPrepare(rect);

    if(x < rect.x)
      x = rect.x;
    if(x > rect.x+rect.width)
      x = rect.x+rect.width;
    if(y < rect.y)
      y = rect.y;
    if(y > rect.y+rect.height)
      y = rect.y+rect.height;

    if(SimInfo.applet.isShiftDown)
    { int width = x - clickPoint.x;
      int height = y - clickPoint.y;
      int min = Math.min(Math.abs(width), Math.abs(height));
      if(width < 0)
      { if(height < 0)
        { x = clickPoint.x - min;
          y = clickPoint.y - min;
        }
        else
        { x = clickPoint.x - min;
          y = clickPoint.y + min;
        }
      }
      else if(height < 0)
      { x = clickPoint.x + min;
        y = clickPoint.y - min;
      }
      else
      { x = clickPoint.x + min;
        y = clickPoint.y + min;
      }
    }

    this.x = Math.min(x, clickPoint.x);
    this.y = Math.min(y, clickPoint.y);
    width = Math.abs(x - clickPoint.x);
    height = Math.abs(y - clickPoint.y);
    isRectSet = true;
  }
}
