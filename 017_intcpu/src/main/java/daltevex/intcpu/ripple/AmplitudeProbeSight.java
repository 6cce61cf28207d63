/*
 * Draws the probe as a one-pixel line with a crosshair at its free end. Hot spot 1 is the probing
 * point: its global position feeds the amplitude lookup, and moving it flags the meter's sight for
 * redraw so the reading follows the cursor. Hot spot 0 gets status 1, and the sight's own
 * reference point is pinned at (23, 0).
 */
package daltevex.intcpu.ripple;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.util.LineSight;

public class AmplitudeProbeSight extends LineSight {
  public AmplitudeProbeSight(TElementBase _parent) {
	super(_parent);
	setWidth(1);
  }

  protected void fillHotSpotsVector() {
    super.fillHotSpotsVector();
    getHotSpot(0).setStatus(1);
  }
    
  public Point getGlobalRefPointOfProbe() {
    return ((GEGraphObjectBase) getHotSpot(1)).getGlobalRefPoint();
  }
  
  protected Rectangle getRoughRect() {
	Rectangle r = super.getRoughRect();
	// The bounds grow by 5 pixels on each side, which leaves room for the 4-pixel crosshair arms.
	return new Rectangle(r.x - 5, r.y - 5, r.width + 10, r.height + 10);
  }
  
  /**
   * Moves of any hot spot other than 1 are ignored but still reported as handled.
   */
  public boolean moveHotSpot(int hotSpotPos, Point mp) {
	/*
	 * Updating because coordinates of probing cursor has changed
	 */
	if (hotSpotPos == 1) {
	  super.moveHotSpot(hotSpotPos, mp);
	  TElementBase meterElement = parent.getElParent();
	  GEGraphObjectBase meterSight = (GEGraphObjectBase) meterElement.getSight(0);
	  meterSight.setRedrawFlag(true);
	}
	return true;
  }
  
  public void setRefPoint(int x, int y) {
	// The requested x and y are discarded. (23, 0) is the centre of the dark circle that
	// AmplitudeMeterSight draws.
	super.setRefPoint(23, 0);
  }
  
  protected void Show(Graphics g) {
	super.Show(g);
	
	int HotSpotWidth = 4;
	Point h1 = ((TGraphObjectBase) getHotSpot(1)).getRefPoint();
	g.setColor(Color.black);
	
	// The crosshair spans 9 pixels each way, centred on hot spot 1.
	g.drawLine(h1.x - HotSpotWidth, h1.y, h1.x + HotSpotWidth, h1.y);
	g.drawLine(h1.x, h1.y - HotSpotWidth, h1.x, h1.y + HotSpotWidth);
  }
}
