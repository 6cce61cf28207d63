/*
 * Draws a thruster's direction as a filled triangle whose apex sits at the sight's origin, and
 * lets the user rotate it by dragging one hot spot. The angle alpha is shared by getRoughRect,
 * Show and placeHotSpots, which all rebuild their geometry from it. moveHotSpot turns the drag
 * point into alpha, writes the reversed angle into the parent thruster's Direction property,
 * refreshes the parent's label sight and asks the enclosing body to refine. The reference point
 * ignores setRefPoint until unlockRefPoint is called.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TCircleOperationRegion;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;

/**
 * This class corresponds to direction of thruster in the emulator
 */

public class TFMThrusterSight extends TSightBase
{
	/**
	 * Used twice: as the half-angle of the triangle in degrees and as the length of its two sides
	 * in pixels.
	 */
	final static int duza=20;
	/**
	 * Distance of the rotator hot spot from the origin, and also the radius of its circular grab
	 * region.
	 */
	final static int radius = 30;
	final static double PI=3.141592653589793;

	/**
	 * <i> alpha </i> is direction of thruster (in degrees)
	 */
	public double alpha=180;
	protected boolean locked=true;
	public Color color = Color.black;



	public TFMThrusterSight(TElementBase _Parent)
	{
		super(_Parent);
	}

	public boolean Contains(Point p)
	{
			// A point inside the body sight and within squared distance 10 of the origin is left
			// to the body; any other point is tested against the padded bounding box.
			if ( ((TFMBodySight)(parent.getElParent().getSight
		(SimInfo.simulator.sightMode ))).Contains(p)
      && (p.x*p.x + p.y*p.y)<10 )
				return false;
		Rectangle r = getRoughRect();
		if (p.x>=r.x && p.x<=r.x+r.width && p.y>=r.y && p.y<=r.y+r.height )
			return true;
		return false;
	}

	protected void fillHotSpotsVector()
	{
		TCircleOperationRegion rg = new TCircleOperationRegion(0,0,radius);
		addHotSpot(new THotSpot(true,rg,".rotator"));
	}

	public Rectangle getRoughRect()
	{
		// Bounding box of the apex (0,0) and the two far corners, padded by 2 pixels on each side.
		// For alpha=180 the corners are (-18.79,±6.84), giving Rectangle(-20,-8,22,17).
		double alpha_up = alpha+duza;
		double alpha_down = alpha-duza;
		double xu = duza*Math.cos(alpha_up * PI/180);
		double yu = -duza*Math.sin(alpha_up * PI/180);
		double xd = duza*Math.cos(alpha_down * PI/180);
		double yd =  -duza*Math.sin(alpha_down * PI/180);
		double rx = Math.min(xd, xu);
		double ry = Math.min(yd, yu);
		// Clamping to zero keeps the apex at the origin inside the box.
		rx = Math.min(rx, 0);
		ry = Math.min(ry, 0);
		double width, height;
		if (rx<0)
		{
			double max = Math.max(xd,xu) > 0 ? Math.max(xd,xu) : 0;
			width = Math.abs(max) + Math.abs(rx);
		}
		else width = Math.abs(Math.max(xd,xu));

		if (ry<0)
		{
			double max = Math.max(yd,yu)>0 ? Math.max(yd,yu) : 0;
			height = Math.abs(max) + Math.abs(ry);
		}
		else height = Math.abs(Math.max(yd,yu));
		return new Rectangle((int)(rx-2),(int)(ry-2),(int)(width+4),(int)(height+4));
	}

	public boolean isSelectedByRectangle(Rectangle rect)
	{
		return false;
	}

	public boolean moveHotSpot(int index, Point p)
	{
		int x = p.x - getRefPoint().x;
		int y = p.y - getRefPoint().y;
		// With shift held, the drag snaps to the dominant axis; when |x| equals |y| neither
		// coordinate is zeroed.
		if (((Simulator)(SimInfo.applet)).shiftDown)
		{
			if (Math.abs(x)>Math.abs(y)) y=0;
			if (Math.abs(y)>Math.abs(x)) x=0;
		}

		// computing <alpha> , direction of thrustes
		if (x>0 && y>0) alpha = 360 - 180*Math.atan((double)y/x)/PI;
		if (x==0 && y<0) alpha = 90;
		if (x==0 && y>0) alpha = 270;
		if (x>0 && y<0) alpha = 180*Math.atan(-(double)y/x)/PI;
		if (y==0 && x>0) alpha = 0;
		if (y==0 && x<0) alpha = 180;
		if (x<0 && y>0) alpha =  180+180*Math.atan(-(double)y/x)/PI;
		if (x<0 && y<0) alpha=180 - 180*Math.atan((double)y/x)/PI;
		// The stored Direction points opposite the drawn triangle and is wrapped into [0,360):
		// alpha 45 stores 225, and alpha 10 stores 190.
		double alphaVector = alpha - 180;
		if (alphaVector>=360) alphaVector-=360;
		if (alphaVector<0) alphaVector+=360;
		((TFMThruster)parent).Direction.setValue(alphaVector);
		parent.rfPropertiesChanged();
		((DEffortSight)((TFMThruster)parent).dsight).placeLabel();
		((DEffortSight)((TFMThruster)parent).dsight).setRedrawFlag(true);

		placeHotSpots();
		setRedrawFlag(true);
		// Any exception from refining the body is swallowed, so the drag still returns true.
		try{
			((TFMBodyElement)parent.getElParent()).refine();
		} catch (Exception exc) {}
		return true;
	}

	public void placeHotSpots()
		{
			THotSpot hs = getHotSpot(0);
			// Puts the hot spot 30 pixels out along alpha, with y negated for screen coordinates;
			// alpha=90 gives (0,-30).
			double x = radius*Math.cos((alpha)* PI/180);
			double y = -radius*Math.sin((alpha)* PI/180);
		   	hs.setRefPoint((int)Math.round(x),(int)Math.round(y));
		   	hs.setRedrawFlag(true);
		}

	public void setRefPoint ( int x, int y)
	{
		if(locked) return; // locked in case of overlayed Thrusters;
		super.setRefPoint(x,y);
	}

	protected void Show (Graphics g)
	{
		// The two far corners lie at alpha±20 degrees, 20 pixels from the apex at the origin.
		double alpha_up = alpha+duza;
		double alpha_down = alpha-duza;
		if  (alpha_up >=360) alpha_up-=360;
		if  (alpha_down <0 ) alpha_down+=360;
		double xu = duza*Math.cos(alpha_up * PI/180);
		double yu = -duza*Math.sin(alpha_up * PI/180);
		double xd = duza*Math.cos(alpha_down * PI/180);
		double yd =  -duza*Math.sin(alpha_down * PI/180);
		g.setColor(color);
		int[] x = new int[3];
		int[] y = new int[3];
		x[0] = 0;
		y[0] = 0;
		x[1] = (int)Math.round(xu);
		y[1] = (int)Math.round(yu);
		x[2] = (int)Math.round(xd);
		y[2] = (int)Math.round(yd);
		g.fillPolygon(x,y,3);
	}


	/**
	 * This function allows to scroll one of overlayed Thrusters by manual,
	 * otherwise our mouse always hit upper Thruster
	 */
	public void unlockRefPoint () { locked = false; }

}
