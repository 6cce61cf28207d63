/*
 * Draws and edits a ray as two hotspots: index 0 is the base pinned at the local origin, index 1
 * is the drag point whose position sets the ray's direction through TRayElement.dragTo. Outside
 * run mode it draws one arrow from base to drag point; in run mode it draws the traced path of the
 * element's Ray, shifted from model coordinates into local ones by the global reference point.
 * Reference point changes pass through the parent source's correction, then a recalc and reset
 * re-apply the drag direction.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.lnc.library.Ray;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Draggable;
import daltevex.intcpu.util.GraphAccess;
import daltevex.intcpu.util.Utilites;

public class TRaySight extends TSightBase implements Draggable {

	/**
	 * Extra pixels around the line that still count as a hit in Contains.
	 */
	protected static final int tolerance = 3;
	/**
	 * Used only for hit testing; with 1, width / 2 is 0 in integer arithmetic, so the hit radius
	 * is just the tolerance, 3 pixels.
	 */
	protected int width = 1;
	protected double minLength = 10.0;
	/**
	 * Makes only the first getRoughRect call return the small 10 by 10 box.
	 */
	protected boolean isUnderConstruction = true;

	public TRaySight(TElementBase parent) {
		super(parent);
		setGlobalLevel(100.0);
	}

	@Override
	public boolean Contains(Point point) {

		Point h0 = getHotSpot(0).getRefPoint();
		Point h1 = getHotSpot(1).getRefPoint();
		// When base and drag points coincide the direction is undefined, so the hit area becomes a
		// circle around that point.
		if (h0.x == h1.x && h0.y == h1.y)
			return Utilites.distance(point.x, point.y,
				h0.x, h0.y) < width / 2 + tolerance;

		double ax = h1.x - h0.x;
		double ay = h1.y - h0.y;
		double al = Math.sqrt(ax * ax + ay * ay);
		// The hit segment starts 7 units from the base along the ray, so points near the base are
		// not hits; with h0 (0, 0) and h1 (10, 0), al is 10, dx 7, and the segment runs from (7,
		// 0) to (10, 0).
		double dx = ax / al * 7;
		double dy = ay / al * 7;
		Segment segment = new Segment(
			h0.x + dx,
			h0.y + dy,
			h1.x, h1.y);
		return segment.distance(point.x, point.y) < width / 2 + tolerance;
	}

	@Override
	public void dragTo(int x, int y) {
		// Moving the drag hotspot goes through moveHotSpot, which re-aims the Ray.
		moveHotSpot(1, new Point(x, y));
	}

	
	@Override
	protected void fillHotSpotsVector() {
		THotSpot hotspot;
		// The base gets a 1 by 1 region, the drag point a region spanning the whole sight mode.
		// Their order fixes indices 0 and 1, which getBasePoint, getDragPoint, Contains and
		// placeHotSpots rely on.
		TRectOperationRegion nullRegion = new TRectOperationRegion(0,0,1,1);
		hotspot = new THotSpot(true, nullRegion, "alpha");
		hotspot.setStatus(0);
		addHotSpot(hotspot);

		TWholeOpRegion region = new TWholeOpRegion(SimInfo.simulator.sightMode);

		hotspot = new THotSpot(true, region, "beta");
		hotspot.setStatus(0);
		addHotSpot(hotspot);
	}

	public Point getBasePoint() {
		return getHotSpot(0).getRefPoint();
	}

	public Point getDragPoint() {
		return getHotSpot(1).getRefPoint();
	}

	public double getLength() {
		Point h0 = getHotSpot(0).getRefPoint();
		Point h1 = getHotSpot(1).getRefPoint();
		return Utilites.distance(h0.x, h0.y, h1.x, h1.y);
	}

	public double getMinLength() {
		return minLength;
	}

	@Override
	protected Rectangle getRoughRect() {
		// Default elements get a 1 by 1 box.
		if (parent.isDefault())
			return new Rectangle(0, 0, 1, 1);
		if (isUnderConstruction) {
			isUnderConstruction = false;
			return new Rectangle(0, 0, 10, 10);

		}
		else {
			// After the first call the box covers the whole root sight plus a 20-unit margin,
			// expressed relative to this sight's global reference point; a reference point (100,
			// 50) with an 800 by 600 root gives (-120, -70, 840, 640).
			Rectangle rootRect = ((TGraphObjectBase) SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
			Point ref = globalGetRefPoint();
			Rectangle rect = new Rectangle( -ref.x - 20, -ref.y - 20, rootRect.width + 40, rootRect.height + 40);
			return rect;
		}
	}

	@Override
	public void Initialize() {
		super.Initialize();
		if (!parent.isDefault()) {
			putOnScreen();
		}
	}

	@Override
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);

		if (parent.isDefault())
			return;

		// Re-applying the loaded point runs setRefPoint's correction, recalculation and reset.
		Point ref = getRefPoint();
		setRefPoint(ref.x, ref.y);
		setRedrawFlagForAll();
	}

	@Override
	public boolean isSelectedByRectangle(Rectangle rect) {

		// Selected only when the rectangle fully covers the rough box, that is when their
		// intersection equals it.
		if (HostDoGetRoughRect().intersection(rect).equals(HostDoGetRoughRect()))
			return true;
		return false;
	}

	@Override
	public boolean moveHotSpot(int index, Point mp) {
		super.moveHotSpot(index, mp);
		// Whichever hotspot moved, the drag point is passed through globalRestore and on to
		// dragTo, which sets the Ray's direction and recalculates it.
		Point dPoint = getDragPoint();
		globalRestore(dPoint);
		((TRayElement) parent).dragTo(dPoint);
		setRedrawFlag(true);
		return true;
	}

	@Override
	protected void placeHotSpots() {
		super.placeHotSpots();
		getHotSpot(0).setRefPoint(0, 0);
	}

	/**
	 * Pushes the current global reference point into the element, then re-applies the drag
	 * direction so the Ray matches the hotspots.
	 */
	public void reset() {
		((TRayElement) parent).setRefPoint(globalGetRefPoint().x, globalGetRefPoint().y);
		Point dPoint = getDragPoint();
		globalRestore(dPoint);
		((TRayElement) parent).dragTo(dPoint);
		setRedrawFlagForAll();
	}

	@Override
	public void setRefPoint(int x, int y) {
		// The parent source may replace the requested point; under a point source it is always (0,
		// 0).
		Point p = ((TRayElement) parent).getCorrectRefPoint(x, y);
		super.setRefPoint(p.x, p.y);
		((TRayElement) parent).recalc();
		((TSightBase) this).setRedrawFlagForAll();
		((TRayElement) parent).setRefPoint(globalGetRefPoint().x, globalGetRefPoint().y);
		reset();
	}

	@Override
	protected void Show(Graphics g) {
		int currentMode = SimInfo.simulator.getCurrentMode();
		if (currentMode == SimInfoCLASS.modeRun) {
			Point ref = globalGetRefPoint();
			Ray ray = (Ray) ((TRayElement) parent).object;
			Enumeration xx = ray.getAllComponentsX().elements();
			Enumeration yy = ray.getAllComponentsY().elements();
			// Expects at least one component point; each further point adds one arrow in the ray's
			// color, so n points give n - 1 arrows.
			int curX = ((Integer) xx.nextElement()).intValue() - ref.x;
			int curY = ((Integer) yy.nextElement()).intValue() - ref.y;
			int curXnext, curYnext;
			while (xx.hasMoreElements() && yy.hasMoreElements()) {
				curXnext = ((Integer) xx.nextElement()).intValue() - ref.x;
				curYnext = ((Integer) yy.nextElement()).intValue() - ref.y;
				g.setColor(((TRayElement) parent).getColor());
				GraphAccess.drawArrow(g, curX, curY, curXnext, curYnext, 0.5, Math.PI / 6, 10);
				curX = curXnext;
				curY = curYnext;
			}

			// Back and reflected components are read in pairs (i, i + 1), each drawn grey from the
			// second point to the first; with the last-only flag just the final pair is drawn, and
			// fewer than two points draw nothing.
			if (((TRayElement) parent).showBackRay()) {
				Vector x = ray.getAllBackComponentsX();
				Vector y = ray.getAllBackComponentsY();
				if (!((TRayElement) parent).showLastBackRay()) {
					for (int i = 0; i < x.size(); i = i + 2) {
						int x1 = ((Integer)x.elementAt(i)).intValue() - ref.x;
						int y1 = ((Integer)y.elementAt(i)).intValue() - ref.y;
						int x2 = ((Integer)x.elementAt(i + 1)).intValue() - ref.x;
						int y2 = ((Integer)y.elementAt(i + 1)).intValue() - ref.y;
						g.setColor(new Color(150,150,150));
						GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, Math.PI / 6, 10);
					}
				}
				else {
					int size = x.size();
					if (size > 1) {
						int x1 = ((Integer)x.elementAt(size - 2)).intValue() - ref.x;
						int y1 = ((Integer)y.elementAt(size - 2)).intValue() - ref.y;
						int x2 = ((Integer)x.elementAt(size - 1)).intValue() - ref.x;
						int y2 = ((Integer)y.elementAt(size - 1)).intValue() - ref.y;
						g.setColor(new Color(150,150,150));
						GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, Math.PI / 6, 10);
					}
				}
			}
			if (((TRayElement) parent).showReflectRay()) {
				Vector x = ray.getAllReflectComponentsX();
				Vector y = ray.getAllReflectComponentsY();
				if (!((TRayElement) parent).showLastReflectRay()) {
					for (int i = 0; i < x.size(); i = i + 2) {
						int x1 = ((Integer)x.elementAt(i)).intValue() - ref.x;
						int y1 = ((Integer)y.elementAt(i)).intValue() - ref.y;
						int x2 = ((Integer)x.elementAt(i + 1)).intValue() - ref.x;
						int y2 = ((Integer)y.elementAt(i + 1)).intValue() - ref.y;
						g.setColor(new Color(150,150,150));
						GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, Math.PI / 6, 10);
					}
				}
				else {
					int size = x.size();
					if (size > 1) {
						int x1 = ((Integer)x.elementAt(size - 2)).intValue() - ref.x;
						int y1 = ((Integer)y.elementAt(size - 2)).intValue() - ref.y;
						int x2 = ((Integer)x.elementAt(size - 1)).intValue() - ref.x;
						int y2 = ((Integer)y.elementAt(size - 1)).intValue() - ref.y;
						g.setColor(new Color(150,150,150));
						GraphAccess.drawArrow(g, x2, y2, x1, y1, 0.5, Math.PI / 6, 10);
					}
				}
			}

		}
		else {
			// Outside run mode the arrow goes from the base hotspot to the drag hotspot in local
			// coordinates, in the chosen color.
			Point p0 = getRefPoint();
			p0 = getBasePoint();
			Point p1 = getDragPoint();
			g.setColor(((TRayElement) parent).getColor());
			GraphAccess.drawArrow(g, p0.x, p0.y, p1.x, p1.y, 1, Math.PI / 6, 10);
		}

	}

}
