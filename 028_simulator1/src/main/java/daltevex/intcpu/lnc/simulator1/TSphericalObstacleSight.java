/*
 * Draws a spherical obstacle as a grey disc with a black outline inside rect, which is centred on
 * the sight's reference point. Loading, dragging a hot spot and setHeight each rebuild rect. Each
 * also passes the new radius to the owning element, keeping the picture and the model obstacle the
 * same size.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

public class TSphericalObstacleSight extends TLNCSightBase
{
  
  /**
   * This rectangle is in local coordinates, centred on the origin. Its half-width is the current
   * radius.
   */
  private Rectangle rect = new Rectangle(-10,-10,20,20);
  
  public TSphericalObstacleSight(TElementBase _parent)
  {
    super(_parent);
  }
  
  protected Rectangle getMaxSightRect()
  {
    return new Rectangle(-50,-50,100,100);
  }
  
  protected Rectangle getMinSightRect()
  {
    return new Rectangle(-10,-10,20,20);
  }
  
  protected Rectangle getRoughRect()
  {
    // A copy is returned, so callers cannot change rect.
    return new Rectangle(rect.x,rect.y,rect.width,rect.height);
  }
  
  public void Internalize(SaveRestoreManager spm) 
	{
	  super.Internalize(spm);
    // Default sights keep the initial rect.
    if (parent.isDefault()) return;

    Point ref = getRefPoint();
    setRefPoint(ref.x,ref.y);
    Point p = ((TGraphObjectBase)getHotSpot(0)).getRefPoint(); 
    // The radius is the larger of hot spot 0's absolute coordinates. For example, (12, -30) gives
    // 30.
    int radius = Math.abs(p.x);
    if (radius < Math.abs(p.y)) radius = Math.abs(p.y);
    rect = new Rectangle(-radius,-radius,radius*2,radius*2);
		((TSphericalObstacleElement)parent).setRadius(radius);
    setRedrawFlagForAll();
	}
	
	public boolean moveHotSpot(int hotSpot,Point mp)
  {
    if (!super.moveHotSpot(hotSpot,mp)) return false;
		Point p = ((TGraphObjectBase)getHotSpot(0)).getRefPoint(); 
		int radius = Math.abs(p.x);
    if (radius < Math.abs(p.y)) radius = Math.abs(p.y);
		// All four hot spots are snapped to the square's corners, each keeping the sign of its
		// quadrant. With radius 30, a spot at (7, -3) moves to (30, -30).
		for (int i = 0; i < 4; i++) {
			p = ((TGraphObjectBase)getHotSpot(i)).getRefPoint(); 
			((GEGraphObjectBase)getHotSpot(i)).setRefPoint(radius*(p.x/Math.abs(p.x)),radius*(p.y/Math.abs(p.y)));
		}
		((TSphericalObstacleElement)parent).setRadius(radius);
		setRedrawFlag(true);
		rect = new Rectangle(-radius,-radius,radius*2,radius*2);
		return true;
  }
  
  public void setHeight(int height)
	{
		// height is taken as the diameter, and integer division truncates it. For example, 25
		// gives a rectangle from -12 with width 25 and a radius of 12.
		rect = new Rectangle(-height/2,-height/2,height,height);
		((TSphericalObstacleElement)parent).setRadius(height/2);
		placeHotSpots(); 
		setRedrawFlagForAll();
  }
  
  protected void Show(Graphics gc)
  {
    gc.setColor(new Color(100,100,100));
    gc.fillOval(rect.x,rect.y,rect.width,rect.height);
    gc.setColor(java.awt.Color.black);
    gc.drawOval(rect.x,rect.y,rect.width,rect.height);
  }
  
  
  
}
