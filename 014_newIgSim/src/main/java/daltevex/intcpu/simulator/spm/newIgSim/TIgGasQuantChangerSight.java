/*
 * Draws the changer's picture plus a small lever switch, and reports whether a point hits that
 * lever. The lever is a line of length s_length from switch_rfp, angled by the parent's m_mode:
 * -60 degrees when on and -30 when off. It ends in a handle of s_handle pixels, red when on and
 * blue when off. setRefPoint places the sight only once; after that isMoved, which is saved and
 * restored, blocks later placements.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.PictureSight;
import daltevex.intcpu.simulator.spm.common.TSpmSocketContainerSight;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TIgGasQuantChangerSight extends PictureSight
{

    protected Point m_center;
    private boolean isMoved;
    protected Point switch_rfp = new Point(0, 0);
    protected double s_length = 10D;
    protected int s_handle = 4;

    public TIgGasQuantChangerSight(TElementBase _parent, Point _center, String _fileName)
    {
        super(_parent, _fileName);
        m_center = _center;
    }

    protected void adjustSizes()
    {
        // Puts m_center at the origin; for example, a center of (10,5) gives a rectangle starting
        // at (-10,-5).
        rect = new Rectangle(-m_center.x, -m_center.y, m_width, m_height);
    }

    public boolean Contains(Point point)
    {
        return getRoughRect().contains(point.x, point.y);
    }

    public void Externalize(SaveRestoreManager srm)
    {
        super.Externalize(srm);
        srm.saveField("isMoved", isMoved);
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
        // With s_length 10, the box starts 5 pixels higher and is 5 pixels wider and taller than
        // the picture, so the upward lever stays inside it.
        return new Rectangle(-m_center.x, -m_center.y - (int)(s_length / 2D), m_width + (int)(s_length / 2D), m_height + (int)(s_length / 2D));
    }

    public double getSwitchAngle()
    {
        double angle = -1.0471975511965976D;
        if(!((TIgGasQuantChanger)parent).m_mode)
            angle = -0.5235987755982988D;
        return angle;
    }

    public Color getSwitchColor()
    {
        if(!((TIgGasQuantChanger)parent).m_mode)
            return Color.blue;
        else
            return Color.red;
    }

    public void Internalize(SaveRestoreManager srm)
    {
        super.Internalize(srm);
        isMoved = srm.getBoolean("isMoved", isMoved);
    }

    public boolean isOnSwitch(int x, int y)
    {
        Point p = new Point(x, y);
        double angle = getSwitchAngle();
        globalPrepare(p);
        // Tested in local coordinates after globalPrepare. x must lie between the pivot and the
        // handle end plus half the handle. y must lie between the pivot and the handle end minus
        // half the handle. At -60 degrees this gives x from the pivot to about +7 and y from the
        // pivot up to about -10.66.
        if(p.x > switch_rfp.x && p.x < (double)switch_rfp.x + s_length * Math.cos(angle) + (double)(s_handle / 2) && p.y < switch_rfp.y && p.y > (double)switch_rfp.y + s_length * Math.sin(angle) - (double)(s_handle / 2))
            return true;
        else
            return false;
    }

    public void setRefPoint(int x, int y)
    {
        // Within a socket container, the point is first corrected by that container before
        // placement.
        if(isMoved)
            return;
        GEGraphObjectBase pgo = (GEGraphObjectBase)((GEGraphObjectBase)this).getGEParent();
        Point p = new Point(x, y);
        if(pgo instanceof TSpmSocketContainerSight)
        {
            ((TSpmSocketContainerSight)pgo).correctPosition(p);
            super.setRefPoint(p.x, p.y);
        } else
        {
            super.setRefPoint(x, y);
        }
        isMoved = true;
    }

    public void Show(Graphics g)
    {
        g.setColor(Color.black);
        double angle = getSwitchAngle();
        // The line ends at the handle center, and the oval is offset by half its size so it is
        // centered there.
        g.drawLine(switch_rfp.x, switch_rfp.y, (int)((double)switch_rfp.x + s_length * Math.cos(angle)), (int)((double)switch_rfp.y + s_length * Math.sin(angle)));
        g.setColor(getSwitchColor());
        g.fillOval((int)((double)switch_rfp.x + s_length * Math.cos(angle) - (double)(s_handle / 2)), (int)((double)switch_rfp.y + s_length * Math.sin(angle) - (double)(s_handle / 2)), s_handle, s_handle);
        // The picture is drawn after the lever through the base Show.
        super.Show(g);
    }
}
