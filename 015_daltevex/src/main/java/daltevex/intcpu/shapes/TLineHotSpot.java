/*
 * A hot spot at one end of a line that, when a drag starts, re-anchors its linked sight's click
 * point at the line's other end.
 */
package daltevex.intcpu.shapes;

import java.awt.Point;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

public class TLineHotSpot extends THotSpot {
	TLineShapeSightBase sight;
	boolean beginChanged=false;
	public TLineHotSpot(boolean filled, TOperationRegion newregion,String newZpart) {
		super(filled, newregion, newZpart);
	}
	// Moves the sight's click point to the opposite end of the line and flips fromClick if it changed.
	public void rfStartMoving(){

		// Nothing happens until setSlaveSight links a sight. The old click point is copied so that
		// fromClick flips only on a real change; a hot spot that is neither end 0 nor end 1
		// changes nothing.
		if (sight == null) return;
	Point clk = new Point(0,0);
	clk.x = sight.clickPoint.x;
	clk.y = sight.clickPoint.y;
	if (this.equals(sight.getHotSpot(0))) {
		sight.clickPoint.x=sight.getHotSpot(1).getRefPoint().x;
		sight.clickPoint.y=sight.getHotSpot(1).getRefPoint().y;
	};
	if (this.equals(sight.getHotSpot(1))) {
		sight.clickPoint.x=sight.getHotSpot(0).getRefPoint().x;
		sight.clickPoint.y=sight.getHotSpot(0).getRefPoint().y;
	};
	if (clk.x !=sight.clickPoint.x || clk.y!=sight.clickPoint.y) sight.fromClick = !sight.fromClick;
	}
	public void setSlaveSight(TLineShapeSightBase sight){
		this.sight=sight;
		
	}
}
