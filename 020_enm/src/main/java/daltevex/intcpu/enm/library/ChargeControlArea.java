/*
 * Holds a rectangle together with two lists and two totals for charge inside and outside it. The
 * totals are plain stored values that callers set and read, and the code here never fills the
 * lists.
 */
package daltevex.intcpu.enm.library;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class ChargeControlArea
{
	public Vector innerCharge = new Vector();
	public Vector outerCharge = new Vector();
	private double totalInnerCharge;
	private double totalOuterCharge;
	private Rectangle rect;
	
	public ChargeControlArea(Rectangle p)
	{
		// Keeps the caller's Rectangle, so setRefPoint moves that same object.
		rect = p;
	}
	
	public double getInnerCharge()
	{
		return totalInnerCharge;
	}
	
	public double getOuterCharge()
	{
		return totalOuterCharge;
	}
	
	public Rectangle getRegion()
	{
		return rect;
	}
	
	public void setInnerCharge(double average)
	{
		totalInnerCharge = average;
	}
	
	public void setOuterCharge(double average)
	{
		totalOuterCharge = average;
	}
	
	public void setRefPoint(int x, int y)
	{
		// Moves the top-left corner and keeps the size.
		rect.setLocation(new Point(x,y));
	}
}
