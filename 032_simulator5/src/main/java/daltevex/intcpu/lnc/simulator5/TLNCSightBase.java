/*
 * Base sight for elements that sit on the simulator's horizontal midline and must not overlap
 * others on the same layer. setRefPoint snaps the point to midY. collisionDetected then pushes it
 * to the left or right of any overlapping element, scanning the whole list again after each push.
 * Finally the sight and the element's LNCObject both move to the result. The first placement, and
 * the end of every drag, make the element recalculate. Hit testing uses the rough rectangle with
 * inclusive edges.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public abstract class TLNCSightBase extends TResizableSight
{
    /**
     * True until the first setRefPoint. That first placement triggers a recalc; later moves rely
     * on rfEndMoving instead.
     */
    protected boolean isUnderConstruction = true;
    /**
     * -1 pushes left, 1 pushes right, and 0 means no side chosen yet. The first collision in a
     * call fixes the side, and the value is reset to 0 before returning.
     */
    protected int dragDirection = 0;

    public TLNCSightBase(TElementBase aParent)
    {
        super(aParent);
    }

    public boolean collisionDetected(Point aPoint, Point aCollisionPoint)
    {
        boolean res = false;
        int collisionElementIndex = 0;
        TLNCSimulator sim = (TLNCSimulator) super.SimInfo.simulator;

        // x starts from the simulator's drag position rather than aPoint.x; y comes from the point
        // already snapped to the midline.
        aCollisionPoint.x = sim.dragX;
        aCollisionPoint.y = aPoint.y;

        Vector allElementsList = super.SimInfo.simulator.makeAllElementsList();
        Rectangle myRect = getRoughRect();

        for (int i = 0; i < allElementsList.size(); i++)
        {
            // Skips this sight's own element and the root element.
            if (allElementsList.elementAt(i) != parent && ! (allElementsList.elementAt(i) instanceof TLNCRootElement))
            {

                if (allElementsList.elementAt(i) instanceof TLNCElementBase)
                {
                    if (((TLNCElementBase) allElementsList.elementAt(i)).getLayer() == ((TLNCElementBase) parent).getLayer())
                    {
                        myRect = getRoughRect();
                        // The rough rectangle is moved to the candidate point before the overlap
                        // test.
                        myRect.translate(aCollisionPoint.x, aCollisionPoint.y);

                        Rectangle r = ((TGraphObjectBase) ((TElementBase) allElementsList.elementAt(i)).getSight(super.SimInfo.simulator.sightMode)).HostDoGetRoughRect();

                        if (! myRect.intersection(r).isEmpty())
                        {
                            collisionElementIndex = i;

                            int left = r.x;
                            int right = r.x + r.width;
                            // Example: another element with x 100 and width 40 gives left 100,
                            // right 140 and center 120. An own width of 19 gives size 20, so the
                            // candidate x becomes 90 or 150.
                            int center = (r.x + r.x + r.width) / 2;
                            int size = myRect.width + 1;

                            if (dragDirection == -1) {
                                aCollisionPoint.x = left - size / 2;
                            }
                            else if (dragDirection == 1) {
                                aCollisionPoint.x = right + size / 2;
                            }
                            else
                            {
                                // With no side chosen yet, the side nearer the drag position wins.
                                // An obstacle centred right of dragX sends the element left.
                                if (center > sim.dragX) {
                                    aCollisionPoint.x = left - size / 2;
                                    dragDirection = -1;
                                }
                                else {
                                    aCollisionPoint.x = right + size / 2;
                                    dragDirection = 1;
                                }
                            }

                            res = true;
                            // After the loop's increment the scan restarts at index 0, because the
                            // new position may hit an element that was already checked.
                            i = -1;
                        }
                    }
                }
            }
        }

        dragDirection = 0;

        // Only the last element hit is passed to processCollision, together with the final
        // position.
        if (res)
        {
            TElementBase el = (TElementBase) allElementsList.elementAt(collisionElementIndex);
            ((TLNCElementBase) parent).processCollision(aCollisionPoint, el);
        }

        return res;
    }


    public boolean Contains(Point aPoint)
    {
       Rectangle r = getRoughRect();

       // Edges are inclusive, so a point at r.x + r.width still counts as inside.
       if (aPoint.x < r.x || aPoint.x > r.x + r.width)
          return false;

       if (aPoint.y < r.y || aPoint.y > r.y + r.height)
          return false;

       return true;
    }


    public Point getCorrectRefPoint(int aX, int aY)
    {
        // aY is ignored; the element always sits on the midline.
        return new Point(aX, ((TLNCSimulator) super.SimInfo.simulator).midY);
    }


    protected Rectangle getMaxSightRect()
    {
       return getRoughRect();
    }

    protected Rectangle getMinSightRect()
    {
       return getRoughRect();
    }

    public void Initialize()
    {
       super.Initialize();
       if (!parent.isDefault())
       {
          putOnScreen();
       }
    }


   /**
    * Once a drag ends, the element's thinker state is recalculated for the new position.
    */
   public void rfEndMoving()
   {
       super.rfEndMoving();

       ((TLNCElementBase) parent).recalc();
   }



   /**
    * TLNCElementBase.setInitialHeight calls this with twice the distance from the midline.
    */
   public abstract void setHeight(int aHeight);


   public void setRefPoint(int aX, int aY)
   {
       Point p = getCorrectRefPoint(aX, aY);

       Point collisionPoint = new Point();

       // When a collision is found, the adjusted point replaces the snapped one.
       if (collisionDetected(p, collisionPoint))
       {
          p = collisionPoint;
       }

       // The sight and the LNCObject receive the same point, so the drawing and the model agree.
       super.setRefPoint(p.x, p.y);
       ((TLNCElementBase) parent).setRefPoint(p.x, p.y);

       if (isUnderConstruction)
       {
          ((TLNCElementBase) parent).recalc();
          isUnderConstruction = false;
       }
   }


} /* TLNCSightBase */
