/*
 * Polygon that keeps base coordinates and separate current coordinates. Drawing, filling, hit
 * testing and bounds all use the current ones. rotate always recomputes them from the base, so
 * successive rotations replace each other rather than add up.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class RotatablePolygon{
  public int xBase[], yBase[], x[], y[], npoints;
  
  protected RotatablePolygon(){
    npoints = 0;
  }

  /**
   * The base arrays are the caller's arrays and are used as they are; only the current arrays are
   * new.
   */
  public RotatablePolygon(int xx[], int yy[], int np){
    xBase = xx;
    yBase = yy;
    npoints = np;
    x = new int[npoints];
    y = new int[npoints];
    
    for (int i=0; i < np; i++){
      x[i] = xBase[i];
      y[i] = yBase[i];
    }

  }
  
  public boolean contains(Point point){
    return((new Polygon(x, y, npoints)).contains(point));
  }
  
  public void draw(Graphics g, Color color){
    g.setColor(color);
    g.drawPolygon(x, y, npoints);
  }
  
  public void fill(Graphics g, Color color){
    g.setColor(color);
    g.fillPolygon(x, y, npoints);
  }
  
  public Rectangle getBounds(){
    return((new Polygon(x, y, npoints)).getBounds());
  }
  
  /**
   * Rotates about the origin by -angle radians and truncates toward zero: with angle π/2, base
   * point (10, 0) becomes (0, 10).
   */
  public void rotate(double angle){
    double
      sinus = Math.sin(-angle),
      cosinus = Math.cos(-angle);
  
      
    for (int i = 0; i < npoints; i++){
      x[i] = (int) (xBase[i] * cosinus + yBase[i] * sinus);
      y[i] = (int) (-xBase[i] * sinus + yBase[i] * cosinus);
    }
  }
}
