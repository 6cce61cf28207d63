/*
 * Draws a rotatable spring whose shape depends on a rotation angle alpha and on the stretch factor
 * k it inherits. Each change of angle or stretch rebuilds the spring polygon for the current k and
 * rotates it. It then moves the four corner hot spots onto the rotated bounding box. followBody
 * turns a target position into a new k and returns where the spring's free end now lies in native
 * coordinates. placeBody puts a body at that end point and gives it the spring's angle.
 * Reference-point drags go through a SpringHolder grandparent when there is one.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.graphtool.DoublePoint;

/** <code>RotatableSpringSight</code> is like <code>TRotatableSight</code> but
implements <code>GravityLevelHolder</code> and does not contain all of 
it's <code>TRotatableSight</code>'s features.<p>
*/

public class RotatableSpringSight extends SpringSight implements GravityLevelHolder{

	/**
	 * Rotation angle in degrees, wrapped into the 0..360 range by setAngle; Initialize sets it to
	 * 90.
	 */
	double alpha=0;

	public RotatableSpringSight(TElementBase aParent) {
		super(aParent);
	}

/*	Interface GravityLevelHolder implementation. 	*/

	public void dragGravityLevelToGlobal(int x, int y){};

/* End of GravityLevelHolder interface methods implementation.	*/	

public DoublePoint followBody(TFMBodyElement body, double x1, double y1){

	TFMRootSight rsight = (TFMRootSight)SimInfo.simulator.rootElement.getCurrentSight();
	((TFMRootElement)SimInfo.simulator.rootElement).getCSCenter();
	// Offset from the spring's reference point to the target, in native coordinates.
	double x = x1 - rsight.xscale.getNativeCoord(getGlobalRefPoint().x);
	double y = y1 - rsight.yscale.getNativeCoord(getGlobalRefPoint().y);
	double h = Math.sqrt(x*x+y*y);
	// Stretch factor against a length of 70, clamped to 0.1..1.9: h=35 gives k=0.5, while h=200
	// gives 2.857, which becomes 1.9.
	k = h/70; k = k<0.1?0.1:(k>1.9?1.9:k);
	p = buildPolygon();
	// Rebuilds and rotates the polygon at the new k, keeping the current angle.
	setAngle(alpha);
	// The free end lies 90 degrees from alpha: at alpha=90, alpha1 is 180, so cos is -1 and sin is
	// 0, and the end sits k*70 pixels to the left of the reference point.
	double alpha1 = alpha+90;

	return new DoublePoint(		rsight.xscale.getNativeCoord(getGlobalRefPoint().x + k*70*Math.cos(Math.PI*alpha1/180)),
								rsight.yscale.getNativeCoord(getGlobalRefPoint().y + k*70*Math.sin(Math.PI*alpha1/180)));
}

/**
 * Extension relative to the length of 70: k=1.5 gives 35, and k=0.5 gives -35.
 */
public double getDisplacement(){ return 70*k-70;}

/**
 * Rotates the four corners of the inherited rough rectangle by alpha and returns the box that
 * bounds them.
 */
public Rectangle getRoughRect(){
	Rectangle r=super.getRoughRect();
	int xpoints[]={ r.x, r.x+r.width, r.x+r.width, r.x};
	int ypoints[]={ r.y, r.y, r.y+r.height, r.y+r.height};
	Polygon roughPol = new Polygon(xpoints, ypoints, 4);
	TRotatableSight.rotatePolygon(roughPol, alpha * Math.PI / 180);
	int xmin, xmax, ymin, ymax;
	xmin=roughPol.xpoints[0];xmax=roughPol.xpoints[0];
	ymin=roughPol.ypoints[0]; ymax=roughPol.ypoints[0];
	for(int i=1;i<roughPol.npoints;i++){
		int curx, cury;
		curx = roughPol.xpoints[i];
		cury = roughPol.ypoints[i];
		xmin=xmin>curx?curx:xmin;
		xmax=xmax<curx?curx:xmax;
		ymin=ymin>cury?cury:ymin;
		ymax=ymax<cury?cury:ymax;
	}

  // Adds a 2-pixel margin on each side, so width and height each grow by 4.
  return new Rectangle(xmin-2, ymin-2, xmax-xmin+4, ymax-ymin+4);
}

public Point getTerminalPoint(){
	// The free end is the rounded midpoint of vertices 16 and 17 of the rotated polygon, so p must
	// have at least 18 points.
	int x1=p.xpoints[16], y1=p.ypoints[16];
	int x2=p.xpoints[17], y2=p.ypoints[17];
	Point tp = new Point((int)Math.round((x1+x2)/2.0),(int)Math.round((y1+y2)/2.0));
	globalRestore(tp);
	return tp;
}

public double getZeroLevel(){
	// Reads the zero level from the first sight of the grandparent element, or returns 0.0 when
	// that sight is not a GravityLevelHolder.
	TSightBase sight = parent.getElParent().getSight(0);
	if(sight instanceof GravityLevelHolder)return ((GravityLevelHolder)sight).getZeroLevel();
    else return 0.0;
}

public void Initialize(){
//  Removes it's own GravityLevel object from the
//  parent object containment hierarchy if any yet.	
		super.Initialize();
		if(zeroLevel!=null){ removeGChild(zeroLevel);
						((GEGraphObjectBase)zeroLevel).removeFromScreen();
		}

		// Setting the angle also builds the rotated polygon and places the hot spots for the first
		// time.
		setAngle(90);
}

   public void placeBody(TFMBodyElement body){
		TFMRootSight rsight = (TFMRootSight)SimInfo.simulator.rootElement.getCurrentSight();
		double alpha1 = alpha+90;
		// Same end-point formula as in followBody, but it uses the current k without recomputing
		// it.
		DoublePoint dp = new DoublePoint( rsight.xscale.getNativeCoord(getGlobalRefPoint().x + k*70*Math.cos(Math.PI*alpha1/180)),
									rsight.yscale.getNativeCoord(getGlobalRefPoint().y + k*70*Math.sin(Math.PI*alpha1/180)));
		body.setDoublePosition(dp);
		((TFMBodySight)body.getCurrentSight()).setAngle(alpha);
		body.getSight(SimInfo.simulator.sightMode).setRedrawFlagForAll();
	}

/**
 * Hot spots 0 to 3 go clockwise from the upper-left corner of the rotated rough box, so at least
 * four hot spots must exist.
 */
public void placeHotSpots(){

	Rectangle r=getRoughRect();
	((GEGraphObjectBase)getHotSpot(0)).setRefPoint(r.x, r.y);// leftUpperCorner
	((GEGraphObjectBase)getHotSpot(1)).setRefPoint(r.x+r.width, r.y);// RightUpperCorner
	((GEGraphObjectBase)getHotSpot(2)).setRefPoint(r.x+r.width, r.y+r.height);// RightBottomCorner
	((GEGraphObjectBase)getHotSpot(3)).setRefPoint(r.x, r.y+r.height);// LeftBottomCorner
	for(int i=0;i<hotSpots.size();i++) ((GEGraphObjectBase)getHotSpot(i)).setRedrawFlag(true);
}

public void setAngle(double alpha) {
	// Corrects only one turn: -30 becomes 330 and 400 becomes 40, but values below -360 or above
	// 720 stay out of range.
	alpha = alpha<0?alpha+360:(alpha>360?alpha-360:alpha);
	this.alpha=alpha;
	p = buildPolygon(k);
	// Rotation is applied to a freshly built polygon, so successive angle changes do not add up.
	TRotatableSight.rotatePolygon(p, Math.PI*alpha/180);
	placeHotSpots();
	setRedrawFlag(true);
  }

   /**
    * Reuses setAngle so the spring is redrawn at the new length with its angle unchanged.
    */
   void setDisplacement(double k) {
	this.k=k;
	setAngle(alpha);
  }

public void setEquilibriumPosition(double k0){
	this.k0=k0;
}

public void setRefPoint(int x, int y){
	// A SpringHolder grandparent chooses the actual reference point for the dragged spring.
	if(parent.getElParent() instanceof SpringHolder){
		Point newRp = ((SpringHolder)parent.getElParent()).rfSpringDragged((Spring)parent, x, y);
		super.setRefPoint(newRp.x, newRp.y);
	} else {
		super.setRefPoint(x, y);
	}
}

protected void Show(Graphics g){
	super.Show(g);
}

}
