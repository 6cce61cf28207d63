/*
 * Frame sight for the root element. A hit is reported for any point inside the applet's root area,
 * which is inset by one pixel on Mac OS X. The outline is drawn red when this sight matches the
 * simulator's sight mode and black otherwise. Initialize picks a cell size by sight index and
 * builds a grid of cell centre points.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class ESRootSight extends TSightBase
{
	int maxSightWidth;
	int wireWayWidth;
	Point[][] grid;

	public ESRootSight(TElementBase _parent)
	{
		super(_parent);
		return;
	}

	public boolean Contains(Point p)
	{
		if (((TGraphObjectBase)this).isHidden()) return false;
		Rectangle r = getRoughRect();
		// Bounds are inclusive on every side, so a point lying exactly on the right or bottom edge
		// still counts as inside.
		if (p.x >= r.x && p.x <= r.x+r.width &&
			p.y >= r.y && p.y <= r.y+r.height)
			return true;
		return false;
	}
	protected Rectangle getRoughRect()
	{
		if (SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X)
			return new Rectangle(1,1, ((ESApplet)SimInfo.applet).getRootElementWidth()-1, ((ESApplet)SimInfo.applet).getRootElementHeight()-1);
		else
			return new Rectangle(0,0, ((ESApplet)SimInfo.applet).getRootElementWidth(), ((ESApplet)SimInfo.applet).getRootElementHeight());
	}
	public void Initialize()
	{
		super.Initialize();
		if (!parent.isDefault()) ((GEGraphObjectBase)this).putOnScreen();

		if (parent.elementSights.indexOf(this) == 0)
		{
			maxSightWidth = 120;
			wireWayWidth = 21;
		}
		else
		{
			maxSightWidth = 110;
			wireWayWidth = 21;
		}

		// initialize grid
		int rw = getRoughRect().width;
		int rh = getRoughRect().height;
		// Example: a 700x500 area with sight 0 has a cell pitch of 120+21=141, giving ox=4 and
		// oy=3. grid[1][2] then lies at (21+60+141, 21+60+282) = (222, 363).
		int ox = rw / (maxSightWidth + wireWayWidth);
		int oy = rh / (maxSightWidth + wireWayWidth);
		grid = new Point[ox][oy];
		for (int i=0; i<ox; i++)
			for (int j=0; j<oy; j++)
				grid[i][j] = new Point(
					wireWayWidth + maxSightWidth/2 + i*(maxSightWidth + wireWayWidth),
					wireWayWidth + maxSightWidth/2 + j*(maxSightWidth + wireWayWidth));

		return;
	}

	protected void Show(Graphics gc)
	{
		// The sight's position in the parent list is compared with the simulator's sightMode to
		// choose the colour.
		if (SimInfo.simulator.sightMode != parent.elementSights.indexOf(this))
			gc.setColor(Color.black);
		else
			gc.setColor(Color.red);

		Rectangle r = getRoughRect();
		gc.drawRect(r.x, r.y, r.width, r.height);
		return;
	}
}
