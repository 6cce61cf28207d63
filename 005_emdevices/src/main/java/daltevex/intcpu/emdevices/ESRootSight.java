/*
 * Outlines and hit-tests a rectangle the size of the applet's root element. On Mac OS X the
 * rectangle starts at (1,1) instead of (0,0).
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ESRootSight extends TSightBase
{
	public ESRootSight(TElementBase _parent)
	{
		super(_parent);
	}

	public boolean Contains(Point p)
	{
		if( isHidden() )  return false;
		Rectangle r = getRoughRect();
		// The edges are inclusive, so points on the right and bottom borders count as inside,
		// unlike Rectangle.contains.
		if(p.x < r.x) return false;
		if(p.x > r.x + r.width) return false;
		if(p.y < r.y) return false;
		if(p.y > r.y+r.height) return false;
		return true;
	}

	protected Rectangle getRoughRect()
	{
		if( SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X )
		  return new Rectangle(1,1,((ESApplet)SimInfo.applet).getRootElementWidth()
		                   , ((ESApplet)SimInfo.applet).getRootElementHeight());
		else
		  return new Rectangle(0,0,((ESApplet)SimInfo.applet).getRootElementWidth()
		                   , ((ESApplet)SimInfo.applet).getRootElementHeight());
		}

	public void Initialize()
	{
		super.Initialize();
		if( ! parent.isDefault() )
		{
		  putOnScreen();
		}
	}

	protected void Show(Graphics gc)
	{
	  gc.setColor( Color.black );
	  Rectangle r = getRoughRect();
	  gc.drawRect(r.x, r.y, r.width, r.height);
	}
}
