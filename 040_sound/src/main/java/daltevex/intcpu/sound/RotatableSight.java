/*
 * A base sight that can be rotated by dragging a handle and does no drawing itself. Its hit area
 * is a circle whose radius is half the box diagonal. Four fixed corner hot spots sit at ±radius,
 * and a fifth handle on a circle of radius √2·radius sets the angle. setDimention recomputes the
 * radius and rebuilds every hot spot.
 */
package daltevex.intcpu.sound;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.util.Utilites;

public class RotatableSight extends TSightBase{

  protected double angle = 0;
  protected int width;
  protected int height;
  private int radius;

  public RotatableSight(TElementBase parent, int width_, int height_) {
  	this(parent, width_, height_, 0);
	}
	
	public RotatableSight(TElementBase parent, int width_, int height_, double angle_) {
    super(parent);
    width = width_;
    height = height_;
		angle = angle_;
		// Half the diagonal, truncated. For example, 60x80 gives sqrt(900+1600) = 50.
		radius = (int)Math.sqrt(width * width / 4.0 + height * height / 4.0);
  }

  protected boolean Contains(Point pt) {
    return (Math.sqrt(pt.x * pt.x + pt.y * pt.y) < radius);
  }

  protected void fillHotSpotsVector(){
  	addHotSpot(new THotSpot(false, new FixedPointRegion(-radius, -radius), "RotatableSight1"));
		addHotSpot(new THotSpot(false, new FixedPointRegion(radius, -radius), "RotatableSight2"));
		addHotSpot(new THotSpot(false, new FixedPointRegion(-radius, radius), "RotatableSight3"));
		addHotSpot(new THotSpot(false, new FixedPointRegion(radius, radius), "RotatableSight4"));
		// The handle's circle passes through the corner spots. It starts at (√2·radius, 0), which
		// matches angle 0.
		addHotSpot(new THotSpot(false, new CircleOperationRegion(0,0, (int)(Math.sqrt(2) * radius)), "RotatableSight5"));
		
		getHotSpot(0).setRefPoint(new Point(-radius, -radius));
		getHotSpot(1).setRefPoint(new Point(radius, -radius));
		getHotSpot(2).setRefPoint(new Point(-radius, radius));
		getHotSpot(3).setRefPoint(new Point(radius, radius));
		getHotSpot(4).setRefPoint(new Point((int)(Math.sqrt(2) * radius), 0));		
	}

	public double getAngle() { return angle; }
	
	protected Rectangle getRoughRect(){ 
   return new Rectangle(-radius, -radius, 2*radius, 2*radius);   
  }

  public boolean moveHotSpot(int n, Point p){
    super.moveHotSpot(n, p);
		// Only the handle, index 4, changes the angle. The angle is the direction of the handle's
		// new position, and the rfAngleChanged hook is called afterwards.
		if (n == 4){
			Point rp =  getHotSpot(4).getRefPoint();
			angle = new DoubleVector(rp.x, rp.y).getAngle(); 
			setRedrawFlagForAll();
			rfAngleChanged();
		}	     
    return true;
  }

	public void rfAngleChanged(){}
	
	public void setAngle(double angl){	
		THotSpot hsp = getHotSpot(4);	
		// The handle is rotated by the difference from the current angle, so the handle and the
		// angle stay in step.
		hsp.setRefPoint( Utilites.rotate(hsp.getRefPoint(), angl - angle));		
		angle = angl;
	}
	
	public void setDimention(int w, int h){
		width = w;
		height = h;
		radius = (int)Math.sqrt(width * width / 4.0 + height * height / 4.0);
  	hotSpots.removeAllElements();
  	fillHotSpotsVector();
  	setRedrawFlagForAll();
	}

  protected void Show(Graphics g) {}
}
