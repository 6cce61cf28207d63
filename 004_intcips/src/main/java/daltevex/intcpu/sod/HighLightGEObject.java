/*
 * Graphic object that outlines rect in black, ignores hit tests by returning false from Contains,
 * and reports a fixed high global level.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class HighLightGEObject extends GEGraphObjectBase {

	public Rectangle rect = new Rectangle(0,0,1,1);

	public HighLightGEObject(SimInfoCLASS _SimInfo) {
		SimInfo = _SimInfo;
	}
	public boolean Contains(Point _point) {
		return
			false;
	}
	public double getGlobalLevel() {
		return
			99999;
	}
	/**
	 * Returns a copy so callers cannot change rect through it.
	 */
	public Rectangle getRoughRect() {
		return
			new Rectangle(rect);
	}
	public void Show(Graphics gc) {
		gc.setColor(Color.black);
		gc.drawRect(rect.x, rect.y, rect.width, rect.height);
	}
}
