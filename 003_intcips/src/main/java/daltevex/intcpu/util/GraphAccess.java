package daltevex.intcpu.util;

import daltevex.intcpu.math.DoubleVector;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

//
// Some drawing utilities.
//
public class GraphAccess
{
  // Draws a 3D rectangle with the given coordinates and dimension.
  // The graphics context is used only for drawing.
  public static void draw3DRect(
    Graphics g, int x, int y, int w, int h, boolean isRisen)
  {
    // Negative sizes are made positive, so the rectangle always extends right and down from (x,
    // y).
    w = Math.abs(w);
    h = Math.abs(h);
    Color c = g.getColor();
    int r = c.getRed(), gr = c.getGreen(), b = c.getBlue();
    // The light shade doubles each channel, capped at 255; the dark shade halves it, e.g.
    // (100,200,50) gives (200,255,100) and (50,100,25).
    Color brightColor =
      new Color(2 * r > 255 ? 255 : 2 * r,
        2 * gr > 255 ? 255 : 2 * gr,
        2 * b > 255 ? 255 : 2 * b);
    Color darkColor = new Color(r / 2, gr / 2, b / 2);

    g.setColor(isRisen ? brightColor : darkColor);
    // The whole outline is drawn in the first shade. Then the bottom and right edges are drawn
    // over it in the other shade, giving the raised or sunken look.
    g.drawRect(x, y, w - 1, h - 1);

    g.setColor(isRisen ? darkColor : brightColor);
    g.drawLine(x + 1, y + h - 1, x + w - 1, y + h - 1);
    g.drawLine(x + w - 1, y + h - 1, x + w - 1, y);
    // The caller's colour is restored.
    g.setColor(c);
  }

  // Draws the 3D rectangle specified by a <code>Rectangle</code>object.
  public static void draw3DRect(Graphics g, Rectangle rect, boolean isRisen)
  {
    draw3DRect(g, rect.x, rect.y, rect.width, rect.height, isRisen);
  }

  // Draws a simple arrow with unique defaults and size.
  public static void drawArrow(
    Graphics g, int pOne_x, int pOne_y, int pTwo_x, int pTwo_y)
  {
    drawArrow(
      g, pOne_x, pOne_y, pTwo_x, pTwo_y, 1, Math.PI / 6, 10);
  }

  // Draws a simple arrow. The given graphic context is used only
  // for drawing.
  // <br>[pOne_x, pOne_y] - the first point
  // <br>[pTwo_x, pTwo_y] - the second point
  // - arrow points in the direction of the second point (from the first point
  //    to the second point)
  //
  // @param pos - the arrow position. Determines the position of arrow
  // on the line.
  // <br> pos = 0 - arrow appears in the first point
  // <br> pos = 1 - arrow appears in the second point
  // @param angle - the angle between the arrow and the line in radians
  public static void drawArrow(
    Graphics g,
    int pOne_x,
    int pOne_y,
    int pTwo_x,
    int pTwo_y,
    double pos,
    double angle,
    int lengh)
  {
    // Positions outside [0, 1] and zero-length lines draw nothing, not even the line itself.
    if ((pos > 1)
      || (pos < 0)
      || ((pOne_x == pTwo_x) && (pOne_y == pTwo_y)))
      return;

    g.drawLine(pOne_x, pOne_y, pTwo_x, pTwo_y);

    // The vector points back from the second point toward the first and is scaled to the barb
    // length; it is then rotated by +angle and -angle to make the two barbs.
    DoubleVector delta =
      new DoubleVector(pOne_x - pTwo_x, pOne_y - pTwo_y);
    delta.multiply(lengh / delta.abs());

    DoubleVector begin_of_arrow =
      new DoubleVector(
        pOne_x + (pTwo_x - pOne_x) * pos,
        pOne_y + (pTwo_y - pOne_y) * pos);
    delta.rotate(angle);
    g.drawLine(
      (int) (begin_of_arrow.x),
      (int) (begin_of_arrow.y),
      (int) (begin_of_arrow.x + delta.x),
      (int) (begin_of_arrow.y + delta.y));
    delta.rotate(-2 * angle);
    g.drawLine(
      (int) (begin_of_arrow.x),
      (int) (begin_of_arrow.y),
      (int) (begin_of_arrow.x + delta.x),
      (int) (begin_of_arrow.y + delta.y));
  }

  // Draws a simple hatch with an angle of 45 degrees and unique size.
  public static void drawHatch(
    Graphics g,
    int pOne_x, int pOne_y,
    int pTwo_x, int pTwo_y, boolean side)
  {
    drawHatch(
      g, pOne_x, pOne_y, pTwo_x, pTwo_y, side, Math.PI / 4, 5, 5);
  }

  // Draws a simple hatch. The given graphic context is used only for drawing.
  public static void drawHatch(
    Graphics g,
    int pOne_x, int pOne_y,
    int pTwo_x, int pTwo_y,
    boolean side,
    double dashAngle,
    int dashStep,
    int dashLength)
  {
    // Lines shorter than one pixel are skipped, which also keeps n from being zero when dashStep
    // is small.
    if (Utilites.distance(pOne_x, pOne_y, pTwo_x, pTwo_y) < 1)
      return;

    g.drawLine(pOne_x, pOne_y, pTwo_x, pTwo_y);
    // side chooses which side of the line the dashes lean toward.
    dashAngle = ((side) ? -1 : 1) * Math.abs(dashAngle);

    DoubleVector dashVector =
      new DoubleVector(pTwo_x - pOne_x, pTwo_y - pOne_y);
    dashVector.rotate(dashAngle);
    dashVector.normalize();
    dashVector.multiply(dashLength);

    int dashX = Utilites.round(dashVector.x);
    int dashY = Utilites.round(dashVector.y);

    DoubleVector baseLine =
      new DoubleVector(pTwo_x - pOne_x, pTwo_y - pOne_y);
    // The dash count is the length divided by dashStep, truncated. A line shorter than dashStep
    // gives n = 0, a division by zero, and no dashes.
    int n = (int) (baseLine.abs() / dashStep);
    baseLine.multiply(1 / (double) n);

    for (int i = 0; i < n; i++)
    {
      int xx = pOne_x + Utilites.round(baseLine.x * i);
      int yy = pOne_y + Utilites.round(baseLine.y * i);
      g.drawLine(xx, yy, xx + dashX, yy + dashY);
    }
  }

  // Draws a line with the specified coordinates and absolute width.
  public static void drawLine(
    Graphics g, int pOne_x, int pOne_y, int pTwo_x, int pTwo_y, int wdt)
  {
    if ((wdt <= 0) || ((pOne_x == pTwo_x) && (pOne_y == pTwo_y)))
      return;

    if (wdt == 1)
      g.drawLine(pOne_x, pOne_y, pTwo_x, pTwo_y);
    else
    {
      Polygon shape = new Polygon();
      double length = Utilites.distance(pOne_x, pOne_y, pTwo_x, pTwo_y);
      // The angle is negated before the rotations, which converts the vector's angle to the screen
      // coordinate system.
      double angle =
        (-1)
          * new DoubleVector(pTwo_x - pOne_x, pTwo_y - pOne_y).getAngle();
      // The band is centred on the line by starting half a width to one side; with an odd width,
      // integer division drops the extra pixel.
      DoubleVector origin = new DoubleVector(0, wdt / 2);
      DoubleVector along = new DoubleVector(length, 0);
      DoubleVector across = new DoubleVector(0, -wdt);

      origin.rotate(angle);
      along.rotate(angle);
      across.rotate(angle);

      int o_x = Utilites.round(origin.x) + pOne_x;
      int o_y = Utilites.round(origin.y) + pOne_y;
      int a_x = Utilites.round(along.x);
      int a_y = Utilites.round(along.y);
      int ac_x = Utilites.round(across.x);
      int ac_y = Utilites.round(across.y);

      shape.addPoint(o_x, o_y);
      shape.addPoint(o_x + ac_x, o_y + ac_y);
      shape.addPoint(o_x + ac_x + a_x, o_y + ac_y + a_y);
      shape.addPoint(o_x + a_x, o_y + a_y);
      shape.addPoint(o_x, o_y);

      g.fillPolygon(shape);
    }
  }

  // Draws a thick arrow with unique defaults and size. The given graphic
  // context is used only for drawing.
  public static void drawThickArrow( 
    Graphics g,
    int x1, int y1, int x2, int y2 )
  {
    drawThickArrow(
      g, g.getColor(), g.getColor(),
      x1, y1, x2, y2, 10, 5, 3);
  }

  // Draws a thick arrow with unique defaults and size. Color fill and
  // color border can be overridden. The given graphic context is used
  // only for drawing.
  public static void drawThickArrow( 
    Graphics g, 
    Color fillColor, Color borderColor,
    int x1, int y1, int x2, int y2 )
  {
    drawThickArrow(
      g, fillColor, borderColor,
      x1, y1, x2, y2, 10, 5, 3);
  }
  
  // Draws thick arrow. The given graphic context is used only for drawing.
  public static void drawThickArrow( 
    Graphics g, 
    Color fillColor, Color borderColor,
    int x1, int y1, int x2, int y2,
    int arrH, int arrW, int linW)
  {
    // direction
    double dx = x2 - x1;
    double dy = y2 - y1;
    double len = Math.sqrt( dx * dx + dy * dy );  // arrow length
    // The head is shortened to the arrow length when the arrow is shorter than arrH, e.g. len 6
    // with arrH 10 gives a head of 6.
    int arwDr = (len > arrH)? arrH : (int) Math.floor(len);

    // arrow first point coordinates
    double dx1 = dx * (len - arwDr) / len;
    double dy1 = dy * (len - arwDr) / len;
    int x = x1 + (int) Math.round(dx1);
    int y = y1 + (int) Math.round(dy1);

    // cos / sin
    double ca = dx / len;
    double sa = dy / len;

    // coordinates
    int xcoord[] = new int[7];
    int ycoord[] = new int[7];
    int i;

    // The points go around the outline: 0 and 6 are the shaft's tail corners at ±linW, 1 and 5 are
    // where the shaft meets the head, 2 and 4 are the barb tips widened to arrW, and 3 is the tip.
    xcoord[0] = -(int) Math.round( linW * sa );
    ycoord[0] = (int) Math.round( linW * ca );
    xcoord[1] = (int) Math.round( (len - arwDr) * ca + xcoord[0] );
    ycoord[1] = (int) Math.round( (len - arwDr) * sa + ycoord[0] );

    xcoord[2] = (int) Math.round( xcoord[1] - (arrW-linW) * sa );
    ycoord[2] = (int) Math.round( ycoord[1] + (arrW-linW) * ca );

    xcoord[3] = (int) Math.round( len * ca );
    ycoord[3] = (int) Math.round( len * sa );

    xcoord[6] = (int) Math.round( linW * sa );
    ycoord[6] = -(int) Math.round( linW * ca );
    xcoord[5] = (int) Math.round( (len - arwDr) * ca + xcoord[6] );
    ycoord[5] = (int) Math.round( (len - arwDr) * sa + ycoord[6] );

    xcoord[4] = (int) Math.round( xcoord[5] + (arrW-linW) * sa );
    ycoord[4] = (int) Math.round( ycoord[5] - (arrW-linW) * ca );

    // The outline is built relative to the origin, then moved to start at (x1, y1).
    for (i = 0; i < 7; i++)
    {
      xcoord[i] += x1;
      ycoord[i] += y1;
    }

    // Draw arrow
    g.setColor( fillColor );
    g.fillPolygon( xcoord, ycoord, 7 );

    g.setColor( borderColor );
    g.drawPolygon( xcoord, ycoord, 7 );
  }
  
  // Draws an arrow with a barb on one side of its head only: a shaft of width wdt from (x1, y1)
  // to (x2, y2), moved sideways by shift pixels, and one barb of length headLength at headAngle to
  // the shaft, on the clockwise side of the direction of the arrow when clockwise is true.
  public static void drawHalfArrow(
    Graphics g, int x1, int y1, int x2, int y2,
    int wdt, double headAngle, int headLength, double shift, boolean clockwise)
  {
    double dx = x2 - x1;
    double dy = y2 - y1;
    double len = Math.sqrt(dx * dx + dy * dy);
    if (len == 0)
      return;
    double ca = dx / len;
    double sa = dy / len;
    int sx = (int) Math.round(-sa * shift);
    int sy = (int) Math.round(ca * shift);
    x1 += sx; y1 += sy; x2 += sx; y2 += sy;
    drawLine(g, x1, y1, x2, y2, wdt);
    double h = Math.min(headLength, len);
    // screen y grows downward, so turning by +headAngle from the backward direction is clockwise
    double back = Math.atan2(-dy, -dx) + (clockwise ? -headAngle : headAngle);
    int bx = x2 + (int) Math.round(h * Math.cos(back));
    int by = y2 + (int) Math.round(h * Math.sin(back));
    drawLine(g, x2, y2, bx, by, wdt);
  }

  // Draws a thin arrow with unique defaults and size. The given graphic
  // context is used only for drawing.
  public static void drawThinArrow( 
    Graphics g,
    int x1, int y1, int x2, int y2 )
  {
    drawThinArrow( g, x1, y1, x2, y2, 10, 3 );
  }
  
  // Draws thin arrow. The given graphic context is used only for drawing.
  public static void drawThinArrow( 
    Graphics g,
    int x1, int y1, 
    int x2, int y2, 
    int arrH, int arrW )
  {
    // direction
    double dx = x2 - x1;
    double dy = y2 - y1;
    double len = Math.sqrt( dx * dx + dy * dy );  // arrow length
    int arwDr = (len > arrH)? arrH : (int) Math.floor(len);

    // arrow first point coordinates
    double dx1 = dx * (len - arwDr) / len;
    double dy1 = dy * (len - arwDr) / len;
    int x = x1 + (int) Math.round(dx1);
    int y = y1 + (int) Math.round(dy1);

    // line
    g.drawLine( x1, y1, x2, y2 );

    // cos / sin
    double ca = dx / len;
    double sa = dy / len;

    // triangle
    int[] xcoord = new int[3];
    int[] ycoord = new int[3];
    // The head triangle has its base at (x, y), half-width arrW across the line, and its tip arwDr
    // further along the line, which is the end point.
    xcoord[ 0 ] = (int) Math.round( x - arrW * sa );
    ycoord[ 0 ] = (int) Math.round( y + arrW * ca );
    xcoord[ 1 ] = (int) Math.round( x + arwDr * ca );
    ycoord[ 1 ] = (int) Math.round( y + arwDr * sa );
    xcoord[ 2 ] = (int) Math.round( x + arrW * sa );
    ycoord[ 2 ] = (int) Math.round( y - arrW * ca );
    g.fillPolygon( xcoord, ycoord, 3 );
  }
  
  // Draws a filled 3D rectangle with the given coordinates and dimension.
  // The given graphic context is used only for drawing.
  public static void fill3DRect(
    Graphics g, 
    int x, int y, 
    int w, int h, 
    boolean isRisen)
  {
    // Normalised here as well so that the fill covers the same area as the border.
    w = Math.abs(w);
    h = Math.abs(h);
    g.fillRect(x, y, w, h);
    draw3DRect(g, x, y, w, h, isRisen);
  }

  // Draws a filled 3D rectangle specified by a <code>Rectangle</code>
  // object.
  public static void fill3DRect(Graphics g, Rectangle rect, boolean isRisen)
  {
    // Unlike the int version, this fills using the rectangle's size as given, so a negative width
    // or height fills nothing while the border still uses the absolute size.
    g.fillRect(rect.x, rect.y, rect.width, rect.height);
    draw3DRect(g, rect.x, rect.y, rect.width, rect.height, isRisen);
  }
}
