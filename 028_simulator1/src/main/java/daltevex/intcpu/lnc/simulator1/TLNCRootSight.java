/*
 * Draws and hit-tests the drawing area of the root element. Initialize sizes it from the applet,
 * 120 pixels narrower and 50 shorter, and getRoughRect turns that size into the rectangle that
 * both Contains and Show use.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class TLNCRootSight extends TSightBase
{
	/**
	 * Set only in Initialize and zero before it runs, so getRoughRect gives an empty rectangle
	 * until then.
	 */
	protected int simWidth;
	protected int simHeight;


	public TLNCRootSight(TElementBase _parent)
	{
		super(_parent);
	}


	public boolean Contains(Point gPnt)
	{
		if(isHidden()) return false;
		Rectangle worldRect = getRoughRect();
		return worldRect.contains(gPnt);
	}



	protected Rectangle getRoughRect()
	{
		// OS type 3 gets a one-pixel inset
		if(SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X)
			return new Rectangle(1, 1, simWidth - 1, simHeight - 1);
		else
			return new Rectangle(0, 0, simWidth, simHeight);
	}



	public void Initialize()
	{
		super.Initialize();
		if(!parent.isDefault())
			putOnScreen();
		simWidth = ((Component)SimInfo.applet).getSize().width - 120;
		simHeight = ((Component)SimInfo.applet).getSize().height - 50;
	}



	protected void Show(Graphics gc)
	{
		Rectangle r = getRoughRect();
		gc.setColor(Color.blue);
		gc.drawRect(r.x, r.y, r.width, r.height - 1);
		gc.setColor(Color.black);
		// The same integer halving of the root rectangle's height that TLNCSimulator.Initialize
		// uses to get midY, so the dashed line is drawn at that height.
		int y = getRoughRect().height / 2;
		int width = getRoughRect().width;
		int x;
		// Each dash is 6 pixels long and a new one starts every 10 pixels.
		for(x = -width / 2; x < width; x = x + 10)
			gc.drawLine(x, y, x + 6, y);
	}

}
