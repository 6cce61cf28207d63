/*
 * Draws the wire between its two terminals, coloured and thickened by kind, with a movable oval
 * key (activeRect) that sets the wire's length. A drag goes through changeState to getRate, which
 * turns the pointer position into a fraction along the wire and moves the key, and then to
 * ESNichromeWire.setState. In the other direction, the wire's rfPropertiesChanged calls setState
 * here to reposition the key. isVertical follows the rotation, and rotate swaps the key's axes to
 * match. Initialize creates activeRect, so it has to run before any key handling.
 */
package daltevex.intcpu.emdevices;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ESNichromeWireSight extends ESRotatableSight implements ESControlSight
{
	/**
	 * Key rectangle in the same local coordinates as getTerminal; the two shifts are insets that
	 * limit the key's travel near each terminal.
	 */
	Rectangle activeRect;
	int shift_left, shift_right;
	Color copperColor = new Color(255,180,00);

	boolean isVertical = true;

	public ESNichromeWireSight(ESElementBase _parent)
	{
		super(_parent);
	}

	public void  changeState(int x, int y)
	{
	  double rate = getRate(x, y);
	  (( ESNichromeWire) parent).setState( rate );
	  setRedrawFlag(true);
	}
	
	ESImageInfo[] get4ImagesNames()
	{
		ESImageInfo res[] = new ESImageInfo[4];
		res[0] = new ESImageInfo("nwireReal.gif", true);
		res[1] = new ESImageInfo("nwireReal1.gif", false);
		res[2] = new ESImageInfo("nwireReal2.gif", false);
		res[3] = new ESImageInfo("nwireReal3.gif", false);
		return res;
	}

	/**
	 * Clamps the pointer between the shifted first terminal's centre and the shifted second
	 * terminal minus half the key, moves the key there, and returns 1 minus the fraction. For
	 * example, a start of -22 and an end of 16 give a span of 38, so y=-3 yields 1-19/38 = 0.5.
	 */
	double getRate(int x,int y)
	{
		Rectangle r1 = getTerminal(0);
		Rectangle r2 = getTerminal(1);
		double rate;
		if(isVertical)
		{
		  r1.y += shift_left;
		  r2.y -= shift_right;
		  if(y < r1.y+r1.height/2) y = r1.y + r1.height/2;
		  if(y > r2.y - activeRect.height/2) y = r2.y - activeRect.height/2;
		  activeRect.y = y;
		  rate = (double)(y-r1.y-r1.height/2) / (double)(r2.y-activeRect.height/2-r1.y-r1.height/2);
		}
		else
		{
		  r1.x += shift_left;
		  r2.x -= shift_right;
		  if(x < r1.x+r1.width/2) x = r1.x + r1.width/2;
		  if(x > r2.x - activeRect.width/2) x = r2.x - activeRect.width/2;
		  activeRect.x = x;
		  rate = (double)(x-r1.x-r1.width/2) / (double)(r2.x-activeRect.width/2-r1.x-r1.width/2);
		}
		// Keeps the result within 0..1 even if the span is degenerate.
		if(rate < 0.) rate = 0.;
		if(rate > 1.) rate = 1.;
		return 1. - rate;
	}

	public void Initialize()
	{
		super.Initialize();
		// A 15x6 key whose x spans -8..7 across the vertical wire; setState and getRate later move
		// only its y (or x when horizontal).
		activeRect = new Rectangle(-8, 0, 15, 6);
		shift_left  = 6;
		shift_right = 6;
		if( ! (parent).isDefault() )
		{
		  putOnScreen();
		}
	}

	public boolean keyContains(Point p)
	{
		return activeRect.contains(p);
	}

	public void rotate(double angle)
	{
		super.rotate(angle);

		// Only right angles are handled. The x/y and width/height swap happens only when the
		// orientation actually changes, so a 180-degree turn leaves the key alone.
		switch( getAngleInGradus() )
		{
		case 0:
		case 180:
		  if(!isVertical)
		  {
			int t = activeRect.x;
			activeRect.x = activeRect.y;
			activeRect.y = t;
			t = activeRect.width;
			activeRect.width = activeRect.height;
			activeRect.height = t;
		  }
		  isVertical = true;
		  break;
		case 90:
		case 270:
		  if(isVertical)
		  {
			int t = activeRect.x;
			activeRect.x = activeRect.y;
			activeRect.y = t;
			t = activeRect.width;
			activeRect.width = activeRect.height;
			activeRect.height = t;
		  }
		  isVertical = false;
		  break;
		default:
		  System.err.println("Unknown angle "+angle+" in NW.rotate");
		}
		setRedrawFlagForAll();
	}
	
	public void setState(double rate)
	{
	  // A default instance has no key on screen, so there is nothing to move.
	  if(parent.isDefault()) return;
	  
	  Rectangle r1 = getTerminal(0);
	  Rectangle r2 = getTerminal(1);
	  if(isVertical)
	  {
		r1.y += shift_left;
		r2.y -= shift_right;
		// Here rate is the fraction from the first terminal, rounded to whole pixels, using the
		// same span as getRate.
		int shift = (int)Math.round(rate*(double)(r2.y-activeRect.height/2-r1.y-r1.height/2));
		int y = r1.y + r1.height/2 + shift;
		activeRect.y = y;
	  }
	  else
	  {
		r1.x += shift_left;
		r2.x -= shift_right;
		int shift = (int)Math.round(rate*(double)(r2.x-activeRect.width/2-r1.x-r1.width/2));
		int x = r1.x + r1.width/2 + shift;
		activeRect.x = x;
	  }

	  setRedrawFlag(true);
	}

	public void Show(Graphics gc)
	{
		Rectangle r1 = getTerminal(0);
		Rectangle r2 = getTerminal(1);
		// Copper kinds are drawn orange and nichrome kinds black; thick kinds add two lines one
		// pixel either side, across the wire's direction.
		int kind = (( ESNichromeWire) parent).getResistanceKind();
		if(kind == ESNichromeWire.ThickCopper || kind == ESNichromeWire.ThinCopper)
		  gc.setColor(copperColor);
		else
		  gc.setColor(Color.black);

		gc.drawLine(r1.x+r1.width/2, r1.y+r1.height/2, r2.x+r1.width/2, r2.y+r2.height/2);
		if(kind == ESNichromeWire.ThickCopper || kind == ESNichromeWire.ThickNichrome)
		{
		  if(isVertical)
		  {
			gc.drawLine(r1.x+r1.width/2-1, r1.y+r1.height/2, r2.x+r1.width/2-1, r2.y+r2.height/2);
			gc.drawLine(r1.x+r1.width/2+1, r1.y+r1.height/2, r2.x+r1.width/2+1, r2.y+r2.height/2);
		  }
		  else
		  {
			gc.drawLine(r1.x+r1.width/2, r1.y+r1.height/2-1, r2.x+r1.width/2, r2.y+r2.height/2-1);
			gc.drawLine(r1.x+r1.width/2, r1.y+r1.height/2+1, r2.x+r1.width/2, r2.y+r2.height/2+1);
		  }
		}
		
		gc.setColor(Color.black);
		gc.fillOval(r1.x-1, r1.y-1, r1.width+2, r1.height+2);
		gc.fillOval(r2.x-1, r2.y-1, r2.width+2, r2.height+2);

		Rectangle a = activeRect;
		// Draws a lead from the first terminal to the key's centre: 5 px left and then along the
		// wire when vertical, 7 px down and then across when horizontal.
		if(isVertical)
		{
		  int s = 5;
		  gc.drawLine(r1.x,r1.y+r1.height/2,r1.x-s,r1.y+r1.height/2);
		  gc.drawLine(r1.x-s,r1.y+r1.height/2,r1.x-s,a.y+a.height/2);
		}
		else
		{
		  int s = 7;
		  gc.drawLine(r1.x+r1.width/2,r1.y+r1.height,r1.x+r1.width/2,r1.y+r1.height/2+s);
		  gc.drawLine(r1.x+r1.width/2,r1.y+r1.height/2+s,a.x+a.width/2,r1.y+r1.height/2+s);
		}
		
		gc.drawOval(a.x, a.y, a.width, a.height);
	}

}
