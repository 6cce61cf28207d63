/*
 * Draws a pendulum as a line from base point to end point with a bob, filled red or blue by charge
 * sign in run mode with model view on and outlined otherwise. updateState stores new points,
 * rebuilds the hit rectangle around their midpoint and moves the sight's reference point there.
 * Points are kept in absolute coordinates and turned into reference-relative ones for drawing and
 * hit tests. They are saved and restored through the SaveRestoreManager, with all zeros meaning a
 * default element.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class TPendulumSight extends TENMSightBase {
    
    private Point endPoint;
    private Point basePoint = new Point(0,0);
    private int length;   
    /**
     * Hit area relative to the reference point; it starts as 1×1 and is rebuilt by updateState.
     */
    private Rectangle rectangle;
      
    public TPendulumSight( TElementBase _parent ) {
       super( _parent ); 
       endPoint = new Point(0, length);     
       length = ((TPendulumElement)this.parent).getLength();
       rectangle = new Rectangle(0,0,1,1);
    }
    
    public boolean Contains( Point point ){ 
        
         // Only the bob counts as a hit: a 10×10 box around the end point in reference-relative
         // coordinates.
         Point p = this.getRefPoint();       
         int basePointX = basePoint.x - p.x; // converting supporting point to correct to coordinate system
         int basePointY = basePoint.y - p.y;
         int endPointX = endPoint.x - p.x;
         int endPointY = endPoint.y - p.y;
         
         Rectangle rect = new Rectangle(endPointX - 5, endPointY - 5, 10, 10);
         if (rect.contains(point)) {
             return true;
         }
         return false;
    }
    
    
    public void Externalize(SaveRestoreManager rManager){
        
        super.Externalize(rManager);
        // Default elements store all zeros, which Internalize reads back as nothing to restore.
        if( this.parent.isDefault() ) { 
           // save default values
           rManager.saveField("basePointX", 0);
           rManager.saveField("basePointY", 0);
           rManager.saveField("endPointX", 0);
           rManager.saveField("endPointY", 0);
           return;
        }
        rManager.saveField("basePointX", basePoint.x);
        rManager.saveField("basePointY", basePoint.y);
        rManager.saveField("endPointX", endPoint.x);
        rManager.saveField("endPointY", endPoint.y);
    }
    
    public Point getBasePoint(){
        return this.basePoint;
    }
    
    public Point getCorrectRefPoint( int refX, int refY ){
        
        return new Point(refX, refY);      
       }
       
    protected Rectangle getRoughRect( ){
        
        // Adds one pixel of margin on each side, e.g. (-4,-79,8,158) becomes (-5,-80,10,160).
        return new Rectangle(rectangle.x - 1 ,rectangle.y - 1 , rectangle.width + 2, rectangle.height + 2);
      }
    
    public void Initialize(){
        super.Initialize();
        if (this.parent.isDefault()) return;
        this.setGlobalLevel(1000.0);
      }
   
    public void Internalize(SaveRestoreManager rManager){
      
        super.Internalize(rManager);
        if( this.parent.isDefault() ) { return; }
        
        Point base = new Point(rManager.getInteger("basePointX", 0), rManager.getInteger("basePointY", 0)); 
        Point end = new Point(rManager.getInteger("endPointX", 0), rManager.getInteger("endPointY", 0));
        if ((base.x == 0) && (base.y == 0) && (end.x == 0) && (end.y == 0))
           return; // this is a default value
        // Restoring goes through updateState, so the rectangle, reference point and hot spots
        // follow the loaded points.
        this.updateState(base, end);
    
}
    
    public boolean moveHotSpot( int hotSpotIndex, Point mousePoint ){
        // Rotation for this point is switched off by returning true
        
        return true; 
                
    }
    
    public void mySetRefPoint( int refX, int refY ){
        
        Point newPoint = getCorrectRefPoint( refX, refY );
        
        super.superSetRefPoint( newPoint.x, newPoint.y );
        
        // Only the first reference-point change after construction hands the position to the
        // element and recalcs; later moves skip this.
        if ( super.isUnderConstruction ){
            super.isUnderConstruction = false;
            Point refPoint = this.getRefPoint();
            ((TENMElementBase)this.parent).setRefPoint( refPoint.x, refPoint.y);
            ((TENMElementBase)this.parent).recalc(); 
    }
      
}
    

   public void setRefPoint( int x, int y ){
    
       Point p = this.getRefPoint();
     
       // Both points shift horizontally by the reference-point move, e.g. a ref x going from 100
       // to 130 moves a base x of 100 to 130. The base y is forced to 10 and the end y is left as
       // is.
       basePoint.x = basePoint.x + x - p.x; 
       basePoint.y = 10; // the upper end of the pendulum is kept at a fixed height
       endPoint.x = endPoint.x + x - p.x;
       endPoint.y = endPoint.y;     
       updateState(basePoint, endPoint);
   }
    
    protected void Show(Graphics gc) {
           
        TPendulumElement myPendulum = (TPendulumElement)parent; 
        double charge = myPendulum.getCharge();
        Point p = getRefPoint();
      
        // Drawing coordinates are relative to the reference point, which sits at the pendulum's
        // midpoint.
        int basePointX = basePoint.x - p.x; // converting supporting point to correct to coordinate system
        int basePointY = basePoint.y - p.y;
        int endPointX = endPoint.x - p.x;
        int endPointY = endPoint.y - p.y;
     
       
       gc.setColor(Color.black);
       gc.drawLine(basePointX, basePointY, endPointX, endPointY);
       
       if (charge != 0. &&  myPendulum.isModelView() && this.SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun){ // Actually draw only for model mode!!!     
          if ( charge > 0 )
               gc.setColor(Color.red);
          else
               gc.setColor(Color.blue);
          gc.fillOval(endPointX - 5, endPointY - 5, 10, 10);
          getRoughRect();
          return;
          }
       
          // Reached when the charge is zero, model view is off, or the mode is anything other than
          // run.
          gc.drawOval(endPointX - 5, endPointY - 5, 10, 10);   // for empty pendulum we draw black circle 

    }
 
    public void updateState( Point base, Point end ){  
               
           endPoint.x = end.x;
           endPoint.y = end.y;
           basePoint.x = base.x;
           basePoint.y = base.y;   
           
           // Example: base (100,10) and end (100,160) give midpoint (100,85), width 0 and height
           // 75, so the rectangle is (-4,-79,8,158) around the new reference point.
           int newX = (base.x + end.x) / 2;
           int newY = (base.y + end.y) / 2;
           
           int width = Math.abs(end.x - base.x) / 2;
           int height = Math.abs(end.y - base.y) / 2;
           rectangle = new Rectangle(-width - 4, -height - 4, width*2 + 8, height*2 + 8); // Make invisible rectangle somewhat larger that maximum pendulum extensnion
           this.mySetRefPoint(newX, newY);   // reference point is placed at the middle of the pendulum
           // Hot spots are placed after the reference point moves, so they follow the new
           // midpoint.
           this.placeHotSpots(); // repositioning the hot spots
           this.setRedrawFlagForAll();
    }
    
   
}
