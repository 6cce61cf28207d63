/*
 * Draws the micro-view cursor image with its picture offset 10 pixels left and 19 up from (x, y).
 * The constructor loads the image from SimInfo and takes its size, keeping 10 by 10 when loading
 * returns null. getRoughRect and Show use the same offset, so changing one means changing the
 * other.
 */
package daltevex.intcpu.enm;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;

//Класс курсора МикроВида
public class TMicroViewCursor extends GEGraphObjectBase
{
	public int x, y;
	public Point mousePoint = new Point(0,0);
	private int width = 10;
	private int height = 10;
	protected Image image;

	public TMicroViewCursor(SimInfoCLASS SimInfo)
	{
		((TGraphObjectBase) this).SimInfo = SimInfo;
		image = SimInfo.getImage("micro.gif");
		if (image != null)
		{
			width = image.getWidth(null);
			height = image.getHeight(null);
		}
	}

	public boolean Contains(Point _point)
	{
		// Always false: the cursor never reports containing a point.
		return false;
	}

	public double getGlobalLevel()
	{
		return 99999;
	}

	public Rectangle getRoughRect()
	{
		return new Rectangle(x-10, y-19, width, height);
	}

	public void Show(Graphics gc)
	{
		gc.drawImage(image, x-10, y-19, null);
	}
}
