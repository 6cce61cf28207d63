/*
 * Sight of the root element: a rectangle over the whole simulation area, drawn as a blue outline
 * and used for hit tests unless hidden.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class TENMRootSight extends TSightBase
{
    public TENMRootSight(TElementBase _parent)
    {
        super(_parent);
    }

    public boolean Contains(Point point)
    {
        if (isHidden())
            return false;

        return getRoughRect().contains(point);
    }

    protected Rectangle getRoughRect()
    {
        // The area matches the one ENMSimulator uses: for a 600 by 400 applet it is 480 by 350,
        // and on Mac OS X the rectangle starts at (1, 1) and is one pixel smaller each way.
        int simWidth = ((Component)SimInfo.applet).getSize().width - 120;
        int simHeight = ((Component)SimInfo.applet).getSize().height - 50;

        if (SimInfoCLASS.getOSType() == SimInfoCLASS.MACOS_X)
            return new Rectangle(1,1,simWidth-1,simHeight-1);
        else
            return new Rectangle(0,0,simWidth,simHeight);
    }

    public void Initialize()
    {
        super.Initialize();
        if (!parent.isDefault())
        {
            ((GEGraphObjectBase)this).putOnScreen();
        }
    }

    protected void Show(Graphics gc)
    {
        Rectangle r = getRoughRect();

        gc.setColor(Color.blue);
        // Height is reduced by one because drawRect covers height+1 rows, so the bottom edge stays
        // inside the rectangle.
        gc.drawRect(r.x,r.y,r.width,r.height-1);
    }
}
