/*
 * Keeps an element's on-screen sight from overlapping other elements on the same layer while it is
 * dragged or first placed. setRefPoint corrects the requested point through the subclass's
 * getCorrectRefPoint. collisionDetected then pushes that point out of every overlapping shape
 * along the locked drag axis, and only then does the base class apply it. Shapes come from
 * HostDoGetShape, which moves each subclass rectangle from sight-relative to absolute coordinates.
 * The first setRefPoint also copies the final position into the parent element and recalculates
 * it.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.enm.managers.DragManager;

public abstract class TENMSightBase extends TResizableSight {
    /**
     * True until the first setRefPoint completes; while true, collision checks start from the
     * corrected point itself instead of locking one axis to the drag position.
     */
    protected boolean isUnderConstruction = true;

    /**
     * Push direction along each axis: -1 up or left, 1 down or right, 0 not yet chosen;
     * collisionDetected resets both to 0 at its end, so each call chooses afresh.
     */
    protected int xDragDirection = 0;
    protected int yDragDirection = 0;
    /**
     * Axis along which collisions are resolved; y is tested first, so x is used only when
     * yDragControl is false.
     */
    protected boolean xDragControl = false;
    protected boolean yDragControl = true;

    public TENMSightBase(TElementBase _parent) {
        super(_parent);
    }

    /**
     * Writes the adjusted position into collisionPoint and returns true when any overlap was
     * found, after passing the last element hit to the parent's processCollision.
     */
    public boolean collisionDetected(Point point,Point collisionPoint) {
        boolean res = false;

        int so = 0;

        // With y locked, the start keeps the corrected x but takes y from DragManager; otherwise
        // the reverse.
        if (yDragControl) {
          collisionPoint.x=point.x;
          collisionPoint.y=DragManager.y;
        }
        else {
          collisionPoint.x=DragManager.x;
          collisionPoint.y=point.y;
        }

        if (isUnderConstruction) {
          collisionPoint.x=point.x;
          collisionPoint.y=point.y;
        }
        // When several elements are selected, or on first placement, the corrected point is used
        // unchanged as the start.
        if (((TGraphObjectBase) this).SimInfo.simulator.
            makeAllSelectedElementsList().size() > 1) {
          collisionPoint.x=point.x;
          collisionPoint.y=point.y;
        }

        Vector allElementsList = ((TGraphObjectBase) this).SimInfo.simulator.
            makeAllElementsList();

        Rectangle sr;
        Rectangle r = getRoughRect();

        TENMSightBase st;

        for (int i = 0; i < allElementsList.size(); i++) {

          TElementBase el = (TElementBase)allElementsList.elementAt(i);
          // Only other elements that are not the root, are TENMElementBase and share the parent's
          // layer can block this sight.
          if( el != parent && ! (el instanceof TENMRootElement) && el instanceof TENMElementBase && ((TENMElementBase)el).getLayer()  == ((TENMElementBase)parent).getLayer()) {

            // Rebuilt for every element, so after a restart the rectangle sits at the shifted
            // position.
            r = getRoughRect();
            r.translate(collisionPoint.x,collisionPoint.y);

            st = (TENMSightBase) ( (TElementBase) allElementsList.elementAt(i)).
                getSight(((TGraphObjectBase) this).SimInfo.simulator.sightMode);
            Vector v = st.HostDoGetShape();

            if (yDragControl) {
              for (int s = 0; s < v.size(); s++) {
                sr = (Rectangle) v.elementAt(s);
                if (!r.intersection(sr).isEmpty()) {
                  so=i;

                  int a1 = sr.y;
                  int a2 = sr.y + sr.height;
                  int a3 = (a1 + a2) / 2;

                  int sz = r.height+1;

                  // Once chosen, the direction holds for the rest of the call, so repeated hits
                  // keep pushing the same way. Example: obstacle y 100..120 gives a3 = 110 and
                  // r.height 19 gives sz = 20; with DragManager.y at 105 the midpoint lies below
                  // the pointer, so y becomes 100 - 10 = 90 and the direction becomes -1.
                  if( yDragDirection == -1) collisionPoint.y = a1-sz/2;
                  else if( yDragDirection == 1) collisionPoint.y = a2+sz/2;
                  else if ( a3 > DragManager.y) {
                    collisionPoint.y = a1-sz/2;
                    yDragDirection = -1;
                  }
                  else {
                    collisionPoint.y = a2+sz/2;
                    yDragDirection = 1;
                  }

                  // restart the scan with the shifted position
                  i = -1;
                  res = true;
                }
              }
            }
            else
            if (xDragControl) {
              for (int s = 0; s < v.size(); s++) {
                sr = (Rectangle) v.elementAt(s);
                if (!r.intersection(sr).isEmpty()) {
                  so=i;

                  int a1 = sr.x;
                  int a2 = sr.x + sr.width;
                  int a3 = (a1 + a2) / 2;

                  // Distances from the reference point to the rectangle's left and right edges, so
                  // it ends flush with the obstacle. Example: r spanning 45..55 at x 50 gives 5
                  // and 5; obstacle 48..68 with DragManager.x at 52 yields x = 48 - 5 = 43,
                  // putting the right edge at 48, which no longer intersects.
                  int sz1 = collisionPoint.x - r.x;
                  int sz2 = r.x + r.width  - collisionPoint.x;

                  if( xDragDirection == -1) collisionPoint.x = a1-sz2;
                  else if( xDragDirection == 1) collisionPoint.x = a2+sz1;
                  else if ( a3 > DragManager.x) {
                    collisionPoint.x = a1-sz2;
                    xDragDirection = -1;
                  }
                  else {
                    collisionPoint.x = a2+sz1;
                    xDragDirection = 1;
                  }

                  // restart the scan with the shifted position
                  i = -1;
                  res = true;
                }
              }
            }
          }
        }

        yDragDirection = 0;
        xDragDirection = 0;

        // so holds the index of the last element hit.
        if( res && so != -1) {
          TElementBase el = (TElementBase)allElementsList.elementAt(so);
          ((TENMElementBase)parent).processCollision (collisionPoint,el);
        }

        return res;
    }

    public boolean Contains(Point point) {
      Rectangle r = getRoughRect();

      // Edges count as inside, so a point at exactly r.x + r.width returns true.
      if ( !(point.x < r.x || point.x > (r.x + r.width) || point.y < r.y ||
           point.y > (r.y + r.height))) {
        return true;
      }
      else {
        return false;
      }
    }

    public abstract Point getCorrectRefPoint(int x, int y);

    /**
     * Both size limits default to the rough rectangle; subclasses may override them.
     */
    protected Rectangle getMaxSightRect() {
        return getRoughRect();
    }

    protected Rectangle getMinSightRect() {
        return getRoughRect();
    }

    /**
     * The default shape is empty, so a sight that does not override this never blocks others.
     */
    public Vector getShape() {
        return new Vector();
    }

    /**
     * Translates the rectangles in place, so getShape must return new rectangles on each call or
     * they would be shifted twice.
     */
    public final Vector HostDoGetShape() {
        Vector v = getShape();
        int xx = ( (TGraphObjectBase) this).getRefPoint().x;
        int yy = ( (TGraphObjectBase) this).getRefPoint().y;
        for (int i = 0; i < v.size(); i++) {
            ( (Rectangle) v.elementAt(i)).translate(xx, yy);
        }
        return v;
    }

    public void Initialize() {
        super.Initialize();
        // Only sights of non-default elements are placed on screen.
        if (!( (TSightBase) this).parent.isDefault()) {
          ( (GEGraphObjectBase) this).putOnScreen();
        }
    }

    public void setRefPoint(int x, int y) {
      Point ns = getCorrectRefPoint(x, y);

      Point collisionPoint = new Point();
      if (collisionDetected(ns,collisionPoint)) {
        ns = collisionPoint;
      }

      super.setRefPoint(ns.x, ns.y);

      // Runs after super.setRefPoint, so the parent receives the sight's final, collision-adjusted
      // position.
      if (isUnderConstruction) {
        isUnderConstruction = false;

        Point r = ( (TGraphObjectBase) this).getRefPoint();
        ( (TENMElementBase) ( (TSightBase) this).parent).setRefPoint(r.x, r.y);

        ( (TENMElementBase) ( (TSightBase) this).parent).recalc();
      }
    }

}
