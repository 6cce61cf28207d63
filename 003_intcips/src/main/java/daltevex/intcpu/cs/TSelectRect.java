/*
 * Draws a rubber-band selection rectangle. The caller sets clickPoint where the drag starts and
 * then calls updateRect with each pointer position; updateRect keeps that position inside the
 * current sight's host rectangle and stores the rectangle spanning both points with a non-negative
 * width and height. Contains always returns false, and getGlobalLevel returns a fixed 100000.0.
 */
package daltevex.intcpu.cs;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TSelectRect extends GEGraphObjectBase {

  /**
   * Fixed corner of the drag; updateRect measures from it.
   */
  public Point clickPoint = new Point(0,0);

  private int x;
  private int y;
  private int width;
  private int height;


  /**
   * Stays false until the first updateRect call.
   */
  public boolean isRectSet = false;


  public TSelectRect( SimInfoCLASS SimInfo ) {
    this.SimInfo = SimInfo;
  }



  //--------------------------------------------------------
  public boolean Contains(Point _point) {
  //--------------------------------------------------------
  //--------------------------------------------------------
      return false;
  }


  //--------------------------------------------------------
  public double getGlobalLevel() {
  //--------------------------------------------------------
  //--------------------------------------------------------
    return 100000.0;
  }


  //--------------------------------------------------------
  public Rectangle getRoughRect(){
  //--------------------------------------------------------
    return new Rectangle( x, y, width, height );
  }


  //-----------------------------------------------------
  public boolean isRectSet(){
  //-----------------------------------------------------
    return isRectSet;
  }


  //----------------------------------------------------------------
  public void Show(Graphics gc) {
  //----------------------------------------------------------------
    gc.setColor(SimInfo.applet.getForeground());
    // Drawn in the applet's foreground colour as an outline only.
    gc.drawRect( x, y, width, height );
  }


  //----------------------------------------------------------------
  public void updateRect( int dx, int dy ) {
  //----------------------------------------------------------------
    Rectangle rect = SimInfo.simulator.rootElement.getSight(
      SimInfo.simulator.sightMode).HostDoGetRoughRect();
    // Clamping example: with a host rectangle from x 0 to 200, a pointer at x 250 is treated as
    // 200.
    if ( dx < rect.x ) dx = rect.x;
    if ( dx > rect.x + rect.width ) dx = rect.x + rect.width;
    if ( dy < rect.y ) dy = rect.y;
    if ( dy > rect.y + rect.height ) dy = rect.y + rect.height;

    // Example: clickPoint (50,40) and pointer (20,90) give x 20, y 40, width 30 and height 50,
    // whatever the drag direction.
    x = Math.min( dx, clickPoint.x );
    y = Math.min( dy, clickPoint.y );
    width = Math.abs( dx - clickPoint.x );
    height = Math.abs( dy - clickPoint.y );
    isRectSet = true;
  }

}
