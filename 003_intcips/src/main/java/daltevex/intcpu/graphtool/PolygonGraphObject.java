package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TRotatableSight;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Graph object drawn as a polygon that can be rotated. It is hidden until toShow(true) is called.
 */
public class PolygonGraphObject extends GEGraphObjectBase {

	Polygon p;
	double alpha = 0;
	public Color color = Color.black;
	public Color boundsColor = Color.black;
	boolean fill = true;
	boolean show = false;

	public PolygonGraphObject(SimInfoCLASS SimInfo, Point rp) {
		super(rp);
		this.SimInfo = SimInfo;
		// A single-point polygon at the origin is used as the placeholder.
		p = new Polygon(new int[] { 0 }, new int[] { 0 }, 1);
	}

	public PolygonGraphObject(SimInfoCLASS SimInfo, Point rp, int[] xpoints, int[] ypoints, int npoints) {
		this(SimInfo, rp);
		p = new Polygon(xpoints, ypoints, npoints);
	}

	public PolygonGraphObject(SimInfoCLASS SimInfo, Point rp, Polygon p) {
		this(SimInfo, rp);
		// The polygon is stored, not copied, so later changes by the caller or by rotation are
		// shared.
		this.p = p;
	}

	/**
	 * Transforms the polygon to form a line with given parameters. Both
	 * <code>length</code> and <code>width</code> must be non-negative.
	 * 
	 * @param length
	 *            Length of the line to form, measured in screen units.
	 * @param width
	 *            Width of the line to form, measured in screen units.
	 */
	public synchronized void becameLine(int length, int width) {

		// Rectangle centered at the origin. Odd sizes truncate, e.g. length 5 gives x from -2 to
		// 2, 4 wide.
		int[] xpoints = { -length / 2, length / 2, length / 2, -length / 2 };
		int[] ypoints = { -width / 2, -width / 2, width / 2, width / 2 };
		p = new Polygon(xpoints, ypoints, 4);
		// Reapplies the stored angle, since the new polygon is built axis-aligned.
		TRotatableSight.rotatePolygon(p, alpha);
		setRedrawFlag(true);

	}

	public boolean Contains(Point point) {
		return (p.contains(point));
	}

	public Rectangle getRoughRect() {
		return p.getBounds();
	}
	
	public void setAngle(double alpha) {
		// Rotates the polygon in place by the difference from the previous angle, so repeated
		// calls do not add up. Only becameLine rebuilds the shape from alpha.
		TRotatableSight.rotatePolygon(p, alpha - this.alpha);
		this.alpha = alpha;
		setRedrawFlag(true);
	}

	/**
	 * Unlike setAngle, this neither applies alpha nor sets the redraw flag.
	 */
	public void setPolygon(Polygon p) {
		this.p = p;
	}

	protected void Show(Graphics g) {
		if (show) {
			if (fill) {
				g.setColor(color);
				g.fillPolygon(p);
			}
			g.setColor(boundsColor);
			g.drawPolygon(p);
		}
	}

	public void toShow(boolean v) {
		show = v;
		setRedrawFlag(true);
	}

}
