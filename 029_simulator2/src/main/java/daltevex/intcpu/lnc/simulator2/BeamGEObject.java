package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.BeamSpect;
import daltevex.intcpu.lnc.library.Ray;

/**
 * Draws the traced beam over the whole scene in simulation mode: white up to the first surface,
 * then the spectrum band that the prisms and media spread it into, with its edge rays outlined.
 */
public class BeamGEObject extends GEGraphObjectBase
{
	private BeamSpect beam;

	public BeamGEObject(SimInfoCLASS SInfo, BeamSpect beam)
	{
		SimInfo = SInfo;
		this.beam = beam;
	}

	public boolean Contains(Point point)
	{
		// Contains is always false, so a click never picks the beam.
		return false;
	}

	public double getGlobalLevel()
	{
		return 1000.0;
	}

	public Rectangle getRoughRect()
	{
		Rectangle rootRect = ((TGraphObjectBase)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
		Point ref = globalGetRefPoint();
		// The offset by -ref lines the rectangle up with the root's origin. The 20 pixel margin on
		// each side keeps rays at the edge inside the redraw area, as in TSpraySight.
		return new Rectangle(-ref.x - 20, -ref.y - 20, rootRect.width + 40, rootRect.height + 40);
	}

	public void Show(Graphics gc)
	{
		// Nothing is drawn outside simulation mode or while hidden.
		if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeRun || isHidden())
			return;
		beam.show(gc);
		// The two edge rays are outlined in black, as in simulator 5, so the white part of the
		// beam shows on a white bench.
		gc.setColor(Color.black);
		for (Enumeration r = beam.rays.elements(); r.hasMoreElements(); )
		{
			Ray ray = (Ray)r.nextElement();
			Enumeration xx = ray.getAllComponentsX().elements(), yy = ray.getAllComponentsY().elements();
			// Every ray needs at least one vertex, since the first one is read without a check.
			int curX = ((Integer)xx.nextElement()).intValue();
			int curY = ((Integer)yy.nextElement()).intValue();
			// Consecutive vertices are joined, and the loop ends at the end of the shorter list.
			while (xx.hasMoreElements() && yy.hasMoreElements())
			{
				int nextX = ((Integer)xx.nextElement()).intValue();
				int nextY = ((Integer)yy.nextElement()).intValue();
				gc.drawLine(curX, curY, nextX, nextY);
				curX = nextX;
				curY = nextY;
			}
		}
	}
}
