/*
 * On-screen picture of a magnet drawn from magnet1.gif that can be rotated and dragged. rotate
 * passes each new angle to the owning TMagneticSourceElement and marks the picture for redraw,
 * while only the first setRefPoint pushes the position into the element; later moves reach it
 * through the element's drag and load messages.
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

public class TMagneticSourceSight extends TRotatablePictureSight
{

  /**
   * Two drawing flags, both true at first; setDrawSettings copies only the first two entries of
   * its argument.
   */
  protected boolean[]       settings = new boolean[2];
  private boolean           isUnderConstruction = true;

  public TMagneticSourceSight(TElementBase _parent)
  {
      super(_parent, "magnet1.gif");

        settings[0] = true;
        settings[1] = true;
        this.setGlobalLevel(100);

  }

  public boolean Contains(Point point)
  {
    // Mirrors the rectangle's top-left corner through the origin to build four corners, so x=-20,
    // y=-10 gives a 40 by 20 outline, then rotates it by the current angle before testing the
    // point.
    Rectangle r = baseRoughRect;
    Polygon p = new Polygon();
    p.addPoint(r.x, r.y);
    p.addPoint(-r.x, r.y);
    p.addPoint(-r.x, -r.y);
    p.addPoint(r.x,-r.y);
    TRotatableSight.rotatePolygon(p, getAngle());
    return p.contains(point);
  }

  protected Rectangle getRoughRect()
  {
    // Unrotated, the bounds are the image size centred on the reference point; a 40 by 20 image
    // gives (-20, -10, 40, 20).
    if (getAngle() == 0)
    {
      int w = super.rootImage.getWidth(null);
      int h = super.rootImage.getHeight(null);
      return new Rectangle(-w / 2, -h / 2, w, h);
    }
    return this.getRotatedRoughRect();
  }

  public void Initialize()
  {
    super.Initialize();

    if (!(parent.isDefault()))
    {
      putOnScreen();
        this.setGlobalLevel(100);
    };
  };

  public void rotate(double angle)
  {
    super.rotate(angle);
    ((TMagneticSourceElement)this.parent).setAngle(angle);
    this.setRedrawFlag(true);
  }

  public void setDrawSettings(boolean[] settings)
  {
    this.settings[0] = settings[0];
    this.settings[1] = settings[1];
  }

  public void setRefPoint(int x, int y)
  {
    super.setRefPoint(x, y);
    if (isUnderConstruction)
    {
      isUnderConstruction = false;
      ((TMagneticSourceElement)parent).setRefPoint(x, y);
      ((TMagneticSourceElement)parent).recalc();
    }
  }

  protected void Show(Graphics gc)
  {
      super.Show(gc);
      // Leaves the graphics colour set to black after the picture is drawn.
      gc.setColor(Color.black);
  }

}
