/*
 * Curved mirror obstacle. Element 0 of bound is a MirrorBoundSegment holding focus and diameter.
 * Element 1 is a flat line with codes 0,0 placed from the current width, and physicalObject is an
 * engine Mirror given focus and radius. Setters update element 0 first, then rebuild the flat line
 * from the new values. Widths are the sagitta r − √(r² − (d/2)²) of an arc over the diameter d.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Point;

public class Mirror extends Obstacle
{
  public final int maxCurvature = 200;
  public final int minCurvature = 50;

  public Mirror(int x, int y, int focus, int diameter, boolean ideal)
  {
    super(x,y);
    physicalObject = new daltevex.intcpu.engine.lnc.Mirror(refPoint.x,refPoint.y,focus,diameter/2);
    bound.setRefPoint(x,y);
    bound.addElement(new MirrorBoundSegment(x,y,focus,diameter,ideal));
    int dx = 3;
    // With a negative focus the flat line moves out by the mirror's width.
    if (focus < 0) dx = getWidth() + 3;
    bound.addElement(new SimpleBoundSegment(x+dx,y-diameter/2,x+dx,y+diameter/2,0, 0,1,1));
  }

  /**
   * Arc of radius r centred at (-r, 0) with its middle point at (-2r, 0), 20 fixed steps either
   * side.
   */
  public Point[] createLeftCircleRegion()
  {
    double radius = getCurvatureRadius();
    int x = -(int)radius;
    int y = 0;
    Point[] shape = new Point[41];
    int i;
    for (i=-20;i <= 20;i++)
    {
      double angle = 0.017444444444444446;
      shape[i+20] = new Point((int)(-radius*Math.cos(angle*i) + x), (int)(radius*Math.sin(angle*i) + y));
    }
    return shape;
  }

  public Point[] createRightCircleRegion()
  {
    double radius = getCurvatureRadius();
    int x = -(int)radius;
    int y = 0;
    Point[] shape = new Point[41];
    double diameter = ((MirrorBoundSegment)bound.elementAt(0)).diameter;
    // Step size that makes the outer points sit at half the diameter from the axis; it needs
    // diameter/2 ≤ |radius|.
    double angle = Math.asin((diameter/2)/radius)/20.0;
    // x is positive only for a negative radius, and then the centre moves back by the sagitta.
    x -= x>0?Math.abs(radius)-Math.sqrt(radius*radius-diameter*diameter/4):0;
    int i;
    for (i=-20;i <= 20;i++)
    {
      shape[i+20] = new Point((int)(radius*Math.cos(angle*i) + x), (int)(radius*Math.sin(angle*i) + y));
    }
    return shape;
  }

  public double getCurvatureRadius()
  {
    return ((MirrorBoundSegment)bound.elementAt(0)).getCurvatureRadius();
  }

  public int getFocus()
  {
    return ((MirrorBoundSegment)bound.elementAt(0)).getFocus();
  }

  public int getMaxWidth()
  {
    double r = maxCurvature;
    double d = ((MirrorBoundSegment)bound.elementAt(0)).getDiameter()/2;
    // Example: r 200 and diameter 100 give 200 − √37500 ≈ 6.4, returned as 6. getMinWidth with r
    // 50 and the same diameter gives 50.
    return (int)Math.abs(r - Math.sqrt(r*r - d*d));
  }

  public int getMinWidth()
  {
    double r = minCurvature;
    double d = ((MirrorBoundSegment)bound.elementAt(0)).getDiameter()/2;
    return (int)Math.abs(r - Math.sqrt(r*r - d*d));
  }

  public int getWidth()
  {
    double r = Math.abs(getCurvatureRadius());
    double d = ((MirrorBoundSegment)bound.elementAt(0)).getDiameter()/2;
    return (int)Math.abs(r - Math.sqrt(r*r - d*d));
  }

  public void setDiameter(int diameter)
  {
    int x = refPoint.x;
    int y = refPoint.y;
    ((MirrorBoundSegment)bound.elementAt(0)).setDiameter(diameter);
    int dx = 3;
    // getWidth reads the diameter just set, so the mirror segment must be updated first.
    if (getFocus() < 0) dx = getWidth() + 3;
    ((SimpleBoundSegment)bound.elementAt(1)).set(x+dx,y-diameter/2,x+dx,y+diameter/2,0, 0,1,1);
    ((daltevex.intcpu.engine.lnc.Mirror)physicalObject).setRadius(diameter/2);
  }

  public void setFocus(int focus)
  {
    ((MirrorBoundSegment)bound.elementAt(0)).setFocus(focus);
    ((daltevex.intcpu.engine.lnc.Mirror)physicalObject).focus = focus;
    // Focus is already written to the segment and engine mirror, so getFocus and getWidth below
    // see the new curvature.
    int x = refPoint.x;
    int y = refPoint.y;
    int dx = 3;
    if (getFocus() < 0) dx = getWidth() + 3;
    int diameter = (int)((MirrorBoundSegment)bound.elementAt(0)).getDiameter();
    ((SimpleBoundSegment)bound.elementAt(1)).set(x+dx,y-diameter/2,x+dx,y+diameter/2,0, 0,1,1);
  }

  /**
   * Changes only the bound segment; the engine mirror is not updated.
   */
  public void setIdeal(boolean ideal)
  {
    ((MirrorBoundSegment)bound.elementAt(0)).ideal = ideal;
  }

  public void setWidth(int width)
  {
    double d = ((MirrorBoundSegment)bound.elementAt(0)).getDiameter()/2;
    double w = (double)width;
    // A zero width would divide by zero, so the mirror is left unchanged.
    if (w == 0) return;
    // Inverse of the sagitta formula: width 6 and half diameter 50 give r = 2536/12 ≈ 211, and
    // setFocus receives a quarter of that, 52.
    double r = (w*w + d*d)/2/w;
    setFocus((int)(r/4));
  }

}
