/*
 * Draws the hot spot as a small filled red disc centred on the sight's origin, with the radius
 * fixed at 3. The max, min and rough rectangles are all the same 6-by-6 square, so the sight keeps
 * one size.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class TMpMeterHotSpotSight extends TResizableSight
    {

    private int m_rad;

    public TMpMeterHotSpotSight(TElementBase _parent)
        {
        super(_parent);
        m_rad = 3;
        }

    /**
     * The hit test uses the square, not the disc, and both bounds are inclusive. A point at (3,3)
     * therefore counts as inside even though it lies outside the drawn circle.
     */
    public boolean Contains(Point point)
        {
        if (point.x < -m_rad || point.x > m_rad)
            {
            return false;
            }
        else if (point.y < -m_rad || point.y > m_rad)
            {
            return false;
            }
        return true;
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
        return new Rectangle(-m_rad, -m_rad, m_rad * 2, m_rad * 2);
        }

    public void Initialize()
        {
        super.Initialize();
        // The sight is put on screen at initialisation only when its parent element is not a
        // default instance.
        if (!parent.isDefault())
            putOnScreen();
        }

    protected void Show(Graphics gc)
        {
        gc.setColor(Color.red);
        gc.fillOval( -m_rad, -m_rad, 2 * m_rad, 2 * m_rad);
        }
    }
