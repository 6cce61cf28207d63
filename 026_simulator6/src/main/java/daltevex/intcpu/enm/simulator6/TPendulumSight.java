/*
 * Draws the pendulum as a line from the base point to the end point. The bob is red, blue or black
 * depending on the charge sign and the element's view flag, and a whole-degree angle readout is
 * drawn next to it. Base and end points are stored in absolute coordinates, while the sight's own
 * reference point is kept at their midpoint, so drawing and hit tests subtract getRefPoint().
 * updateState is the entry point for new geometry: it is called by the element each model step and
 * by Internalize when restoring saved points. Saving writes four point fields, all zero for a
 * default element.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.enm.calculators.Rotator;


public class TPendulumSight extends TENMSightBase{
    private Point basePoint=new Point(300,50);
    private Point endPoint;
    /**
     * Field initializers run after super(_parent), so parent must already be the owning
     * TPendulumElement here.
     */
    private int length=((TPendulumElement)parent).getLength();

    private Rectangle rectangle;
    
    public TPendulumSight (TElementBase _parent) {
        super(_parent);
        // With the default base (300,50) and length 230, the first end point is (300,280).
        endPoint=new Point(basePoint.x,basePoint.y+length);
        rectangle=new Rectangle(0,0,1,1);
    }
    
    
    /**
     * Only a 10x10 square around the bob, in ref-relative coordinates, counts as a hit; the rod
     * does not.
     */
    public boolean Contains(Point point) {

        Point ref=getRefPoint();
	int startX = basePoint.x-ref.x;
	int startY = basePoint.y-ref.y;
	
	int endX = endPoint.x-ref.x;
	int endY = endPoint.y-ref.y;
	Rectangle rect=new Rectangle(endX-5,endY-5,10,10);
	
	return rect.contains(point);
    }
    
    public void Externalize(SaveRestoreManager pool) {
        super.Externalize(pool);
        if (parent.isDefault()){
	    pool.saveField("basePointX",0);
	    pool.saveField("basePointY",0);
	    pool.saveField("endPointX",0);
	    pool.saveField("endPointY",0);
            return;
        }
	pool.saveField("basePointX",basePoint.x);
	pool.saveField("basePointY",basePoint.y);
	pool.saveField("endPointX",endPoint.x);
	pool.saveField("endPointY",endPoint.y);
	
    }
            
    /**
     * Returns the stored object itself, which updateState mutates in place, while getEndPoint
     * returns a copy.
     */
    public Point getBasePoint(){
	return basePoint;
    }
    
    public Point getCorrectRefPoint(int x,int y){
	return new Point(x,y);
    }
    
    public Point getEndPoint(){
	return new Point(endPoint);
    }

    /**
     * Pads the rectangle built in updateState by 1 px on every side.
     */
    protected Rectangle getRoughRect(){
        return new Rectangle(rectangle.x-1,rectangle.y-1,rectangle.width+2,rectangle.height+2);
    }
    
    
    
    public void Initialize() {
        super.Initialize();
        if (parent.isDefault()){
            return;
        }
        else
	    ((GEGraphObjectBase)this).setGlobalLevel(30);

    }

    
    
    
    public void Internalize(SaveRestoreManager pool) {
        super.Internalize(pool);
        if (parent.isDefault()){
            return;
        }
        Point basePoint= new Point(pool.getInteger("basePointX",0),
                                   pool.getInteger("basePointY",0));
        Point endPoint = new Point(pool.getInteger("endPointX",0),
                                   pool.getInteger("endPointY",0));
	
	// Four zero fields, as written for a default element, leave the constructor's starting points
	// unchanged.
	if((basePoint.x==0 && basePoint.y==0) &&
	   (endPoint.x==0 && endPoint.y==0)){
	    
	}
	else
	updateState(basePoint,endPoint);
    }
    
    public boolean moveHotSpot(int index, Point mp){
        return true;
    }
            
    /**
     * On the first placement only, this hands the new ref point to the element and recalcs it
     * once.
     */
    public void mySetRefPoint(int x, int y){
        Point correct = getCorrectRefPoint(x,y);
        super.superSetRefPoint(correct.x,correct.y);
        if(isUnderConstruction){
            isUnderConstruction=false;
            Point ref= getRefPoint();
            ((TENMElementBase)parent).setRefPoint(ref.x,ref.y);
            ((TENMElementBase)parent).recalc();
        }

    }

    /**
     * x and y are ignored. Reapplying the current points snaps the ref point back to the rod's
     * midpoint.
     */
    public void setRefPoint(int x,int y){
        Point ref=getRefPoint();
        updateState(basePoint,endPoint);

    }
    protected void Show(Graphics gc) {
               
        
        
        TPendulumElement pend=(TPendulumElement)parent;
        
        double charge=pend.getCharge();
	int startX = basePoint.x-getRefPoint().x;
	int startY = basePoint.y-getRefPoint().y;
	
	int endX = endPoint.x-getRefPoint().x;
	int endY = endPoint.y-getRefPoint().y;
      	gc.setColor(Color.black);
        gc.drawLine(startX,startY,endX,endY);
        
        
	// A non-zero charge is coloured only when model view is on; otherwise the bob is black.
	if(charge!=0 && pend.isModelView()){
	    if(charge>0)
		gc.setColor(Color.red);
	    else
		gc.setColor(Color.blue);
	    gc.fillOval(endX-5,endY-5, 11, 11 );
	}
	else{
	    gc.setColor(Color.black);
	    gc.fillOval(endX-5,endY-5, 11, 11 );
	}
	
	
	gc.setFont(new Font("Arial",Font.PLAIN,10));
              
        double pendAngle=
        Rotator.getAngle (
            Math.abs(endY-startY),
            Math.abs(endX-startX));
        
        // Converts radians to whole degrees using 3.14. For example, π/2 gives 1.5708/3.14*180 =
        // 90.05, shown as 90.
        int value =(int)(pendAngle/3.14 *180) ;
	
	
        gc.setColor(new Color(0,150,0));
        // The readout sits at the fixed absolute position (290,68), converted to ref-relative
        // coordinates like the rod.
        int coordX=290-getRefPoint().x;
        int coordY=68-getRefPoint().y;

        gc.drawString("    ",coordX-3,coordY);
        gc.drawString(""+value,coordX,coordY);
        ((GEGraphObjectBase)SimInfo.simulator.rootElement.getSight( SimInfo.simulator.sightMode)).setRedrawFlag(true);
        getRoughRect();
    }
    
    /**
     * Copies into the existing Point objects, so references handed out by getBasePoint stay
     * current. Example: base (300,50) and end (300,280) give centre (300,165), xDelta 0 and yDelta
     * 115, hence the rect (-4,-119,8,238).
     */
    public void updateState(Point basePoint,Point endPoint){
	
	this.endPoint.x=endPoint.x;
	this.endPoint.y=endPoint.y;
	this.basePoint.x=basePoint.x;
	this.basePoint.y=basePoint.y;

        
        int xCenter=(basePoint.x+endPoint.x)/2;
        int yCenter=(basePoint.y+endPoint.y)/2;
        int xDelta=Math.abs((endPoint.x-basePoint.x))/2;
        int yDelta=Math.abs((endPoint.y-basePoint.y))/2;

        rectangle=new Rectangle(-(xDelta+4),
                                -(yDelta+4),
                                2*xDelta+8,
                                2*yDelta+8);

        mySetRefPoint(xCenter,yCenter);

        super.placeHotSpots();
        ((TSightBase)this).setRedrawFlagForAll();
    }
}
