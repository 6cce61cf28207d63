/*
 * Positions an element's on-screen sight while keeping it from overlapping other elements in its
 * layer. setRefPoint first asks the subclass for a corrected point. It then runs collisionDetected
 * and, only if that finds nothing, notDragCollisionDetected. Each scan checks every other element,
 * pushes this sight sideways past any same-layer overlap and rescans until it sits clear, then
 * reports the last element it hit to the parent's processCollision. On the first placement the
 * final point is copied back to the parent element, which is then recalculated.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.enm.managers.DragManager;

public abstract class TENMSightBase extends TResizableSight {

    protected boolean isUnderConstruction = true; //true if sight is under construction now and false otherwise
    /**
     * Cleared at the end of both collision scans, so a direction only lasts across the rescans of
     * a single call.
     */
    protected int dragDirection = 0; //0 if scope isn't dragged, 1 if dragged to the right, -1 if dragged to the left

    public TENMSightBase(TElementBase _parent) {
        super(_parent);
    }

    /**
     * Same scan as notDragCollisionDetected, except that the horizontal start comes from
     * DragManager.x; returns true if any other element's rect overlapped, and leaves the resolved
     * position in collisionPoint.
     */
    public boolean collisionDetected(Point point, Point collisionPoint) {
        boolean res = false;
        int collisionElementIndex = 0;
        collisionPoint.x = DragManager.x; //Saving old position
        collisionPoint.y = point.y;
        Vector allElementsList = SimInfo.simulator.makeAllElementsList();
        Rectangle myRect = getRoughRect();
        for (int i = 0; i < allElementsList.size(); ++i) {
            if (allElementsList.elementAt(i) != parent) {
                // Root and pendulum elements, and this sight's own element, never count as
                // obstacles.
                if (!((allElementsList.elementAt(i) instanceof TENMRootElement)
                        || (allElementsList.elementAt(i) instanceof TPendulumElement))) {
                    if (allElementsList.elementAt(i) instanceof TENMElementBase) {
                        // Rebuilt on every pass because translate changes the rect in place and
                        // collisionPoint may have moved since the last overlap.
                        myRect = getRoughRect();
                        myRect.translate(collisionPoint.x, collisionPoint.y);

                        Rectangle rect = ((TGraphObjectBase) ((TElementBase) allElementsList.elementAt(i)).getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
                        Rectangle theRect = myRect;
                        // Rects that only touch at an edge have an empty intersection, so a sight
                        // pushed flush against a neighbour does not collide with it again.
                        if (!theRect.intersection(rect).isEmpty()) {
                            collisionElementIndex = i;
                            if (((TENMElementBase) allElementsList.elementAt(i)).getLayer() == ((TENMElementBase) parent).getLayer()) //If element in the same layer then corrrect rect
                            {
                                // Worked example: a rough rect at x=-5 with width 10 gives
                                // sizeLeft 5 and sizeRight 5; an obstacle at x=100 with width 20
                                // gives left 100, right 120 and center 110. With DragManager.x at
                                // 105 the point moves to 95 (rect 90..100); at 115 it moves to 125
                                // (rect 120..130).
                                int left = rect.x;
                                int right = rect.x + rect.width;
                                int center = (left + right) / 2;

                                // These are the extents of the sight to the left and right of its
                                // reference point, whatever translation was applied.
                                int sizeLeft = collisionPoint.x - myRect.x;
                                int sizeRight = (myRect.x + myRect.width) - collisionPoint.x;

                                // Once a direction is chosen, later overlaps in the same scan keep
                                // pushing that way, so the sight cannot bounce back into an
                                // element it has already cleared.
                                if (dragDirection == -1) collisionPoint.x = left - sizeRight;
                                else
                                    if (dragDirection == 1) collisionPoint.x = right + sizeLeft;
                                    else
                                        if (center > DragManager.x) {
                                            collisionPoint.x = left - sizeRight;
                                            dragDirection = -1;
                                        }
                                        else {
                                            collisionPoint.x = right + sizeLeft;
                                            dragDirection = 1;
                                        }
                                // Restarts the scan from the first element, since the moved rect
                                // may now overlap one that was already checked.
                                i = -1;
                            }
                            // Set for overlaps in any layer; only same-layer overlaps move the
                            // point.
                            res = true;
                        }
                    }
                }
            }
        }
        dragDirection = 0;
        // Only the last overlapping element found is passed to processCollision.
        if (res) {
            TElementBase el = (TElementBase) allElementsList.elementAt(collisionElementIndex);
            ((TENMElementBase) parent).processCollision(collisionPoint, el);
        }
        return res;
    }

    /**
     * Inclusive on all four edges and tested against the untranslated rough rect, so point must be
     * in that rect's own coordinates.
     */
    public boolean Contains(Point point) {
        Rectangle rect = getRoughRect();
        if (point.x >= rect.x && point.x <= rect.x + rect.width) {
            if (point.y >= rect.y && point.y <= rect.y + rect.height) return true;
            else return false;
        }
        else return false;
    }


    public abstract Point getCorrectRefPoint(int x, int y);

    /**
     * Both the max and min limits return the current rough rect.
     */
    protected Rectangle getMaxSightRect() {
        return getRoughRect();
    }

    protected Rectangle getMinSightRect() {
        return getRoughRect();
    }

    public void Initialize() {
        super.Initialize();
        // Only sights of non-default elements are put on screen.
        if (!parent.isDefault())
            putOnScreen();
    }


    public boolean notDragCollisionDetected(Point point, Point collisionPoint) {
        boolean res = false;
        int collisionElementIndex = 0;
        // Unlike collisionDetected, the start x is the given point's own x.
        collisionPoint.x = point.x; //Saving old position
        collisionPoint.y = point.y;
        Vector allElementsList = SimInfo.simulator.makeAllElementsList();
        Rectangle myRect = getRoughRect();
        for (int i = 0; i < allElementsList.size(); ++i) {
            if (allElementsList.elementAt(i) != parent) {
                if (!((allElementsList.elementAt(i) instanceof TENMRootElement)
                        || (allElementsList.elementAt(i) instanceof TPendulumElement))) {
                    if (allElementsList.elementAt(i) instanceof TENMElementBase) {
                        myRect = getRoughRect();
                        myRect.translate(collisionPoint.x, collisionPoint.y);

                        Rectangle rect = ((TGraphObjectBase) ((TElementBase) allElementsList.elementAt(i)).getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
                        Rectangle theRect = myRect;
                        if (!theRect.intersection(rect).isEmpty()) {
                            collisionElementIndex = i;
                            if (((TENMElementBase) allElementsList.elementAt(i)).getLayer() == ((TENMElementBase) parent).getLayer()) //If element in the same layer then performe correction...
                            {
                                int left = rect.x;
                                int right = rect.x + rect.width;
                                int center = (left + right) / 2;

                                int sizeLeft = collisionPoint.x - myRect.x;
                                int sizeRight = (myRect.x + myRect.width) - collisionPoint.x;

                                if (dragDirection == -1) collisionPoint.x = left - sizeRight;
                                else
                                    if (dragDirection == 1) collisionPoint.x = right + sizeLeft;
                                    else
                                        if (center > point.x) {
                                            collisionPoint.x = left - sizeRight;
                                            dragDirection = -1;
                                        }
                                        else {
                                            collisionPoint.x = right + sizeLeft;
                                            dragDirection = 1;
                                        }
                                i = -1;
                            }
                            res = true;
                        }
                    }
                }
            }
        }
        dragDirection = 0;
        if (res) {
            TElementBase el = (TElementBase) allElementsList.elementAt(collisionElementIndex);
            ((TENMElementBase) parent).processCollision(collisionPoint, el);
        }
        return res;
    }

    public void setRefPoint(int x, int y) {
        // The subclass correction is applied before any collision check, so collisions are tested
        // at the corrected position.
        Point correct = getCorrectRefPoint(x, y);

        Point collisionPoint = new Point();
        // The drag-based check runs first; the point-based check runs only if it found no overlap.
        if (collisionDetected(correct, collisionPoint))
            correct = collisionPoint;
        else
            if (notDragCollisionDetected(correct, collisionPoint))
                correct = collisionPoint;

        super.setRefPoint(correct.x, correct.y);
        setRedrawFlagForAll();
        // Runs once per sight: the first placement copies the final reference point to the parent
        // element and recalculates it.
        if (isUnderConstruction) {
            isUnderConstruction = false;
            Point ref = getRefPoint();
            ((TENMElementBase) parent).setRefPoint(ref.x, ref.y);
            ((TENMElementBase) parent).recalc();
        }
    }

    /**
     * Moves the sight directly, skipping getCorrectRefPoint, both collision scans, the redraw
     * flags and the first-placement sync.
     */
    public void superSetRefPoint(int x, int y) {
        super.setRefPoint(x, y);
    }
}
