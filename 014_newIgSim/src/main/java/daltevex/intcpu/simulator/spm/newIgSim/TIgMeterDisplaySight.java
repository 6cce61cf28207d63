/*
 * Draws the parent's image centered on the origin with its text value in yellow, inside a fixed 50
 * by 43 area. That same area serves for containment and for the minimum and maximum bounds.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;

public class TIgMeterDisplaySight extends TResizableSight
{

    public TIgMeterDisplaySight(TElementBase _parent)
    {
        super(_parent);
        m_width = 50;
        m_height = 43;
    }

    public boolean Contains(Point point)
    {
        return getRoughRect().contains(point.x, point.y);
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
        // Integer halves center the box: 50 by 43 gives (-25, -21, 50, 43).
        return new Rectangle(-m_width / 2, -m_height / 2, m_width, m_height);
    }

    public void Initialize()
    {
        super.Initialize();
        // The image loads synchronously from the applet's document base. On a load error or an
        // interrupt, m_fAllLoaded stays false and Show draws nothing.
        MediaTracker mt = new MediaTracker(SimInfo.applet);
        m_meter_img = SimInfo.applet.getImage(SimInfo.applet.getDocumentBase(), ((TIgMeterDisplay)parent).fileName);
        mt.addImage(m_meter_img, 0);
        try
        {
            mt.waitForAll();
            m_fAllLoaded = !mt.isErrorAny();
        }
        catch(InterruptedException _e)
        {
            System.out.println("Image loading error");
        }
    }

    protected void Show(Graphics gc)
    {
        if(m_fAllLoaded)
        {
            gc.drawImage(m_meter_img, -m_width / 2, -m_height / 2, null);
            gc.setColor(Color.yellow);
            // The text baseline sits at y 0, starting 15 pixels left of center.
            gc.drawString(((TIgMeterDisplay)parent).m_value, -15, 0);
        }
    }

    private Image m_meter_img;
    /**
     * Fixed to 50 and 43 by the constructor and used by getRoughRect and Show.
     */
    private int m_width;
    private int m_height;
    boolean m_fAllLoaded;
}
