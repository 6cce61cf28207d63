/*
 * Hot spot drawn as a filled 12 by 6 rectangle centred on its origin, in a colour that can be set.
 * Contains tests the same rectangle, so the drawn area and the clickable area match.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

public class TrackHotSpot extends THotSpot {
	Color color = Color.black;

	public TrackHotSpot(boolean isHidden, TOperationRegion opR, String uName) {
		super(isHidden, opR, uName);
	}
	public boolean Contains(Point p) {
		return getRoughRect().contains(p);
	}
	public Rectangle getRoughRect() {
		return new Rectangle(-6, -3, 12, 6);
	}
	/**
	 * Flags a redraw and returns this so calls can chain.
	 */
	public TrackHotSpot setColor(Color color) {
		this.color = color;
		setRedrawFlag(true);
		return this;
	}
	protected void Show(Graphics g) {
		g.setColor(color);
		Rectangle r = getRoughRect();
		g.fillRect(r.x, r.y, r.width, r.height);
	} 
}
