/*
 * Draws a table as a filled yellow bar whose width follows the root element's sight rectangle,
 * with its x position fixed and its y clamped. Hit tests and the maximum and minimum sizes all
 * come from getRoughRect, so the bar has a single size. Show and Hide repeat the base call until
 * the hidden state matches. They then show the child graphics when the parent element is selected
 * and hide them otherwise. setRefPoint passes the clamped point on to the owning TTableElement, so
 * the element and its sight stay in step.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;

public class TTableSight extends TResizableSight
{
    public TTableSight(TElementBase _parent)
    {
        super(_parent);
    }

    public boolean Contains(Point point)
    {
        return getRoughRect().contains(point);
    }

    protected Rectangle getMaxSightRect()
    {
        return getRoughRect();
    }
    protected Rectangle getMinSightRect()
    {
        return getRoughRect();
    }
    /**
     * The width is the root sight's rough width minus 230, the same 230 offset that setRefPoint
     * adds to x. For example, a root width of 800 gives a 570 by 30 rectangle at the local origin,
     * and a root narrower than 230 gives a negative width.
     */
    protected Rectangle getRoughRect()
    {
        Rectangle r = SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)
            .HostDoGetRoughRect();
        int width = r.width - 230;
        return new Rectangle(0, 0, width, 30);
    }

    public void Hide()
    {
        // The base Hide is repeated until isHidden reports true, instead of relying on a single
        // call.
        while(!isHidden())
        {
            super.Hide();
        }
        // Child visibility follows the parent's selection, not the call made, so hiding a selected
        // table still shows its hidden children.
        if (parent.isSelected())
        {
            for (int i = 0; i < gChildren.size(); i++)
            {
                TGraphObjectBase grob = getGChild(i);
                if (grob.isHidden()) grob.Show();
            }
        }
    else
    {
        for (int i = 0; i < gChildren.size(); i++)
        {
            TGraphObjectBase grob = getGChild(i);
            if (!grob.isHidden()) grob.Hide();
        }
    }
    }

    public void Initialize()
    {
        super.Initialize();
        // Elements that report isDefault are left off screen; any other element is placed on
        // screen and its first four hot spots are hidden.
        if (!parent.isDefault())
        {
          putOnScreen();
          for (int i = 0; i < 4; i++) getHotSpot(i).Hide();
        }
    }

    public void setRefPoint(int x, int y)
    {
        Rectangle r = SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)
            .HostDoGetRoughRect();
        int tableX = r.x + 230;
        // the table keeps a fixed x and may only move vertically within fixed bounds
        if (y < 273) y = 273;
        else if (y > 330) y = 330;
        // A requested y of 400 becomes 330 and one of 100 becomes 273, while the requested x is
        // replaced by the root's x plus 230.
        super.setRefPoint(tableX, y);

        ((TTableElement)parent).setRefPoint(getRefPoint());
    }

    public void Show()
    {
        while(isHidden())
        {
            super.Show();
        }
        if (parent.isSelected())
        {
            for (int i = 0; i < gChildren.size(); i++)
            {
                TGraphObjectBase grob = getGChild(i);
                if (grob.isHidden()) grob.Show();
            }
        }
    else
    {
        for (int i = 0; i < gChildren.size(); i++)
        {
            TGraphObjectBase grob = getGChild(i);
            if (!grob.isHidden()) grob.Hide();
        }
    }
    }

    protected void Show(Graphics gc)
    {
        Rectangle r = getRoughRect();
        // The same rectangle is filled and then outlined; drawRect covers width+1 by height+1
        // pixels, so the border reaches one pixel past the fill on the right and at the bottom.
        gc.setColor(new Color(200, 200, 0));
        gc.fillRect(r.x, r.y, r.width, r.height);
        gc.setColor(Color.black);
        gc.drawRect(r.x, r.y, r.width, r.height);
    }

}
