/*
 * Draws a dynamometer as the vdinam1.gif image centred on the origin, with the current force
 * written near its top-left. Its rough, maximum and minimum rectangles are all the image bounds,
 * so it has a single size. setRefPoint ignores the requested point and offsets the reference point
 * from 50,50 by half the image size.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;

public class TVDinamSight extends TResizableSight
{
    protected java.awt.Image slider;
	public double force = 0;
    public TVDinamSight(TElementBase _parent)
    {
        super(_parent);
		slider = SimInfo.getImage("vdinam1.gif");
	}

    public boolean Contains(Point point)
    {
        Rectangle rect = getRoughRect();
        Rectangle rect2 = new Rectangle(rect.x, rect.y, rect.width, rect.height);
        return rect2.contains(point);
    }

    protected Rectangle getMaxSightRect()
    {
        return getRoughRect();
    }

    protected Rectangle getMinSightRect()
    {
        return getRoughRect();
    }

    protected Rectangle getRoughRect()
    {
		if(slider != null)
		{
		 // Integer halving drops an odd pixel, so a 41 by 21 image gives a 40 by 20 rectangle
		 // starting at -20,-10.
		 int xx = slider.getWidth(null)/2;
		 int yy = slider.getHeight(null)/2;
         return new Rectangle(-xx, -yy, xx*2, yy*2);
		}
		else
         return new Rectangle(0, 0, 0, 0);
    }

    public void Hide()
    {
        while (!isHidden()) super.Hide();
    }

    public void Initialize()
    {
        super.Initialize();
        if (!parent.isDefault())
        {
            putOnScreen();
            for (int i = 0; i < 4; i++)
               ((TGraphObjectBase)getHotSpot(i)).Hide();
        }
    }

    public void setRefPoint(int x, int y)
    {
		// the dynamometer stays at a fixed position regardless of the requested point
		int w = slider.getWidth(null)/2;
		int h = slider.getHeight(null)/2;
		// For a 100 by 60 image, the reference point becomes 100,80 whatever x and y were passed.
		super.setRefPoint(50+w, 50+h);
    }

    public void Show()
    {
        while (isHidden()) super.Show();
    }

    protected void Show(Graphics gc)
    {
        // Visible hot spots are hidden again on every paint, not only in Initialize.
        for (int i = 0; i < hotSpots.size(); i++)
        {
            TGraphObjectBase grob = (TGraphObjectBase) getHotSpot(i);
            if (!grob.isHidden()) grob.Hide();
        }

        if(slider != null)
		{
		 int xx = slider.getWidth(null)/2;
		 int yy = slider.getHeight(null)/2;
 		 gc.drawImage(slider, -xx, -yy, null);

		 gc.setFont(new java.awt.Font("Arial", 0 , 11 ) );
		 // The force is truncated towards zero, so 12.9 shows as 12 and -0.5 as 0, followed by the
		 // _mN resource text.
		 int value = (int)(force*1);
		 gc.setColor(java.awt.Color.black);
		 gc.drawString(value + ((Resources)SimInfo).getResource("_mN"), -11, -11);
		}
    }

}
