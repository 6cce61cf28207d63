/*
 * When a drag starts on either endpoint hot spot of a line sight, moves the sight's click point to
 * the other endpoint and flips its fromClick flag.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

import java.awt.Point;

public class TLineHotSpot extends THotSpot
{
	TLineShapeSightBase sight;
	boolean beginChanged = false;
	
	public TLineHotSpot(boolean flag, TOperationRegion op, String name)
	{
		super(flag, op, name);
	}
	
	/**
	 * Endpoint 0 moves the click point to endpoint 1's reference point, and endpoint 1 moves it to
	 * endpoint 0's. fromClick flips only when the click point really changed. Nothing happens
	 * before setSlaveSight provides a sight.
	 */
	public void rfStartMoving()
	{
		if(sight == null) return;
		Point clk = new Point(0,0);
		clk.x = sight.clickPoint.x;
		clk.y = sight.clickPoint.y;
		if(equals(sight.getHotSpot(0)))
		{
			sight.clickPoint.x = sight.getHotSpot(1).getRefPoint().x;
			sight.clickPoint.y = sight.getHotSpot(1).getRefPoint().y;
		}
		if(equals(sight.getHotSpot(1)))
		{
			sight.clickPoint.x = sight.getHotSpot(0).getRefPoint().x;
			sight.clickPoint.y = sight.getHotSpot(0).getRefPoint().y;
		}
		if(clk.x != sight.clickPoint.x || clk.y != sight.clickPoint.y) 
			sight.fromClick = !sight.fromClick;
	}
	
	public void setSlaveSight(TLineShapeSightBase sight)
	{
		this.sight = sight;
	}
}
