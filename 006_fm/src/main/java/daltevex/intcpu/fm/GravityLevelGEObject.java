package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.GraphAccess;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Green dashed horizontal line marking the gravity level; its height is the line thickness passed
 * to drawLine.
 */
public class GravityLevelGEObject extends GEGraphObjectBase {
	int width = 0;
	int height = 4;
	int step = 4;

	/**
	 * Constructor of class
	 * 
	 * @param SimInfo
	 *            <code>SimInfoCLASS</code> interface
	 * @param rp
	 *            - reference point
	 * @param width
	 *            - width of GravityLevelSight.
	 */
	public GravityLevelGEObject(SimInfoCLASS SimInfo, Point rp, int width) {
		super(rp);
		this.SimInfo = SimInfo;
		this.width = width;
	}

	/**
	 * Check whether point <code>point</code> place within the sight or not.
	 * 
	 * @param point -
	 *            the specified point to be tested.
	 * @return <code>true</code> if point is within the sight; <code>false</code>
	 *         otherwise.
	 */
	@Override
	public boolean Contains(Point point) {
		return getRoughRect().contains(point);
	}

	/*
	 * Calculate the rectangle which depict GravityLevelSight.
	 */
	@Override
	public Rectangle getRoughRect() {
		// The box runs from x = -1 to width + 1 around the reference point and is centred on y =
		// 0, so a width of 100 with height 4 gives (-1, -2, 102, 4).
		return new Rectangle(-1, -height / 2, width + 2, height);
	}

	/**
	 * Set the width of the sight GravityLevelSight.
	 * 
	 * @param width -
	 *            the width in pixels of the sight GravityLevelSight.
	 */
	public void setWidth(int width) {
		this.width = width;
		// The sight is only repainted when the redraw flag is set, so a width change needs it to
		// show.
		super.setRedrawFlag(true);
	}
	
   /**
    * Draw the <code>GravityLevelSight</code> in the <code>g</code> graphic context.
    * 
    * @param g - <code>Graphics</code> instance which used for drawing.
    */
	protected void Show(Graphics g) {
		g.setColor(Color.green);

		Rectangle r = getRoughRect();
		// Draws dashes of length step with gaps of step; with step 4 and width 100 the dashes
		// start at x = -1, 7, 15 and so on, and none starts past r.x + r.width - step.
		for (int i = r.x; i < r.x + r.width - step; i += 2 * step)
			GraphAccess.drawLine(g, i, 0, i + step, 0, height);
	}

}
