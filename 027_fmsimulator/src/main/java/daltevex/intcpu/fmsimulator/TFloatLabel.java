/*
 * A small pale-yellow label with a black border and 9-point text, centred on its point. It never
 * takes mouse hits, and setString marks it for redraw.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

/**
 * This class corresponds Label near thrusters in the emulator
 */

public class TFloatLabel extends GEGraphObjectBase
{
	protected String str="";
	public  Font labelFont= new Font("sserif",Font.PLAIN,9);

	Color color = new Color(255,255,175);

	public TFloatLabel(Point p,SimInfoCLASS ASimInfo)
	{
		super(p);
		SimInfo = ASimInfo;
	}

	public boolean Contains(Point p)
	{
		return false;
	}

	public Rectangle getRoughRect()
	{
		// One pixel wider and taller than the drawn 40x12 box, because drawRect covers width+1 by
		// height+1 pixels.
		return new Rectangle(-20,-6,41,13);
	}

	public void setString(String str)
	{
		this.str = str;
		setRedrawFlag(true);
	}

	protected void Show(Graphics g)
	{

		g.setFont(labelFont);
		g.setColor(color);
		g.fillRect(-20,-6,40,12);
		g.setColor(Color.black);
		g.drawRect(-20,-6,40,12);
		g.drawString(str,-14,3);
	}

}
