/*
 * Draws a net force as a filled seven-point outline. The shaft spans WIDTH pixels on each side of
 * the line from the origin, and the head widens to ARROW_WIDTH. Optional length and angle text
 * appears beside the tip. The class keeps DEffortSight's scaling, hit box and label but replaces
 * Show.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;

public class DNetSight extends DEffortSight
{
  public static final double WIDTH = 2.1;
  public static final double ARROW_LENGTH = 14;
  public static final double END_LENGTH = 16.8;
  public static final double ARROW_WIDTH = 5.8;

  // конструктор(хотя просто создаем инстанс)
  public DNetSight(Point rp, SimInfoCLASS SimInfo)
  {
    super(rp, SimInfo);
  }

  protected void Show(Graphics gphx)
  {
    if(length<=5)
      return;

    double cos_alpha = Math.cos(PI*alpha/180);
    double sin_alpha = Math.sin(PI*alpha/180);

    // cтроим видимую часть       /////////////////////////////////////////////
    int[] x = new int[7];
    int[] y = new int[7];

    // узловые точки
    int xx = (int)Math.round(kx*length * cos_alpha);
    // Unlike in the parent, yy stays positive here and is negated where it is used, in y[3] and in
    // the text position.
    int yy = (int)Math.round(ky*length * sin_alpha);
    double x0 = (kx*length-ARROW_LENGTH)*cos_alpha;
    double y0 = -(ky*length-ARROW_LENGTH)*sin_alpha;
    double x0c = (kx*length-END_LENGTH)*cos_alpha;
    double y0c = -(ky*length-END_LENGTH)*sin_alpha;

    // отн вектора
    double dy = WIDTH*cos_alpha;
    double dx = WIDTH*sin_alpha;
    double dyy = ARROW_WIDTH*cos_alpha;
    double dxx = ARROW_WIDTH*sin_alpha;

    // пишем массивы
    x[0] = (int)Math.round(dx);
    y[0] = (int)Math.round(dy);
    x[6] = (int)Math.round(-dx);
    y[6] = (int)Math.round(-dy);

    x[1] = (int)Math.round(x0 + dx);
    y[1] = (int)Math.round(y0 + dy);

    x[5] = (int)Math.round(x0 - dx);
    y[5] = (int)Math.round(y0 - dy);

    x[2] = (int)Math.round(x0c + dxx);
    y[2] = (int)Math.round(y0c + dyy);

    x[4] = (int)Math.round(x0c - dxx);
    y[4] = (int)Math.round(y0c - dyy);

    x[3] = xx;
    y[3] = -yy;

    // рисуем по точкам        ////////////////////////
    gphx.setColor(color);
    gphx.fillPolygon(x, y, 7);

    gphx.setFont(new Font("sserif", Font.PLAIN, 9));

    String add = "";
    if(showlength)
      add = ""+(int) length;

    if(showangle)
      add = ""+(int) alpha + "'";

    // Both flags together, or resizing alone, show length and angle together and override the
    // single-value text above.
    if(showangle && showlength || isResizing)
      add = ""+(int) length + " " + (int) alpha + "'";

    if(showangle || showlength || isResizing)
    {
      // The text sits 10 pixels from the tip; at 0 degrees that is directly above it.
      int newx = (int)Math.round(xx  + 10*sin_alpha);
      int newy = (int)Math.round(yy  + 10*cos_alpha);
      gphx.drawString(add, newx, -newy);
    }
  }
}
