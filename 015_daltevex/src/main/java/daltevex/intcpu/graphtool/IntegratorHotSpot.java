/*
 * Red marker handle drawn as a vertical line with a small arrow. The arrow points right when the
 * reference point's x is positive and left otherwise. Its operation region is a 2000×2000 square
 * around the origin. Starting a drag hides the parent integrator sight's area, and ending the drag
 * shows it again.
 */
package daltevex.intcpu.graphtool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;

public class IntegratorHotSpot extends THotSpot
{

 public IntegratorHotSpot(boolean hidden, String uniqueName)
 { super(hidden, new TRectOperationRegion(-1000,-1000,2000,2000), uniqueName);}

 public boolean Contains(Point p) { return this.getRoughRect().contains(p);}

 public Rectangle getRoughRect() {return new Rectangle(-5,0,10,12);}

 public void rfEndMoving(){((TIntegratorSight)gParent).unhideArea();}

 public void rfStartMoving () {((TIntegratorSight)gParent).hideArea();}

 public void Show(Graphics g) {
   g.setColor(Color.red);
   Rectangle r = getRoughRect();
   // Because the rect's y is 0, this line runs from y 0 to y 12, and the arrow sits at its
   // midpoint, y 6.
   g.drawLine(0, r.y, 0, r.height); // vertical red line
   if (getRefPoint().x > 0) {
     g.drawLine(0,r.height/2,5,r.height/2);
     g.drawLine(5,r.height/2,3,r.height/2-2);
     g.drawLine(5,r.height/2,3,r.height/2+2);
   }
   else {
     g.drawLine(0,r.height/2,-5,r.height/2);
     g.drawLine(-5,r.height/2,-3,r.height/2-2);
     g.drawLine(-5,r.height/2,-3,r.height/2+2);
   }
 }

}
