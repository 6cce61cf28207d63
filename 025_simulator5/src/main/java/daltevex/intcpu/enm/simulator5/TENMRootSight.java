/*
 * Draws the simulator's root as a blue frame sized from the applet window with four fixed black
 * dots, and answers hit tests against that frame. The rectangle is recomputed on every call, so it
 * follows window resizes without stored state.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class TENMRootSight extends TSightBase
{
	public TENMRootSight(TElementBase _parent)
	{
		super(_parent);
	}
	public boolean Contains(Point point)
	{	if (isHidden()) return false;
		return getRoughRect().contains(point);
	}
	protected Rectangle getRoughRect()
	{	int sx = ((Component)SimInfo.applet).getSize().width-120;
		int sy = ((Component)SimInfo.applet).getSize().height-50;
		// OS type 3 needs the frame inset by one pixel
		if (SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X)
			return new Rectangle(1, 1, sx-1, sy-1);
		else
			return new Rectangle(0, 0, sx, sy);
	}
	public void Initialize()
	{	super.Initialize();
		// Only a non-default root is put on screen.
		if (!parent.isDefault())
		{	putOnScreen();
		}
	}
	protected void Show(Graphics gc)
	{	Rectangle r = getRoughRect();
		gc.setColor(Color.blue);
		gc.drawRect(r.x, r.y, r.width, r.height-1);
		gc.setColor(Color.black);
		gc.fillOval(95, 95, 11, 11);
		gc.fillOval(95, 295, 11, 11);
		gc.fillOval(295, 95, 11, 11);
		gc.fillOval(295, 295, 11, 11);
	}
}
