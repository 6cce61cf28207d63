/*
 * Wraps a MetaTeX2GEObject as a graph object that draws an equation centred on its reference
 * point. The constructor adds the object's parser to the simulator's parsersList, which requires
 * the simulator to be a Simulator. setEquation passes text straight to the wrapped object, and
 * getRoughRect supplies one centred rectangle that both Contains and Show use.
 */
package com.ot.intmetatex;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.ge.GEObject;
import daltevex.metatex2i.MetaTeX2GEObject;

public class MetaTeXLabel extends GEGraphObjectBase
{
    private MetaTeX2GEObject metatex;

    public MetaTeXLabel(SimInfoCLASS SimInfo)
    {
        this.SimInfo = SimInfo;
        metatex = new MetaTeX2GEObject();
        (((Simulator)SimInfo.simulator)).parsersList.addElement(metatex.getParser());
    }

    public MetaTeXLabel(SimInfoCLASS SimInfo, String expr)
    {
        this(SimInfo);
        setEquation(expr);
    }

    protected boolean Contains(Point _point)
    {
        return getRoughRect().contains(_point);
    }

    public synchronized GEObject getGEObject()
    {
        metatex.getGEObject();
        return super.getGEObject();
    }

    public Point getGlobalRefPoint()
    {
        return super.getGlobalRefPoint();
    }


    protected Rectangle getRoughRect()
    {
        Rectangle rr = metatex.getGEObject().getLocalRoughRect();
        // A width of 40 and a height of 20 give x -20 and y -10, so the rectangle spans both sides
        // of the origin.
        rr.x = -rr.width / 2;
        rr.y = -rr.height / 2;
        return rr;
    }

    public void setEquation(String expr)
    {
        metatex.setEquation(expr);
    }

    protected void Show(Graphics g)
    {
        // Draw the equation centred on the local origin
        Rectangle roughRect = getRoughRect();
        int xShift = -roughRect.width / 2;
        int yShift = -roughRect.height / 2;
        // Shifting by minus half the size moves the equation's top-left corner so that its centre
        // lands on the old origin; the reverse translate restores g for later drawing.
        g.translate(xShift, yShift);
        metatex.drawLocal(g);
        g.translate(-xShift, -yShift);
    }
}
