/*
 * Sight for the vacuum pump: it shows vcmpump.gif, repositions the switch after every run and
 * draws the "Pump_3" resource text below the image.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

public class TIgVacuumPumpSight extends TIgGasQuantChangerSight {
    public TIgVacuumPumpSight(TElementBase _parent) {
        super(_parent, new Point(10, 10), "vcmpump.gif");
    }

    public void run() {
        super.run();
        // Overrides any switch position super.run set, placing the switch 10 px in from the right
        // edge and 12 px below the top, relative to the centre. Example: width 40 with centre (20,
        // 20) gives (10, −8).
        super.switch_rfp.x = this.m_width - super.m_center.x - 10;
        super.switch_rfp.y = -super.m_center.y + 12;
    }

    public void Show(Graphics g) {
        super.Show(g);
        g.setColor(Color.black);
        g.setFont(new Font("Times New Roman", 0, 10));
        // The label starts 15 px left of the centre, with its baseline on the image's bottom edge.
        g.drawString(((Resources)this.SimInfo).getResource("Pump_3"), -15, this.m_height - super.m_center.y);
    }
}
