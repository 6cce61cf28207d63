/*
 * Draws a flag as a thick rod with a ball at one end, centred on the sight's origin and tilted by
 * the angle that TFlagElement.message passes in. setAngle turns that angle into the rod's
 * half-vector xx, yy, rebuilds the bounding rectangle and moves the four hot spots to its corners.
 * Show draws from the same offsets and colours the flag from the parent pail's charge, while
 * getCorrectRefPoint shifts the pail's flag position by xx, yy.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.calculators.Rotator;

public class TFlagSight extends TENMSightBase {
  private Rectangle rect = new Rectangle(-2, -20, 2, 20);
  /**
   * Before the first setAngle the half-vector is (0, 40), the full length.
   */
  private int xx=0, yy=40, length=40;

  //-----------------------------------------------------------------------------------------------------
  public TFlagSight(TElementBase aparent) {
	super(aparent);
  }
  public Point getCorrectRefPoint(int ww, int hh) {
	  Point pp = ((TFlagElement) parent).getPosition(ww,hh);
	  return new Point(pp.x + xx, pp.y + yy);
  }
  protected Rectangle getRoughRect() {
	// Returns a copy, so callers cannot alter the stored rectangle.
	return new Rectangle(rect.x, rect.y, rect.width, rect.height);
  }
  public void setAngle(double angle) {
    xx = Rotator.getX(length, angle); yy = Rotator.getY(length, angle);
	// Each side gets a 2-pixel margin: for example, xx = 3 and yy = 39 give rect (-5, -41, 10, 82)
	// and hot spots at (-7, -43), (7, -43), (7, 43) and (-7, 43).
	int aXX = Math.abs(xx)+2; int aYY = Math.abs(yy)+2;
	rect = new Rectangle(-aXX, -aYY, aXX*2, aYY*2);
	((GEGraphObjectBase) getHotSpot(0)).setRefPoint(rect.x - 2, rect.y - 2);
	((GEGraphObjectBase) getHotSpot(1)).setRefPoint(rect.x + rect.width + 2, rect.y - 2);
	((GEGraphObjectBase) getHotSpot(2)).setRefPoint(rect.x + rect.width + 2, rect.y + rect.height + 2);
	((GEGraphObjectBase) getHotSpot(3)).setRefPoint(rect.x - 2, rect.y + rect.height + 2);
	setRefPoint(getRefPoint().x, 0);
  }
  protected void Show(Graphics g) {
    double charge = ((TPailElement) parent.getElParent()).getCharge(((TFlagElement) parent).getSide());
    g.setColor(Color.black);
    // A charge of 0.5 or less, any mode other than run, or a pail with model view off leaves the
    // flag black.
    if (Math.abs(charge) > 0.5) {
	  boolean isModelView = ((TPailElement) parent.getElParent()).isModelView();
	  if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun && isModelView) {
	    if (charge > 0) {
		  g.setColor(Color.red);
		} else if (charge < 0) {
          g.setColor(Color.blue);
		}
	  }
	}
	// The ball sits at (-xx, -yy), the end opposite (xx, yy). The three lines are shifted by -1, 0
	// and +1 pixel in x, which makes the rod three pixels wide.
	g.fillOval(-4 - xx, -4 - yy, 8, 8);
	g.drawLine(-xx - 1 , -yy, xx - 1, yy);
	g.drawLine(-xx, -yy, xx, yy);
	g.drawLine(-xx + 1, -yy, xx + 1, yy);
  }
}
