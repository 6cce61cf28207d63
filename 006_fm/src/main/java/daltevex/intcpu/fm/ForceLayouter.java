/*
 * Places the sights of a body's forces around the edge of its free body rectangle. addForce sorts
 * each force into one of two groups: a spread list with a parallel list of side indices, or a list
 * of forces that sit at fixed spots. layout then spreads the listed forces evenly along the side
 * each one points to, and pins the others at set points of the rectangle. setBodyRectangle must be
 * called before layout, which reads the stored rectangle. The public instance methods are
 * synchronized on the layouter.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

import java.awt.Rectangle;
import java.util.Vector;

// The purpose of this class to calculate 
// the position of force sights to keep a nice form of the free body diagram.
public class ForceLayouter {

	
	/**
	 * Side indices; they also index the sides array in layout and are the segment number passed to
	 * Utilites.getSegment.
	 */
	private final static int TOP = 0;
	private final static int RIGHT = 1;
	private final static int BOTTOM = 2;
	private final static int LEFT = 3;



    /**
     * Private copy of the body bounds; null until setBodyRectangle is called.
     */
    private Rectangle rect = null;

    // These 2 vectors contain the adjustable forces and the side of the free body diagram each one is on (i.e. top, right, ..)
    private Vector forces = new Vector();
    /**
     * Parallel to forces: entry k holds the side last recorded for forces entry k, so the two
     * lists must be added to and removed from together.
     */
    private Vector position = new Vector();

    // Others that conatins forces that dont have any position for e.g. friction forces, normal forces.
    private Vector otherForces = new Vector();

    public synchronized void addForce(Force f) {
        if (f == null) 
            throw new IllegalArgumentException("force is null");
        // Thrusters stay out of the spread list even when adjustable; layout pins them to the
        // rectangle center instead.
        if ((f instanceof AdjustableForce) && !(f instanceof CPThruster)) {
            forces.addElement(f);
            position.addElement(new Integer(getForcePosition((AdjustableForce) f)));
        } else 
            otherForces.addElement(f);
        
    }

    /**
     * Rotating the angle by a quarter of pi puts the side boundaries on the diagonals, and the
     * signs of cosine and sine then pick the side. Pushing forces get an extra pi so they land on
     * the opposite side. Example: a pulling force whose getAngle is 0 becomes pi/4, where cosine
     * and sine are both positive, so it goes RIGHT. A pushing force with the same angle becomes
     * 5pi/4, where both are negative, so it goes LEFT. A value of exactly zero counts as not
     * positive.
     */
    public static int getForcePosition(AdjustableForce f) {
        double x = ((VectorElement) f).getX();
        double y = ((VectorElement) f).getY();
        DoubleVector biseci=new DoubleVector(x,y);
        double angle = biseci.getAngle();
        if (f instanceof PullingForce)
            angle += Math.PI/4.0;
        else
            angle += 5.0*Math.PI/4.0;


        double x_distance = Math.cos(angle);
        double y_distance = Math.sin(angle);
        if (x_distance > 0.0) 
            return y_distance > 0.0 ? RIGHT : BOTTOM;
        else 
            return y_distance > 0.0 ? TOP : LEFT;
        
    }

    /**
     * Returns the side stored when the force was added or last spread, or -1 for a force not in
     * the spread list.
     */
    private int getOldPosition(AdjustableForce f) {
        if (!forces.contains(f)) 
            return -1;
        return ((Integer) position.elementAt(forces.indexOf(f))).intValue();
    }

    public synchronized void layout() {
        layout(null);
    }

    /**
     * changedforce may be null, as it is from layout(); it only matters when it sits alone on a
     * side.
     */
    public synchronized void layout(AdjustableForce changedforce) {

        Vector[] sides = new Vector[4]; // Since there are four sides of free body diagram

        for (int i=0; i<sides.length; i++) 
            sides[i] = new Vector();
        

        // Sides are recomputed from the current vectors here, not read from the position list.
        for (int i=0; i<forces.size(); i++) {
            AdjustableForce f = (AdjustableForce) forces.elementAt(i);
            sides[getForcePosition(f)].addElement(f);
            if (changedforce instanceof CPThruster) {
             
            }
        }

        for (int i=0; i<sides.length; i++) {
            Segment segm = Utilites.getSegment(rect, i);
            int scount = sides[i].size();
            // A side is respread when it holds several forces, or a single one that is the changed
            // force and has moved away from the side stored for it.
            if (scount > 1 || (scount == 1 && (AdjustableForce) sides[i].elementAt(0) == changedforce && i != getOldPosition((AdjustableForce) sides[i].elementAt(0)))) {
                for (int j=0; j<sides[i].size(); j++) {
                    AdjustableForce f = (AdjustableForce) sides[i].elementAt(j);
                    VectorSight s = (VectorSight) ((TElementBase) f).getCurrentSight();
                    if (s != null) {
                        boolean fixed = s.isFixed();
                        s.setFixed(false);
                        // The j-th of scount forces goes at fraction (j+1)/(scount+1) along the
                        // segment. With three forces on a segment from x 0 to 100, they land at
                        // 25, 50 and 75.
                        s.setRefPoint((int) (segm.x1+(j+1)*(segm.x2-segm.x1)/(scount+1)), (int) (segm.y1+(j+1)*(segm.y2-segm.y1)/(scount+1)));
                        s.setFixed(fixed);
                    }
                    
                    // Only this branch updates the stored side, so a lone force that is left alone
                    // keeps its earlier entry.
                    position.setElementAt(new Integer(i), forces.indexOf((AdjustableForce) sides[i].elementAt(j)));
                }
                
            } else {
                // Empty sides need no work.
                if (scount != 1) 
                    continue;
                AdjustableForce f = (AdjustableForce) sides[i].elementAt(0);
                VectorSight s = (VectorSight) ((TElementBase) f).getCurrentSight();
                if (s != null) {
                    int nx = s.getRefPoint().x;
                    int ny = s.getRefPoint().y;
                    int side_force_pos = getForcePosition(f); // face of box
                    // Since scount is 1 here, the coordinate across the side is set to the segment
                    // midpoint. The coordinate along the side is clamped into the segment range:
                    // for a segment spanning y 10 to 90, a point at y 120 moves to 90 while one at
                    // 40 stays.
                    if (side_force_pos == RIGHT || side_force_pos == LEFT) {
                        nx = (int) (segm.x1+(segm.x2-segm.x1)/(scount+1));
                        ny = (int) Math.min(ny, Math.max(segm.y1, segm.y2));
                        ny = (int) Math.max(ny, Math.min(segm.y1, segm.y2));
                    } else { // TOP or Bottom
                        ny = (int) (segm.y1+(segm.y2-segm.y1)/(scount+1));
                        nx = (int) Math.min(nx, Math.max(segm.x1, segm.x2));
                        nx = (int) Math.max(nx, Math.min(segm.x1, segm.x2));
                    }
                    
                    boolean fixed = s.isFixed();
                    s.setFixed(false);
                    s.setRefPoint(nx, ny);
                    s.setFixed(fixed);
                }
            }
        }
        // Friction and normal forces are pinned at the bottom center, with the normal force 4
        // pixels further left. Thrusters go to the center, and each of these sights is left fixed
        // afterward.
        for (int i=0; i<otherForces.size(); i++) {
            Force f = (Force) otherForces.elementAt(i);
            VectorSight s = (VectorSight) ((TElementBase) f).getCurrentSight();
            if (f instanceof FrictionForce) {

                s.setFixed(false);
                s.setRefPoint(rect.x+rect.width/2, rect.y+rect.height);

                s.setFixed(true);
            }
            if (f instanceof NormalForce) {
                s.setFixed(false);
                s.setRefPoint(rect.x+rect.width/2-4, rect.y+rect.height);
                s.setFixed(true);
            }
            if (f instanceof CPThruster) {
                s.setFixed(false);
                s.setRefPoint(rect.x+rect.width/2, rect.y+rect.height/2);
                s.setFixed(true);
            }
        }
    }

    public synchronized void removeForce(Force f) {
        if (f == null)
            throw new IllegalArgumentException("force is null");

        // The position entry is removed first, while indexOf can still find the force.
        if (forces.contains(f)) {
            position.removeElementAt(forces.indexOf(f));
            forces.removeElement(f);
        } else 
            otherForces.removeElement(f);
        
    }

    /**
     * Copies the rectangle, so later changes to the caller's object do not move the layout.
     */
    public synchronized void setBodyRectangle(Rectangle rect) {
        this.rect = new Rectangle(rect);
    }


}
