/*
 * Round handle drawn as a dot inside a ring, black in sight mode 0 and gray otherwise, and not
 * drawn at all when hidden.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

public class ESHotSpot extends THotSpot {

	public ESHotSpot(boolean _isHidden, TOperationRegion or, String uName) {
		super(_isHidden, or, uName);
	}

	/**
	 * Accepts x and y each from −4 to 8 inclusive.
	 */
	protected boolean Contains(Point _point) {
		if (!(_point.x < -4 || _point.x > 8))
			if (!(_point.y < -4 || _point.y > 8))
				return true;
		return false;
	}

	protected Rectangle getRoughRect() {
		return new Rectangle(-4, -4, 8, 8);
	}

	protected void Show(Graphics gc) {
		if (isHidden())
			return;
		if (SimInfo.simulator.sightMode == 0)
			gc.setColor(Color.black);
		else
			gc.setColor(Color.gray);
		gc.fillOval(-2, -2, 4, 4);
		gc.drawOval(-4, -4, 8, 8);
	}
}
