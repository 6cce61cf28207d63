/*
 * Draws the dipole source as a rotatable picture and passes the changes it sees to its
 * TDipoleSourceElement: each rotation angle, and the very first placement, which also triggers a
 * recompute. Hit testing uses a rectangle centred on the origin, rotated by the current angle.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TRotatablePictureSight;
import daltevex.intcpu.cs.TRotatableSight;

public class TDipoleSourceSight extends TRotatablePictureSight
{
//-------------- TICPU fields
  protected boolean[] settings = new boolean[2];
  /**
   * Stays true until the first setRefPoint, so only that call pushes the position to the element.
   */
  private boolean isUnderConstruction = true;

//-------------- Methods

  public TDipoleSourceSight(TElementBase _parent)
  {
    super(_parent,"el_dip1.gif");
    settings[0] = true;
    settings[1] = true;
    setGlobalLevel(100.0);
  }

  /**
   * Builds a rectangle symmetric about the origin from the corner of baseRoughRect and rotates it;
   * for example, a corner of (-10,-5) gives corners (-10,-5), (10,-5), (10,5), (-10,5).
   */
  public boolean Contains(Point point)
  {
    Rectangle r = baseRoughRect;
    Polygon p = new Polygon();
    p.addPoint(r.x,r.y);
    p.addPoint(-r.x,r.y);
    p.addPoint(-r.x,-r.y);
    p.addPoint(r.x,-r.y);
    TRotatableSight.rotatePolygon(p,getAngle());
    return p.contains(point);
  }

  protected Rectangle getRoughRect()
  {
    // With no rotation the image is centred on the origin; an image 40x20 gives (-20,-10,40,20).
    if (getAngle() == 0)
    {
      int w = super.rootImage.getWidth(null);
      int h = super.rootImage.getHeight(null);
      return new Rectangle(-w/2,-h/2,w,h);
    }
    else
      return getRotatedRoughRect();
  }

  public void Initialize()
  {
    super.Initialize();
    // Only non-default sights are put on screen.
    if (!parent.isDefault())
    {
      putOnScreen();
      setGlobalLevel(100.0);
    }
  }

  public void rotate(double angle)
  {
    super.rotate(angle);
    ((TDipoleSourceElement)parent).setAngle(angle);
    setRedrawFlag(true);
  }

  public void setDrawSettings(boolean[] settings)
  {
    this.settings[0] = settings[0];
    this.settings[1] = settings[1];
  }

  /**
   * The first positioning pushes the location into the element's model copy and recomputes; later
   * moves are synced through the dragStopped and updateAfterLoading messages.
   */
  public void setRefPoint(int x,int y)
  {
    super.setRefPoint(x,y);
    if (isUnderConstruction)
    {
      isUnderConstruction = false;
      ((TDipoleSourceElement)parent).setRefPoint(x,y);
      ((TDipoleSourceElement)parent).recalc();
    }
  }

  protected void Show(Graphics gc)
  {
    super.Show(gc);
    gc.setColor(Color.black);
  }
}
