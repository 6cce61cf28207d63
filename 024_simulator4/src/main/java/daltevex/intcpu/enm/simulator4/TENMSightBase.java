package daltevex.intcpu.enm.simulator4;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.enm.managers.DragManager;

public abstract class TENMSightBase extends TResizableSight {

    // A construction mode: Are we making a sight now, or not
    protected boolean isUnderConstruction = true;

    // Direction of the previously-made shift of an object, or an "indefinite" status
    protected int dragDirection = 0;

    public TENMSightBase(TElementBase _parent) {
        super(_parent);
    }

    // Demand for checking of element's putting onto another element
    public boolean collisionDetected(Point point, Point collisionPoint) {
        boolean res = false;

        // Number of the object we are intersecting with
        int collisionElementIndex = 0;

        // Position of an object on the screen
        collisionPoint.x = point.x; collisionPoint.y = point.y;

        // This embarrassing case, correctly to find out where exactly to put
        // the new element
        if (super.SimInfo.simulator.makeAllSelectedElementsList().size() < 2 &&
            this instanceof TInsulatorSight &&
            getDragManager().getDragState())
            collisionPoint.x = getDragManager().x;

        // List of all elements
        Vector allElementsList = super.SimInfo.simulator.makeAllElementsList();

        // Let us find out which objects do it occur
        for (int i=0; i<allElementsList.size(); i++) {
            // Only other elements on the same layer collide, so micro and macro elements never
            // push each other.
            if (allElementsList.elementAt(i) != super.parent &&
                !(allElementsList.elementAt(i) instanceof TENMRootElement) &&
                allElementsList.elementAt(i) instanceof TENMElementBase &&
                ((TENMElementBase)allElementsList.elementAt(i)).getLayer() ==
                ((TENMElementBase)super.parent).getLayer()
                ) {
                // getShape returns new rectangles each time here, so translating them does not
                // change the sight itself.
                Vector myRects = getShape();
                // Crossing check for all rectangles of an object
                for (int k=0; k<myRects.size(); k++) {
                    Rectangle myRect = (Rectangle)myRects.elementAt(k);
                    // Position of rectangles in relation to collision point
                    myRect.translate(collisionPoint.x, collisionPoint.y);
                    // Going over sight rectangles
                    TSightBase sight = ((TElementBase)allElementsList.elementAt(i)).
                        getSight(super.SimInfo.simulator.sightMode);
                    if (sight instanceof TENMSightBase) {
                        Vector rects = ((TENMSightBase)sight).HostDoGetShape();
                        for (int s=0; s<rects.size(); s++) {
                            Rectangle rect = (Rectangle)rects.elementAt(s);
                            // Intersection is found
                            if (!myRect.intersection(rect).isEmpty()) {
                                collisionElementIndex = i; // An intersected element
                                int left = rect.x;
                                int right = rect.x + rect.width;
                                int center = (left + right)/2;
                                // Moving by half the width plus one places the element beside the
                                // rectangle it hit, to the left or right of that rectangle's edge.
                                int size = myRect.width + 1;
                                // Moving of an element not to occur at intersection
                                if (dragDirection == -1)
                                    collisionPoint.x = left - size/2;
                                else if (dragDirection == 1)
                                    collisionPoint.x = right + size/2;
                                else {
                                    // With no earlier direction, the element moves away from the
                                    // hit rectangle's centre relative to the pointer, and that
                                    // direction is kept for later hits in this call.
                                    if (center > getDragManager().x) {
                                        collisionPoint.x = left - size/2;
                                        dragDirection = -1;
                                    } else {
                                        collisionPoint.x = right + size/2;
                                        dragDirection = 1;
                                    }
                                }
                                // For those people who enjoy "a safe quadruple loop" after all
                                i = 0; // Cycle another time on movement of this rectangle
                                res = true; // Collision detected
                            }
                        }
                    }
                }
            }
        }
        // New position of an element is found
        dragDirection = 0;
        // An element is found
        if (res) {
            TElementBase el = (TElementBase)allElementsList.elementAt(collisionElementIndex);
            ((TENMElementBase)super.parent).processCollision(collisionPoint, el);
        }
        return res;
    }

    // Does the queried point contain in a sight rectangle
    public boolean Contains(Point point) {
        Rectangle rect = getRoughRect();
        // Both edges count as inside, unlike Rectangle.contains.
        if (point.x >= rect.x && point.x <= rect.x + rect.width)
            if (point.y >= rect.y && point.y <= rect.y + rect.height)
                return true;
        return false;
    }

    // Run-time correction of a reference point in the course of construction
    public abstract Point getCorrectRefPoint(int x, int y);
    
    // Method for getting reference to drag manager
    public DragManager getDragManager() {
        return ((ENMSimulator)super.SimInfo.simulator).dragManager;
    }

    // Repeated definition of a method which returns a sight of a rectangle - a
    // maximum and minimum
    protected Rectangle getMaxSightRect() {
        return getRoughRect();
    }
    protected Rectangle getMinSightRect() {
        return getRoughRect();
    }

    // Sight shape - presented as a vector of rectangles
    public Vector getShape() {
        // The base shape is empty, so a sight that does not override it never collides.
        return new Vector();
    }

    // Taking into account current posiition in the window
    public final Vector HostDoGetShape() {
        Vector rects = getShape();
        // Shape rectangles are relative to the reference point and are moved here into window
        // coordinates.
        int xx = getRefPoint().x;
        int yy = getRefPoint().y;
        for (int i=0; i<rects.size(); i++)
            ((Rectangle)rects.elementAt(i)).translate(xx, yy);
        return rects;
    }

    // Initialization
    public void Initialize() {
        // Use inherited method
        super.Initialize();
        // Item on a palette is not perceived
        if (!super.parent.isDefault())
            ((GEGraphObjectBase)this).putOnScreen();
    }

    // Setting of a reference point of an object: We shall change position to a
    // correct magnitude and check for a collision
    public void setRefPoint(int x, int y) {
        // The collision check takes the corrected point, so a collision result replaces the
        // corrected position.
        Point correct = getCorrectRefPoint(x, y);
        Point collisionPoint = new Point();
        // Element drop
        if (collisionDetected(correct, collisionPoint))
            correct = collisionPoint;
        // Call of inherited setRefPoint
        super.setRefPoint(correct.x, correct.y);

        // On the first placement one send report about an object to the object itself
        if (isUnderConstruction) {
            // One need not creation mode more
            isUnderConstruction = false;
            // Current reference point
            Point ref = getRefPoint();
            // Addition on the model
            ((TENMElementBase)super.parent).setRefPoint(ref.x, ref.y);
            // Model recalculation after putting of an element
            ((TENMElementBase)super.parent).recalc();
        }
    }

}
