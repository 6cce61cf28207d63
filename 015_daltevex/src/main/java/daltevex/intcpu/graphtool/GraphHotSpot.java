/*
 * Draws a small draggable gray handle, either a 4×10 bar when horizontal or a 10×4 bar otherwise,
 * and its hit test matches the drawn bar. When a drag starts it resets the parent graph sight's
 * last position and sets precision 2 on both the sight's x scale and the owning graph element. It
 * then takes itself off screen. When the drag ends it puts itself back, resets the last position
 * again and asks for a redraw.
 */
package daltevex.intcpu.graphtool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

public class GraphHotSpot extends THotSpot
{ 
  Color hsColor = new Color(127,127,127);
  protected boolean isHorizontal = true;
  
  public GraphHotSpot(boolean hidden, TOperationRegion opRegion, String uniqueName, boolean isHrz)
      {super(hidden, opRegion, uniqueName); isHorizontal = isHrz; }
  
  public boolean Contains(Point point)
  {
    if (isHorizontal) return new Rectangle(-2, -5, 4, 10).contains(point);
    else return new Rectangle(-5, -2, 10, 4).contains(point);
  }

  /**
   * The rough rect is 10×10, so it covers the bar in either orientation.
   */
  public Rectangle getRoughRect()
       { return new Rectangle(-5, -5, 10, 10);}
       
  public boolean isUndoMovingDisabled() {return true;}

  public void rfEndMoving() {
    if (isHidden()) putOnScreen(); 
    ((TGraphSight)gParent).resetLastPos();
    setRedrawFlag(true);
  }

  public void rfStartMoving() {
    ((TGraphSight)gParent).resetLastPos();
    ((TGraphSight)gParent).xscale.setPrecision(2);
    ((TGraphElement)((TGraphSight)gParent).parent).precision.setValue(2);
    // It is removed only while visible, and rfEndMoving puts it back only while hidden, so the two
    // calls stay paired.
    if (!isHidden())
      removeFromScreen(); 
  }

  protected void Show(Graphics g) { 
   if (isHorizontal) {
     g.setColor(Color.black);
     g.drawRect(-2, -5, 4, 10);
     g.setColor(hsColor);
     g.fillRect(-2, -5, 4, 10);
   }
   else {
     g.setColor(Color.black);
     g.drawRect(-5, -2, 10, 4);
     g.setColor(hsColor);
     g.fillRect(-5, -2, 10, 4);
   }
  }
 
}
