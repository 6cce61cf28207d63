/*
 * Sight of the root element, whose rectangle is the applet area minus a 120-pixel strip on the
 * right and a 50-pixel strip at the bottom. Hit testing uses that rectangle, and Show draws it as
 * a blue frame with a dashed black line across its vertical middle.
 */
package daltevex.intcpu.lnc.simulator4;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class TLNCRootSight extends TSightBase 
{
	public TLNCRootSight(TElementBase _parent) 
	{
		super(_parent);
	}
	public boolean Contains(Point LogicalPoint) 
	{
		if (isHidden())
			return false;
		return getRoughRect().contains(LogicalPoint); 
	}
	protected Rectangle getRoughRect() 
	{
		// For a 640 by 480 applet this gives 520 by 430; the same offsets place the palettes in
		// TLNCSimulator.
		int simWidth = SimInfo.applet.getSize().width - 120;
		int simHeight = SimInfo.applet.getSize().height - 50;
		// OS type 3 gets a one-pixel inset
		return (SimInfo.getOSType() == SimInfoCLASS.MACOS_X) ? new Rectangle(
				1, 1, simWidth - 1, simHeight - 1) : new Rectangle(0, 0,
				simWidth, simHeight);
	}
	public void Initialize() 
	{
		super.Initialize();
		if (!parent.isDefault())
			putOnScreen();
	}
	protected void Show(Graphics gc) 
	{
		Rectangle r = getRoughRect();  
		gc.setColor(Color.blue);
		gc.drawRect(r.x, r.y, r.width, r.height - 1);				
		gc.setColor(Color.black);

		// Half the rough rectangle's height, the same value TLNCSimulator.Initialize stores as
		// midY, so the dashes lie on the line element sights snap to.
		int y = getRoughRect().height / 2;
		int width = getRoughRect().width;
		// Dashes are 6 pixels long every 10 pixels; starting at minus half the width also emits
		// dashes left of the frame.
		for (int x = -width / 2; x < width; x += 10)
		{
			gc.drawLine(x, y, x + 6, y);
		}
	}
}
