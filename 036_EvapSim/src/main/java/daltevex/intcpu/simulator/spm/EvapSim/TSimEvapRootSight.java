/*
 * Treats the applet's root rectangle as a sight. Hit-testing and drawing both fetch that rectangle
 * afresh on every call. Initialization puts the sight on screen unless its parent is the default
 * element.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

public class TSimEvapRootSight extends TSightBase
{
    public TSimEvapRootSight (TElementBase _parent)
    {
        super (_parent);
    }

    // Checks the point against the root rectangle of the applet.
    public boolean Contains (Point point)
    {
        if (isHidden())
            return false;

        Rectangle rect;

        rect = getRoughRect();

        // Edges are inclusive, so a point exactly at x + width or y + height still counts as
        // inside.
        if (point.x < rect.x || point.x > rect.x + rect.width)
            return false;

        if (point.y < rect.y || point.y > rect.y + rect.height)
            return false;

        return true;
    }

    protected Rectangle getRoughRect()
    {
        Rectangle r;

        r = ((SpmSimApp)SimInfo.applet).getRootRect();
        // A new Rectangle is built from the fields, so changing the result leaves the object
        // returned by getRootRect untouched.
        return new Rectangle (r.x, r.y, r.width, r.height);
    }


    public void Initialize()
    {
        super.Initialize();

	if (!parent.isDefault())
		putOnScreen();
    }

    protected void Show (Graphics gc)
    {
        Rectangle r = getRoughRect();

        gc.setColor (Color.blue);
        gc.drawRect (r.x, r.y, r.width, r.height);
    }
}
