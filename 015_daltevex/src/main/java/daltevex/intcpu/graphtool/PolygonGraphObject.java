/*
 * Drawable polygon that can be reshaped as a centered rectangle, rotated, filled and outlined in
 * its own colors. It starts as a single point at the origin and stays invisible until toShow(true)
 * is called. becameLine rebuilds the shape from scratch and reapplies the stored angle, while
 * setAngle rotates the current shape. The order of these calls therefore decides the final pose.
 */
package daltevex.intcpu.graphtool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TRotatableSight;

public class PolygonGraphObject extends GEGraphObjectBase
{

 Polygon p;
 /**
  * Kept so that becameLine can rotate a freshly built shape to the last angle set.
  */
 double alpha = 0; // angle in radians
 public Color color = Color.black;
 public Color boundsColor = Color.black;
 boolean fill = true;
 boolean show = false;

 public PolygonGraphObject(SimInfoCLASS SimInfo, Point refPoint)
  {
   super(refPoint);
   this.SimInfo = SimInfo;
   p = new Polygon(new int[]{0},new int[]{0},1);
  }

 public PolygonGraphObject(SimInfoCLASS SimInfo, Point refPoint, int[] xpoints, int[] ypoints, int npoints)
 {
  this (SimInfo, refPoint);
  p = new Polygon(xpoints, ypoints, npoints);
 }

 public PolygonGraphObject(SimInfoCLASS SimInfo, Point refPoint, Polygon p)
 {
  this (SimInfo, refPoint);
  this.p = p;
 }

 public synchronized void becameLine(int length, int width) {
   // Integer halving truncates, so length 5 gives x from -2 to 2 and an odd size loses a pixel.
   int[] xpoints = {-length/2, length/2, length/2, -length/2};
   int[] ypoints = {-width/2, -width/2, width/2, width/2};
   p = new Polygon(xpoints, ypoints, 4);
   TRotatableSight.rotatePolygon(p, alpha);
   setRedrawFlag(true);
 }

 public boolean Contains(Point point) {return p.contains(point);}

 public Rectangle getRoughRect() {return p.getBounds();}

 public void setAngle(double alpha) {
  // Rotates the current points before recording the angle, so a later becameLine can reapply it.
  TRotatableSight.rotatePolygon(p, alpha);
  this.alpha = alpha;
  setRedrawFlag(true);
 }

 /**
  * Unlike the other setters, this requests no redraw and does not reapply alpha.
  */
 public void setPolygon(Polygon p) {this.p = p;}

 protected void Show(Graphics g) {
  if (!show) return; // this.toShow(false) was invoked
  if (fill) {
    g.setColor(color);
    g.fillPolygon(p);
  }
  g.setColor(boundsColor);
  g.drawPolygon(p);
 }

 public void toShow(boolean show) {
   this.show = show;
   setRedrawFlag(true);
 }


}
