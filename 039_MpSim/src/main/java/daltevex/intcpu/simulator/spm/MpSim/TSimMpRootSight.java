/*
 * Outlines in blue the root rectangle supplied by the SpmSimApp applet and hit-tests points
 * against it. The rectangle is read from the applet on every call and returned as a new copy, so a
 * change there shows at the next paint.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

public class TSimMpRootSight extends TSightBase
    {

    public TSimMpRootSight(TElementBase _parent)
        {
        super(_parent);
        }

    public boolean Contains(Point point)
        {
        // A hidden root sight never reports a hit.
        if (isHidden())
            return false;
        Rectangle rect = getRoughRect();
        // Both edges are inclusive, unlike Rectangle.contains. For a rect (0,0,100,50), x=100 and
        // y=50 both count as inside.
        if (point.x < rect.x || point.x > rect.x + rect.width)
            return false;
        else if (point.y < rect.y || point.y > rect.y + rect.height)
            return false;
        return true;
        }

    protected Rectangle getRoughRect()
        {
        Rectangle r = ( (SpmSimApp) SimInfo.applet).getRootRect();
        return new Rectangle(r.x, r.y, r.width, r.height);
        }

    public void Initialize()
        {
        super.Initialize();
        if (!parent.isDefault())
            putOnScreen();
        }

    protected void Show(Graphics gc)
        {
        Rectangle r = getRoughRect();
        gc.setColor(Color.blue);
        gc.drawRect(r.x, r.y, r.width, r.height);
        }
    }
