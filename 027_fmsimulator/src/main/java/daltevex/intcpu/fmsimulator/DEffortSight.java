/*
 * Draws a force as a line with a triangular head from the local origin, with a floating label near
 * the tip. The length is scaled by kx and ky, the angle alpha is in degrees, and y is negated so
 * that positive angles point up on screen. getRoughRect bounds the arrow plus a margin, and
 * Contains narrows a hit inside that box to a thin band along the shaft. placeLabel puts the label
 * at the tip. Show skips arrows of length 5 or less, and also skips them when toShow is off.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class DEffortSight extends GEGraphObjectBase
{
  // конструктор(хотя просто создаем инстанс)
  public DEffortSight(Point rp, SimInfoCLASS SimInfo)
  {
    super(rp);
    this.SimInfo = SimInfo;

    label = new FloatLabel(new Point(0, 0), SimInfo);
    label.gParent = this;
    addGChild(label);
  }

  public double length;
  public double alpha;
  public boolean showlength;
  public boolean showangle;
  public boolean showlabel;
  public boolean isResizing;
  public double kx = 3;
  public double ky = 3;

  // методы
  // курсорное взаим - inherits from base class
  public boolean Contains(Point point)
  {
    Rectangle rect = getRoughRect();
    if(point.x>=rect.x && point.x<=rect.x+rect.width)
      if(point.y>=rect.y && point.y<=rect.y+rect.height)
      {
        // проверка
        final double PI = Math.PI;
        // Tip offset from the reference point, computed the same way as in getRoughRect.
        double xx = kx*length*Math.cos(alpha*PI/180);
        double yy = -ky*length*Math.sin(alpha*PI/180);

        // Horizontal arrow: the point must be on the tip's side of the origin, no farther out than
        // the tip, and within 2 pixels vertically.
        if(((int)yy)==0)
          if((((int)xx) * point.x >= 0) && Math.abs((int)xx)>=Math.abs(point.x) && Math.abs(point.y)<=2)
            return true;
          else
            return false;

        if(((int)xx)!=0)
        {
          // Slope of the shaft; a point hits when it is on the tip's side in x and within 3 pixels
          // of y = k*x. Example: alpha 45, length 10, kx = ky = 3 gives k = -1, so the point (10,
          // -9) hits.
          double k = yy/xx;
          if(((int)xx * point.x >= 0) && Math.abs(point.x*k-point.y)<3)
            return true;
          else
            return false;
        }
        else
          if(((int)yy * point.y >= 0) && Math.abs(point.y)<=Math.abs((int)yy) && Math.abs(point.x)<=3)
            return true;
          else
            return false;
      }

    return false;
  }

  public Rectangle getRoughRect()
  {
    final double PI = Math.PI;

    int x=0, y=0, w=0, h=0;

    int xx = (int)(kx*length*Math.cos(alpha*PI/180));
    int yy = -(int)(ky*length*Math.sin(alpha*PI/180));

    // Adds fixed margins around the shaft. Example: length 10 at 0 degrees with kx 3 gives xx 30
    // and yy 0, so the box is (-10, -20, 86, 30).
    w = Math.abs(xx) + 48 + 8;
    h = Math.abs(yy) + 20 + 10;
    if(xx>=0) x=-10; else x=-Math.abs(xx) - 10;
    if(yy>=0) y=-20; else y=-Math.abs(yy) - 20;
    
    // While resizing, the box grows by 20 pixels left and right and by 10 above and below.
    if(isResizing)
      return new Rectangle(x-20, y-10, w+40, h+20);
    else
      return new Rectangle(x, y, w, h);
  }

  // Отрисовка элементов   /////////////////////////////////

  // label
  public FloatLabel label;
  public void placeLabel()
  {
    double cos_alpha = Math.cos(Math.PI*alpha/180);
    double sin_alpha = Math.sin(Math.PI*alpha/180);

    int x = (int)Math.round(length*kx * cos_alpha);
    int y = -(int)Math.round(length*ky * sin_alpha);
    
       // When the tip is at or above the origin, the label is lifted by its own height so that it
       // sits over the tip; below the origin, its top starts at the tip.
       int sign = (y>0?0:-1);
       label.setRefPoint(x, y+sign*label.height);
    
    label.setRedrawFlag(true);
  }

  public Color color = Color.black;
  public void setColor(Color c)
  {
    color = c;
    label.setColor(c);
  }

  public boolean toShow = true;

  public void setLabel(String str, boolean show)
  {
    // Lengths under 5 always hide the label.
    if(length<5) show = false;

    label.setString(str, show);
  }

  public void setResizingFlag(boolean f)
  {
    isResizing = f;
  }

  // общие показы для сил
  public final double PI = Math.PI;

  protected void Show(Graphics gphx)
  {
    if(!toShow)
      return;

    if(length<=5)
      return;

    double cos_alpha = Math.cos(PI*alpha/180);
    double sin_alpha = Math.sin(PI*alpha/180);

    // cтроим видимую часть       /////////////////////////////////////////////

    // узловые точки
    int xx = (int)Math.round(kx*length * cos_alpha);
    int yy = -(int)Math.round(ky*length * sin_alpha);
    // The head's base lies 10 pixels back from the tip. dx and dy are a 3-pixel offset
    // perpendicular to the shaft, so the triangle is 6 pixels wide.
    double x0 = (kx*length-10)*cos_alpha;
    double y0 = -(ky*length-10)*sin_alpha;

    // отн вектора
    double dy = 3*cos_alpha;
    double dx = 3*sin_alpha;

    // пишем массивы
    int[] pointx = new int[3];
    int[] pointy = new int[3];
    pointx[0] = xx;
    pointy[0] = yy;

    pointx[1] = (int)Math.round(x0 + dx);
    pointy[1] = (int)Math.round(y0 + dy);

    pointx[2] = (int)Math.round(x0 - dx);
    pointy[2] = (int)Math.round(y0 - dy);

    // рисуем по точкам        ////////////////////////
    gphx.setColor(color);

    gphx.setFont(new Font("sserif", Font.PLAIN, 9));
    gphx.drawLine(0, 0, xx, yy);
    gphx.fillPolygon(pointx, pointy, 3);
  }
}
