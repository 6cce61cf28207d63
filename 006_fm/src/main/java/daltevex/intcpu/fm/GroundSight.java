/*
 * Draws the ground as a black line along the top edge of the sight's rectangle, with hatching one
 * pixel below it, and limits resizing to widths from 50 to 500 pixels at a fixed height of 8.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.RealResizableSight;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class GroundSight extends RealResizableSight {

	private static final Dimension minSize = new Dimension(50, 8);
	private static final Dimension maxSize = new Dimension(500, 8);

	public GroundSight(TElementBase parent) {
		super(parent, new Dimension(20, 20));
	}

	@Override
	public Dimension getMaxSize() {
		return maxSize;
	}

	@Override
	public Dimension getMinSize() {
		return minSize;
	}

	@Override
	public void Initialize() {
		super.Initialize();
	}

	@Override
	public void Show(Graphics g) {
		g.setColor(Color.black);
		g.drawLine(rect.x, rect.y, rect.x + rect.width, rect.y);

		GraphAccess.drawHatch(g, rect.x, rect.y + 1, rect.x + rect.width, rect.y + 1, true);
	}

}
