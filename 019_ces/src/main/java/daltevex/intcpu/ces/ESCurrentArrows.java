/*
 * Draws an arrow beside each non-wire circuit element while the simulation runs, showing the
 * direction and size of that element's current. rfStartSimulation calls findBasePoints, which
 * caches each element's arrow line once. Show then reads each element's current and draws its
 * arrow on that line. Index i in elements, basePoints_1 and basePoints_2 always refers to the same
 * element, so the three vectors must be filled together and in the same order. rfClock requests a
 * redraw on each tick, and start and stop put the arrows on and off screen; all three act only
 * while current display is on.
 */
package daltevex.intcpu.ces;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.util.GraphAccess;

// =============== ESCurrentArrows ===============
public class ESCurrentArrows extends GEGraphObjectBase
{
	/**
	 * For element i, the end of its arrow line nearer terminal 0 is in basePoints_1 and the end
	 * nearer terminal 1 is in basePoints_2.
	 */
	Vector basePoints_1 = new Vector();
	Vector basePoints_2 = new Vector();
	Vector elements = new Vector();
	/**
	 * Pixel gap between an element's rough rectangle and its arrow line: above a horizontal
	 * element, left of a vertical one.
	 */
	int shift = 10;

	/**
	 * Endpoints of the arrows already drawn in the current Show pass, used to move a new arrow off
	 * any earlier one on the same line.
	 */
	Vector vp1 = new Vector();
	Vector vp2 = new Vector();

	public ESCurrentArrows ( SimInfoCLASS SimInfo )
	{
		this.SimInfo = SimInfo;
	}
	public boolean Contains ( Point _point )
	{
		return false;
	}
	/**
	 * Rebuilds all three parallel vectors from the root's children, measuring each element through
	 * sight 1, the sight Show requires.
	 */
	void findBasePoints ()
	{
		this.basePoints_1.removeAllElements();
		this.basePoints_2.removeAllElements();
		this.elements.removeAllElements();
		Vector c_v = this.SimInfo.simulator.rootElement.childElements;
		for (int i=0; i<c_v.size(); i++)
		{
			TElementBase el = (TElementBase) c_v.elementAt(i);
			// Wires and non-ES elements are skipped here, so index i counts only the remaining
			// elements.
			if (el instanceof ESWire || !(el instanceof ESElementBase))
				continue;
			this.elements.addElement(el);
			if (el instanceof ESBulb) // STRANGE
			{
				ESBulbSight ms = (ESBulbSight) el.getSight(1);
				// The bulb sight's flag is set before its rough rectangle is read below.
				ms.is_getRoughRect_asked_by_mapEngine = true;
			}
			Rectangle r = el.getSight(1).globalGetRoughRect();
			Point rp = this.SimInfo.simulator.rootElement.getSight(1).getRefPoint();
			r.x -= rp.x; // convert to local coordinates of rootElement
			r.y -= rp.y;
			Rectangle r0 = ((ESSightBase) el.getSight(1)).globalGetTerminal(0);
			Rectangle r1 = ((ESSightBase) el.getSight(1)).globalGetTerminal(1);
			// Terminals farther apart in x than in y mean a horizontal element. Example:
			// r=(100,50,40,20) with terminal 0 left of terminal 1 gives bp1=(100,40) and
			// bp2=(140,40).
			if (Math.abs(r0.x-r1.x) > Math.abs(r0.y-r1.y))
			{
				if (r0.x < r1.x)
				{
					this.basePoints_1.addElement(new Point(r.x, r.y-shift));
					this.basePoints_2.addElement(new Point(r.x+r.width, r.y-shift));
				}
				else
				{
					this.basePoints_1.addElement(new Point(r.x+r.width, r.y-shift));
					this.basePoints_2.addElement(new Point(r.x, r.y-shift));
				}
			}
			else
			{
				// Vertical element: the line runs shift pixels left of the rectangle, and bp1
				// takes the end nearer terminal 0.
				if (r0.y < r1.y)
				{
					this.basePoints_1.addElement(new Point(r.x-shift, r.y));
					this.basePoints_2.addElement(new Point(r.x-shift, r.y+r.height));
				}
				else
				{
					this.basePoints_1.addElement(new Point(r.x-shift, r.y+r.height));
					this.basePoints_2.addElement(new Point(r.x-shift, r.y));
				}
			}
		}
	}
	public double getGlobalLevel()
	{
		return 16000; // very high value
	}
	/**
	 * Uses the root's reference point and rectangle, so the root-local coordinates from
	 * findBasePoints line up on screen.
	 */
	public Point getRefPoint ()
	{
		return this.SimInfo.simulator.rootElement.getSight(1).getRefPoint();
	}
	public Rectangle getRoughRect()
	{
		return this.SimInfo.simulator.rootElement.getSight(1).getLocalRoughRect();
	}
	public void rfClock()
	{
		EcSimulator sim = (EcSimulator) this.SimInfo.simulator;
		if (sim.electricEngine.isToShowCurrent)
			this.setRedrawFlag(true);
	}
	public void rfStartSimulation()
	{
		// Base points are recomputed on every start, so moves or edits made between runs are
		// picked up.
		this.findBasePoints();
		
		EcSimulator sim = (EcSimulator) this.SimInfo.simulator;
		if (sim.electricEngine.isToShowCurrent)
			this.putOnScreen();
	}
	public void rfStopSimulation()
	{
		EcSimulator sim = (EcSimulator) this.SimInfo.simulator;
		if (sim.electricEngine.isToShowCurrent)
			this.removeFromScreen();
	}
	public void Show (Graphics gc)
	{
		// Draws only in run mode and in sight mode 1, the sight the base points were measured
		// from.
		int currentMode = this.SimInfo.simulator.getCurrentMode();
		if (currentMode == SimInfoCLASS.modeRun &&
			this.SimInfo.simulator.sightMode == 1)
		{
			EcSimulator sim = (EcSimulator) this.SimInfo.simulator;
			if (sim.electricEngine.isToShowCurrent)
			{
				this.vp1.removeAllElements();
				this.vp2.removeAllElements();
				for (int i=0; i<this.elements.size(); i++)
				{
					ESElementBase el = (ESElementBase) this.elements.elementAt(i);
					// Capacitors draw nothing, but they still use up index i, so the base-point
					// lookups stay aligned.
					if (el instanceof ESCapacitor)
						continue;
					double current = el.getCurrent(0);
					if (el instanceof ESDiod) // STRANGE
						current = -current;
					// frac is the current in milliamps over currentUnit, and length in pixels is
					// abs(frac) times currentArrowUnit. Example: 0.002 A, a unit of 1 and an arrow
					// unit of 10 give frac 2 and length 20.
					double frac = current * 1000 /
						((ESRootElement) this.SimInfo.simulator.rootElement).currentUnit.getValue();
					double length = Math.abs(frac *
						((ESRootElement) this.SimInfo.simulator.rootElement).currentArrowUnit.getValue());
					Point bp1 = (Point) this.basePoints_1.elementAt(i);
					Point bp2 = (Point) this.basePoints_2.elementAt(i);
					// The arrow is centred on the middle of the base line, with half its length to
					// each side; the sign of frac picks which side p1 goes to.
					Point p = new Point ((bp1.x+bp2.x)/2, (bp1.y+bp2.y)/2);
					Point p1 = new Point(p.x, p.y);
					Point p2 = new Point(p.x, p.y);
					if (bp1.y != bp2.y) // Vetical Line
					{
						// Example: midpoint y=100, length 20, frac>0 gives p1.y=110 and p2.y=90.
						// The swap below mirrors this when terminal 0 lies below terminal 1, so
						// the direction stays the same relative to the terminals.
						if (frac > 0)
						{
							p1.y += (int) (length / 2);
							p2.y -= (int) (length / 2);
						}
						else
						{
							p2.y += (int) (length / 2);
							p1.y -= (int) (length / 2);
						}
						// Top - Button. p1 should be above p2.
						if (bp1.y > bp2.y)
						{
							Point tmp;
							tmp = p1;
							p1 = p2;
							p2 = tmp;
						}
					}
					else // bp1.y == bp2.y
					{
						// Horizontal case, same rule along x, with a swap when terminal 0 lies to
						// the right.
						if (frac > 0)
						{
							p1.x += (int) (length / 2);
							p2.x -= (int) (length / 2);
						}
						else
						{
							p2.x += (int) (length / 2);
							p1.x -= (int) (length / 2);
						}
						// Right Top - Left Bottom. p1 should be on
						// a left position with respect p2.
						if (bp1.x > bp2.x)
						{
							Point tmp;
							tmp = p1;
							p1 = p2;
							p2 = tmp;
						}
					}
					// Electron-current mode reverses the endpoints, and a power source reverses
					// them again, so a power source in that mode is drawn unswapped.
					if (((EcSimulator)this.SimInfo.simulator).electricEngine.isToShowElectronCurrent) // STRANGE !!!
					{
						Point tmp;
						tmp = p1;
						p1 = p2;
						p2 = tmp;
					}
					if (el instanceof ESPowerSource) // STRANGE !!!
					{
						Point tmp;
						tmp = p1;
						p1 = p2;
						p2 = tmp;
					}
					// To prevent from we draw them exactly in the same place
					for (int j=0; j<this.vp1.size(); j++)
					{
						Point rp1 = (Point) this.vp1.elementAt(j);
						Point rp2 = (Point) this.vp2.elementAt(j);
						// An earlier arrow on the same column (or row) overlaps if either new
						// endpoint falls in its span or the new arrow spans it entirely. Each
						// overlap moves the new arrow 4 px left (or up), so several overlaps move
						// it further. The moved arrow is then recorded for the arrows that follow.
						if (bp1.y != bp2.y)
						{
							if (rp1.x ==rp2.x && rp1.x == p1.x)
							{
								int y1, y2;
								if (rp1.y<rp2.y)
								{ y1 = rp1.y; y2 = rp2.y; }
								else
								{ y1 = rp2.y; y2 = rp1.y; }
								if ((p1.y>=y1 && p1.y<=y2)
									|| (p2.y>=y1 && p2.y<=y2)
									|| (Math.min(p1.y, p2.y)<y1 && Math.max(p1.y, p2.y)>y2))
								{ p1.x-=4; p2.x-=4; }
							}
						}
						else
						{
							if (rp1.y == rp2.y && rp1.y == p1.y)
							{
								int x1, x2;
								if (rp1.x<rp2.x)
								{ x1 = rp1.x; x2 = rp2.x; }
								else
								{ x1 = rp2.x; x2 = rp1.x; }
								if ((p1.x>=x1 && p1.x<=x2)
									|| (p2.x>=x1 && p2.x<=x2)
									|| (Math.min(p1.x, p2.x)<x1 && Math.max(p1.x, p2.x)>x2))
								{ p1.y-=4; p2.y-=4; }
							}
						}
					}
					// End To prevent from we draw them exactly in the same place
					this.vp1.addElement(p1);
					this.vp2.addElement(p2);
					
					// Colour is chosen by matching the property text against the localized "Blue"
					// and "Red" resources; anything else draws black.
					String c = ((ESRootElement) this.SimInfo.simulator.rootElement).arrowColor.getValue();
					if(c.equals(((Resources)this.SimInfo).getResource("Blue")))
						gc.setColor(java.awt.Color.blue);
					else
						if(c.equals(((Resources)this.SimInfo).getResource("Red")))
							gc.setColor(java.awt.Color.red);
						else gc.setColor(java.awt.Color.black);
						// Each arrow is drawn twice, 1 px apart across its length, to make a 2-px
						// line.
						if (p1.y == p2.y)
						{
							GraphAccess.drawThinArrow(gc, p1.x, p1.y, p2.x, p2.y);
							GraphAccess.drawThinArrow(gc, p1.x, p1.y+1, p2.x, p2.y+1);
						}
						else
						{
							GraphAccess.drawThinArrow(gc, p1.x, p1.y, p2.x, p2.y);
							GraphAccess.drawThinArrow(gc, p1.x+1, p1.y, p2.x+1, p2.y);
						}
				// Resets the colour after each arrow, so later drawing starts from black.
				gc.setColor(java.awt.Color.black);
				}
			}
		}
	}
}
