/*
 * Draws a launcher as a gray polygon with a black edge that turns with the sight's angle. There
 * are two outlines: xs/ys for the bare launcher and xsc/ysc for when a body is attached.
 * attachBody, detachBody and rotate rebuild rotated from the matching pair and turn it. Each
 * rotate also turns the current angle into a direction code on the parent LauncherElement. Each
 * move of the reference point asks that parent to reposition its attached body.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TRotatableSight;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class LauncherSight extends TRotatableSight {

	 protected int xs [] = {12,-21,-24,-24,-21,12,12,-18,-21,-21,-18,-15,-12,-9,-6,-3,0,3,6,9,12,14,18,18,24,24,18,18,14,12,9,6,3,0,-3,-6,-9,-12,-15,-18,-21,-21,-18,12};
	 protected int ys [] = {-12,-12,-9,9,12,12,9,9,6,1,1,6,-3,6,-3,6,-3,6,-3,6,-3,1,1,9,9,-9,-9,-1,-1,-6,3,-6,3,-6,3,-6,3,-6,1,-1,-1,-6,-9,-9};
               
	protected int xsc [] = {12,-21,-24,-24,-21,12,12,-18,-21,-21,-18,-15,-12,-9,-6,-3,0,2,6,6,12,12,6,6,2,0,-3,-6,-9,-12,-15,-18,-21,-21,-18,12};
	protected int ysc [] = {-12,-12,-9,9,12,12,9,9,6,1,1,6,-3,6,-3,6,-3,1,1,9,9,-9,-9,-1,-1,-6,3,-6,3,-6,3,-1,-1,-6,-9,-9};
               
	protected Polygon p;
	protected Polygon rotated;
	protected boolean verticalOnly=false;
	protected boolean isBodyAttached = false;


  public LauncherSight(TElementBase parent, String iname) {
    super(parent);

		p = new Polygon(xs,ys,xs.length);
		rotated = new Polygon(xs,ys,xs.length);

    accuracy = 90;
  }



  public synchronized void attachBody() {
		isBodyAttached = true;
		rotated = new Polygon(xsc,ysc,xsc.length);
		double alpha = getAngle();
		rotatePolygon(rotated, alpha);
    setRedrawFlag(true);
  }



  /**
   * Hit tests use the bounding box of the rotated outline, so a point in a box corner outside the
   * polygon still counts.
   */
  public boolean Contains(Point point) {
    return rotated.getBounds().contains(point);
  }



  public synchronized void detachBody() {
		isBodyAttached = false;
		rotated = new Polygon(xs,ys,xs.length);
		double alpha = getAngle();
		rotatePolygon(rotated, alpha);
    setRedrawFlag(true);
  }



  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
  }



  protected void fillHotSpotsVector() {
    super.fillHotSpotsVector();
  }



  public int getAngleInGradus() {
    // Radians become whole degrees folded into 0..359. An angle of -π/2 gives -90, the loop adds
    // 360 to make 270, and rotate maps 270 to direction 0. Because of rounding, 89.6 degrees
    // already counts as 90.
    double angleInGradus = (this.getAngle() * 180) / Math.PI;

    int angle_g = (int) Math.round(angleInGradus);

      while (angle_g < 0) angle_g = angle_g + 360;
      while (angle_g >= 360) angle_g = angle_g - 360;

    return angle_g;
  }



  public Rectangle getRoughRect() {
    return new Rectangle(-25,-25,50,50);
  }



  public void Initialize() {
    super.Initialize();
    if (!parent.isDefault()) putOnScreen();

		// Both polygons are rebuilt here from the attached-body outline whatever isBodyAttached
		// holds; the next rotate, attachBody or detachBody chooses the outline again.
		p = new Polygon(xsc, ysc, xsc.length);
		rotated = new Polygon(xsc, ysc, xsc.length);
  }



  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);

    rotate( getAngle() );

    setRedrawFlag(true);
  }



  public boolean moveHotSpot(int HotSpotIdx, Point point) {
    return super.moveHotSpot(HotSpotIdx, point);
  }



	public void RedrawAll() {
    super.setRedrawFlagForAll();
  }



  public void rescale(double x_scale, double y_scale) {
  }



	public void rotate(double deltaPhi) {
		super.rotate(deltaPhi);

		// any angle other than 90, 180 and 270 degrees counts as direction 1
		switch(getAngleInGradus()) {
			case 90  : ((LauncherElement)parent).setDirection(2);  break;
			// With verticalOnly set, 180 degrees and every angle off the axes leave the parent's
			// direction unchanged, while 90 and 270 still update it.
			case 180 : if (!verticalOnly) 
                    ((LauncherElement)parent).setDirection(3);  
                   break;
			case 270 : ((LauncherElement)parent).setDirection(0);    break;
			default  : 
                   if (!verticalOnly) 
                     ((LauncherElement)parent).setDirection(1); 
                   break;
		}

		// The outline is rebuilt from its unrotated coordinates before rotatePolygon, so the turn
		// is applied to a fresh copy.
		if (!isBodyAttached) {
			rotated = new Polygon(xs,ys,xs.length);
		} else {
			rotated = new Polygon(xsc,ysc,xsc.length);
		}
		rotatePolygon(rotated, deltaPhi);

		super.setRedrawFlagForAll();
	} 



  public void setRefPoint(int x, int y) {
 		super.setRefPoint(x,y);		

		// The parent is cast to LauncherElement so its attached body follows the sight; a null
		// parent skips this step.
		if (parent != null) {
			((LauncherElement)parent).updateAttachedBodyPosition();
		}
  }



	protected void Show(Graphics g) {
		g.setColor(Color.gray);
		g.fillPolygon(rotated);
		g.setColor(Color.black);
		g.drawPolygon(rotated);
	}



  public void TranslateAndRedrawAll(Point shift) {
    Point refPoint = getRefPoint();
		refPoint.translate(shift.x, shift.y);
    setRefPoint(refPoint);
    super.setRedrawFlagForAll();
  }




}
