/*
 * Output terminal variant drawn with the "upout.gif" image. Its hit rectangle spans x -3..3 and y
 * -6..5 around the reference point, and the image is loaded once SimInfo is supplied.
 */
package daltevex.intcpu.sound;

import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.math.Function;

public class UpOutputTerminal extends OutputTerminal
{
	public UpOutputTerminal(Function f)
	{
		this(f,new Point(0,0));
	}
	
	public UpOutputTerminal(Function f, Point dpoint)
	{
		super(f,dpoint);
		rect = new Rectangle(-3,-6,7,12);
	}
	
	public void setSimInfo(SimInfoCLASS SimInfo)
	{
		super.setSimInfo(SimInfo);
		image = SimInfo.getImage("upout.gif");
	}

}
