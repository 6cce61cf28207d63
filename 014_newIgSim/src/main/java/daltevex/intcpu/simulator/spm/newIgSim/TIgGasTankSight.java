/*
 * Gas tank picture from gastank.gif with its center at (10,5), placing the lever near the
 * picture's top-right corner.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.TElementBase;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TIgGasTankSight extends TIgGasQuantChangerSight
{

    public TIgGasTankSight(TElementBase _parent)
    {
        super(_parent, new Point(10, 5), "gastank.gif");
    }

    public Rectangle getRoughRect()
    {
        return new Rectangle(rect.x, rect.y - 5, rect.width + 5, rect.height + 5);
    }

    public void run()
    {
        super.run();
        // The pivot sits half a lever length left of the right edge and below the top. For a width
        // of 40: x = 40 - 10 - 5 = 25 and y = -5 + 5 = 0.
        super.switch_rfp.x = (int)((double)(m_width - m_center.x) - s_length / 2D);
        super.switch_rfp.y = (int)((double)(-m_center.y) + s_length / 2D);
    }

    public void Show(Graphics g)
    {
        super.Show(g);
    }
}
