/*
 * Draws and edits a spray source as a base point, a draggable direction handle and a second handle
 * that turns the spray. Hot spots 0, 1 and 2 hold the shared state: 0 is the base at the local
 * origin, 1 is the drag point that sets direction and length, and 2 sits at half of 1 and rotates
 * the fan. Each hot-spot move is passed to the parent TSprayElement through dragTo or setAngle,
 * and then everything is marked for redraw. In run mode Show paints the traced ray paths held by
 * the parent's Spray; in other modes it paints a fan of arrows from the base point.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.lnc.library.Ray;
import daltevex.intcpu.lnc.library.Rotator;
import daltevex.intcpu.lnc.library.Spray;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Draggable;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.Utilites;

public class TSpraySight extends TSightBase implements Draggable {

    protected Point basePoint;
    protected Color color = Color.black;
    /**
     * Extra pixels of slack around the stroke when hit-testing in Contains.
     */
    protected static final int tolerance = 3;
    /**
     * Stroke width, which setWidth keeps at 1 or more; Contains uses its integer half, so widths 1
     * and 2 give hit thresholds of 3 and 4 pixels.
     */
    protected int width = 1;
    /**
     * Read and written only through getMinLength and setMinLength here; setMinLength silently
     * ignores negative values.
     */
    protected double minLength = 10.0;
    /**
     * Set at construction and cleared by the first getRoughRect call on a non-default parent,
     * which returns a fixed 10 by 10 box once before the full bounds are used.
     */
    protected boolean isUnderConstruction = true;
    
    public TSpraySight(TElementBase parent) {
        super(parent);
    }

    /**
     * Hit-tests against the segment from the base hot spot to the drag hot spot. When the two
     * coincide, the test falls back to the distance from that single point, so the length t below
     * is never zero.
     */
    public boolean Contains (Point pt)
    {
        Point p1 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
        Point p2 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
        if(p1.x == p2.x && p1.y == p2.y){
            return Utilites.distance(pt.x, pt.y, p1.x, p1.y) < width/2 + tolerance;
        }
        else {
            // the segment starts 7 pixels away from the base point
            double tx = p2.x - p1.x;
            double ty = p2.y - p1.y;
            double t = Math.sqrt(tx*tx + ty*ty);
            // Scales the unit direction to 7 pixels; for a drag point 30 to the right of the base,
            // tx becomes 7 and ty 0, so the segment runs from base x + 7 to base x + 30.
            tx = tx/t*7;
            ty = ty/t*7;
            Segment line = new Segment(p1.x + tx, p1.y + ty, p2.x, p2.y);
            return line.distance(pt.x, pt.y) < width/2 + tolerance;
        }
    }

    /**
     * Routes mouse drags to hot spot 1, so the drawing branch of moveHotSpot updates the parent.
     */
    public void dragTo(int x, int y)
    {
        moveHotSpot(1, new Point(x, y));
    }
    
    /**
     * Adds the hot spots in the order that the rest of the class indexes by number: 0 for the
     * base, 1 for the drag point and 2 for the rotate handle. The base gets a 1 by 1 region and
     * status 2; the other two cover the whole operation region of the current sight mode.
     */
    protected void fillHotSpotsVector()
    {
        THotSpot hotspot;
        TRectOperationRegion nullRegion = new TRectOperationRegion(0,0,1,1);
        hotspot = new THotSpot(true, nullRegion, "alpha"); // basePoint
        hotspot.setStatus(2);
        addHotSpot(hotspot);

        TWholeOpRegion region = new TWholeOpRegion(SimInfo.simulator.sightMode);
        hotspot = new THotSpot(true, region, "beta1"); // drawPoint
        hotspot.setStatus(0);
        addHotSpot(hotspot);

        TWholeOpRegion region1 = new TWholeOpRegion(SimInfo.simulator.sightMode);
        hotspot = new THotSpot(true, region1, "beta2"); // drawPoint for angle
        hotspot.setStatus(0);
        addHotSpot(hotspot);
    }
    
    public Point getBasePoint() // in sight coordinate
    {
        return ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
    }

    public Color getColor()
    {
        return color;
    }

    public Point getDragPoint() // in sight coordinate
    {
        return ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
    }

    public double getLength()
    {
        Point p1 = ((TGraphObjectBase)getHotSpot(0)).getRefPoint();
        Point p2 = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
        return Utilites.distance(p1.x, p1.y, p2.x, p2.y);
    }

    public double getMinLength()
    {
        return minLength;
    }

    /**
     * Returns bounds in local coordinates, and a default parent gets a 1 by 1 box. Otherwise the
     * box is the root sight's rectangle widened by 20 pixels on each side and shifted by the
     * negated global reference point. A sight at global (100, 50) over a 600 by 400 root gets
     * (-120, -70, 640, 440).
     */
    protected Rectangle getRoughRect()
    {
        if(parent.isDefault())
            return new Rectangle (0, 0, 1, 1);
        if(isUnderConstruction){
            isUnderConstruction = false;
            return new Rectangle(0, 0, 10, 10);
        }
        Rectangle ractRoot = ((TGraphObjectBase)SimInfo.simulator.rootElement.
            getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
        Point ref = globalGetRefPoint();
        Rectangle r = new Rectangle(-ref.x - 20, -ref.y - 20, ractRoot.width + 40, ractRoot.height + 40);
        return r;
    }

    public int getWidth()
    {
        return width;
    }

    public void Initialize()
    {
        super.Initialize();
        // The default element is never put on screen; only other instances are.
        if (!(parent.isDefault()))
            putOnScreen();
    }

    public void Internalize(SaveRestoreManager srm)
    {
        super.Internalize(srm);
        if (parent.isDefault()) // rootElement  
            return;

        // Re-applies the restored reference point through setRefPoint, so the parent is moved to
        // match and reset re-applies the drag point.
        Point pt = ((TGraphObjectBase) this).getRefPoint(); // local coordinate
        setRefPoint(pt.x, pt.y); // it is for update parents coordinat
        setRedrawFlagForAll();
    }

    /**
     * True only when r fully covers this sight's rough rectangle, because a partial overlap leaves
     * the intersection smaller than the rectangle.
     */
    public boolean isSelectedByRectangle(Rectangle r)
    {
        Rectangle rectIntersection = (this.HostDoGetRoughRect()).intersection(r);
        if (rectIntersection.equals(this.HostDoGetRoughRect()))
            return true;
        else
            return false;
    }
    
    /**
     * After the base move, index 1 (drawing) puts hot spot 2 at half its coordinates and drags the
     * parent. Index 2 (rotating) turns the parent's angle by the change in direction between the
     * new handle and the current drag point, then puts hot spot 1 at twice the handle. Halving
     * uses integers, so a drag point of (41, 21) places the handle at (20, 10).
     */
    public boolean moveHotSpot(int i, Point pt)
    {
        super.moveHotSpot(i, pt);
        if (i == 1){ // drawing mode
            Point p = getDragPoint();
            ((GEGraphObjectBase)getHotSpot(2)).setRefPoint(p.x/2, p.y/2);
            globalRestore(p);
            ((TSprayElement)parent).dragTo(p);
        }
        else if (i == 2){ // rotating mode
            Point p_new = ((TGraphObjectBase)getHotSpot(2)).getRefPoint();
            Point p_old = ((TGraphObjectBase)getHotSpot(1)).getRefPoint();
            
            double cur_angle = ((TSprayElement) parent).getAngle();
            double angle_new = Rotator.getAngle(p_new.x, p_new.y);
            double angle_old = Rotator.getAngle(p_old.x, p_old.y);
            
            // Skips the angle change when one direction is below 1 and the other above 3, so a
            // jump between those two ranges in one move leaves the spray angle as it was; the
            // handles are still moved below.
            if (!((angle_new < 1 && angle_old > 3) || (angle_new > 3 && angle_old < 1)))
                ((TSprayElement) parent).setAngle(-angle_new + angle_old + cur_angle);

            ((GEGraphObjectBase)getHotSpot(1)).setRefPoint(p_new.x*2, p_new.y*2);
            globalRestore(p_new);
            ((TSprayElement) parent).dragTo(p_new);
        }
        // Returns true for every index, including 0, which only goes through the base move.
        setRedrawFlagForAll();
        return true;
    }
    
    /**
     * Pins hot spot 0 at the local origin after the base placement.
     */
    protected void placeHotSpots()
    {
        super.placeHotSpots();
        ((GEGraphObjectBase)getHotSpot(0)).setRefPoint(0, 0);
    }

    /**
     * Re-syncs the parent with this sight: it moves the parent to the sight's global reference
     * point, then restores and drags it to the current drag point. setRefPoint calls this after
     * each move.
     */
    public void reset()
    {
        ((TSprayElement) parent).setRefPoint(globalGetRefPoint().x, globalGetRefPoint().y);
        Point p = getDragPoint();
        globalRestore(p);
        ((TSprayElement) parent).dragTo(p);
        setRedrawFlagForAll();
    }
    
    public void setColor(Color color)
    {
        if (color == null)
            throw new IllegalArgumentException("Color is null");
        this.color = color;
    }

    public void setMinLength(double ml)
    {
        if(ml < 0.0)
            return;
        minLength = ml;
    }

    /**
     * Lets the parent adjust the requested point first, so the stored reference is the corrected
     * one. The parent is then moved to the resulting global position, and reset re-applies the
     * drag point.
     */
    public void setRefPoint(int x, int y)
    {
        Point p = ((TSprayElement) parent).getCorrectRefPoint(x, y); 
        super.setRefPoint(p.x, p.y);
        ((TSprayElement) parent).setRefPoint(globalGetRefPoint().x, globalGetRefPoint().y);
        reset();
    }
    
    public void setWidth(int width)
    {
        if (width < 1)
            throw new IllegalArgumentException("Invalid width of line");
        this.width = width;
        setRedrawFlag(true);
    }

    /**
     * Run mode paints the parent's Spray rays as traced, and other modes paint the editable fan.
     * Ray coordinates are global, so each point is made local by subtracting the global reference
     * point bp.
     */
    protected void Show(Graphics g)
    {
        if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) { // simulation mode
            Point bp = globalGetRefPoint();
            Enumeration ray_enum = ((Spray)((TSprayElement) parent).object).rays.elements();
            while (ray_enum.hasMoreElements()){
                Ray r = (Ray)ray_enum.nextElement();
                Enumeration x_enum = r.getAllComponentsX().elements();
                Enumeration y_enum = r.getAllComponentsY().elements();
                // Each ray's path is drawn as a chain of arrows between consecutive points. The
                // first point is read without a check, so each ray needs at least one X and one Y
                // component, and the chain stops at the shorter of the two vectors.
                int x1 = ((Integer)x_enum.nextElement()).intValue() - bp.x;
                int y1 = ((Integer)y_enum.nextElement()).intValue() - bp.y;
                int x2, y2;
                while(x_enum.hasMoreElements() && y_enum.hasMoreElements()){
                    x2 = ((Integer)x_enum.nextElement()).intValue() - bp.x;
                    y2 = ((Integer)y_enum.nextElement()).intValue() - bp.y;
                    g.setColor(((TSprayElement) parent).getColor());
                    GraphAccess.drawArrow(g, x1, y1, x2, y2, 0.5, 1.0/2*Math.PI/3, 10);
                    x1 = x2;
                    y1 = y2;
                }
                // Back components come in point pairs at indices i and i+1, and each pair is drawn
                // gray with the arrow pointing from the second point back to the first. The last
                // or first option draws only that one pair and needs at least two entries.
                if(((TSprayElement) parent).showBackRay()){
                    Vector rayBX = r.getAllBackComponentsX();
                    Vector rayBY = r.getAllBackComponentsY();
                    if(((TSprayElement) parent).showLastBackRay()){
                        int array_size = rayBX.size();
                        if (array_size >= 2){
                            x1 = ((Integer)rayBX.elementAt(array_size-2)).intValue() - bp.x;
                            y1 = ((Integer)rayBY.elementAt(array_size-2)).intValue() - bp.y;
                            x2 = ((Integer)rayBX.elementAt(array_size-1)).intValue() - bp.x;
                            y2 = ((Integer)rayBY.elementAt(array_size-1)).intValue() - bp.y;
                            g.setColor(new Color(100, 100, 100));
                            GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, 1.0/2*Math.PI/3, 10);
                        }
                    }
                    else if(((TSprayElement) parent).showFirstBackRay()){
                        int array_size = rayBX.size();
                        if (array_size >= 2){
                            x1 = ((Integer)rayBX.elementAt(0)).intValue() - bp.x;
                            y1 = ((Integer)rayBY.elementAt(0)).intValue() - bp.y;
                            x2 = ((Integer)rayBX.elementAt(1)).intValue() - bp.x;
                            y2 = ((Integer)rayBY.elementAt(1)).intValue() - bp.y;
                            g.setColor(new Color(100, 100, 100));
                            GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, 1.0/2*Math.PI/3, 10);
                        }
                    }
                    else{
                        // Steps through the pairs by 2, so element i+1 must exist for each even i.
                        for(int i = 0; i < rayBX.size(); i+= 2){
                            x1 = ((Integer)rayBX.elementAt(i)).intValue() - bp.x;
                            y1 = ((Integer)rayBY.elementAt(i)).intValue() - bp.y;
                            x2 = ((Integer)rayBX.elementAt(i+1)).intValue() - bp.x;
                            y2 = ((Integer)rayBY.elementAt(i+1)).intValue() - bp.y;
                            g.setColor(new Color(100, 100, 100));
                            GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, 1.0/2*Math.PI/3, 10);
                        }
                    }
                }
                // Reflected components use the same pair layout, and the same choice of last,
                // first or all pairs, as the back components above.
                if(((TSprayElement) parent).showReflectRay()){
                    Vector rayRX = r.getAllReflectComponentsX();
                    Vector rayRY = r.getAllReflectComponentsY();
                    if(((TSprayElement) parent).showLastReflectRay()){
                        int array_size = rayRX.size();
                        if (array_size >= 2){
                            x1 = ((Integer)rayRX.elementAt(array_size-2)).intValue() - bp.x;
                            y1 = ((Integer)rayRY.elementAt(array_size-2)).intValue() - bp.y;
                            x2 = ((Integer)rayRX.elementAt(array_size-1)).intValue() - bp.x;
                            y2 = ((Integer)rayRY.elementAt(array_size-1)).intValue() - bp.y;
                            g.setColor(new Color(100, 100, 100));
                            GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, 1.0/2*Math.PI/3, 10);
                        }
                        
                    }
                    else if(((TSprayElement) parent).showFirstReflectRay()){
                        int array_size = rayRX.size();
                        if (array_size >= 2){
                            x1 = ((Integer)rayRX.elementAt(0)).intValue() - bp.x;
                            y1 = ((Integer)rayRY.elementAt(0)).intValue() - bp.y;
                            x2 = ((Integer)rayRX.elementAt(1)).intValue() - bp.x;
                            y2 = ((Integer)rayRY.elementAt(1)).intValue() - bp.y;
                            g.setColor(new Color(100, 100, 100));
                            GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, 1.0/2*Math.PI/3, 10);
                        }
                    }
                    else{
                        for(int i = 0; i < rayRX.size(); i+= 2){
                            x1 = ((Integer)rayRX.elementAt(i)).intValue() - bp.x;
                            y1 = ((Integer)rayRY.elementAt(i)).intValue() - bp.y;
                            x2 = ((Integer)rayRX.elementAt(i+1)).intValue() - bp.x;
                            y2 = ((Integer)rayRY.elementAt(i+1)).intValue() - bp.y;
                            g.setColor(new Color(100, 100, 100));
                            GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, 1.0/2*Math.PI/3, 10);
                        }
                    }
                }
            }
        }
        else { // work mode
            // Every ray in the fan starts at the base point and has the length of the drag vector.
            Point p1 = getBasePoint(); 
            Point p2 = getDragPoint();
            int x = p2.x - p1.x;
            int y = p2.y - p1.y;
            g.setColor(((TSprayElement) parent).getColor());
            
            int amount = ((TSprayElement) parent).getAmount();
            double angle = ((TSprayElement) parent).getAngle();
            for(int i = 0; i < amount; i++){
                // The amount rays are spread evenly across angle, starting at the drag direction.
                // With amount 1 the single ray points along the drag direction.
                double ang = Rotator.getAngle(x, y) + (amount > 1 ? angle/(amount-1) : 0.0)*i;
                double len = Math.sqrt(x*x + y*y);
                GraphAccess.drawArrow(g, p1.x, p1.y, 
                                      p1.x + (int)Rotator.getX(len, ang), 
                                      p1.y + (int)Rotator.getY(len, ang),
                                      1, 1.0/2*Math.PI/3, 10);
            }
        }
    }
}
