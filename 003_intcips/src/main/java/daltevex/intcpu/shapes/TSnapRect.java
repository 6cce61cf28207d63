/*
 * Rubber-band rectangle drawn as a black outline at its reference point. bornResize sets its size
 * and position from a press point and a drag point, capping each side at getMaxSightRect's 400.
 * Contains is always false, and Show waits while bornResize holds sem.
 */
package daltevex.intcpu.shapes;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TSnapRect extends GEGraphObjectBase
{
	public int x, y, width, height;
    public Point down = new Point(0, 0);
	public int xStep=3;
    public int yStep=3;
	int i=0;
    public TSnapRect(SimInfoCLASS SimInfo, Point rp)
    {
		super(rp);
		this.SimInfo=SimInfo;
    }



	/**
	 * The reference point becomes the top-left of down and drag, and the size becomes the spans.
	 * When dragging left or up, a capped side stays anchored at down. For example, down (100,100)
	 * and drag (-400,50) give width 500, capped to 400, so rp is (-300,50) and height is 50.
	 */
	public void bornResize(Point down, Point drag)
	{
      getMinSightRect();
      Rectangle MaxRect = getMaxSightRect();
	  Point rp=new Point(0,0);
	  rp.x=down.x;
	  rp.y=down.y;
	  int newWidth=drag.x-down.x;
	  int newHeight=drag.y-down.y;
	  if (newWidth>MaxRect.width)
		newWidth=MaxRect.width;
	  if (newHeight>MaxRect.height)
		newHeight=MaxRect.height;
	  if (drag.x<down.x)
	  {
		rp.x=drag.x;
		newWidth=-drag.x+down.x;
	  	if (newWidth>MaxRect.width)
		{
			newWidth=MaxRect.width;
			rp.x=down.x-newWidth;
		}
	  }
	  if (drag.y<down.y)
	  {
		rp.y=drag.y;
		newHeight=-drag.y+down.y;
		if (newHeight>MaxRect.height)
		{
			newHeight=MaxRect.height;
			rp.y=down.y-newHeight;
		}
	  }
	  // sem stays true while size and reference point change together, so Show will not draw a mix
	  // of old and new values.
	  sem=true;
	  width=newWidth;
	  height=newHeight;
	  setRedrawFlag(true);
	  setRefPoint(rp.x,rp.y);
		sem=false;

	}


	public boolean Contains(Point point)
	{
		return false;
	}



    /**
     * Takes the position from the reference point and only the size from the rough rect; the x and
     * y fields are not used.
     */
    public Rectangle getGlobalRoughRect()
    {
    	Point p=getRefPoint();
    	Rectangle r=getRoughRect();

    	return new Rectangle(p.x,p.y,r.width,r.height);
    }




    public Rectangle getMaxSightRect()
    {
    		return new Rectangle(0, 0, 400, 400);
    }

    public Rectangle getMinSightRect()
    {
    		return new Rectangle(0, 0, 0, 0);
    }

	public Rectangle getRoughRect()
	{

	    return new Rectangle(x, y, width, height);
	}

    public void Initialize()
    {
		super.Initialize();


        putOnScreen();
    }

	boolean sem=false;
    /**
     * Sleeps in 1 ms steps until sem is false, then draws the outline from the local origin.
     */
    protected void Show(Graphics g)
    {

		
		// wait while bornResize is repositioning the rectangle
		while(true)
		{

			if (!sem)
				break;
			try
			{
				Thread.sleep(1);
			}
			catch(Exception exc)
			{}

		}



      Rectangle rect = getRoughRect();
      {
      	g.setColor(Color.black);
      	g.drawRect(0, 0, rect.width, rect.height);
      }
    }
}
