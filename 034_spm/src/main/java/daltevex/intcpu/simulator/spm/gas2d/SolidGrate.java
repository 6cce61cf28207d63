/*
 * Ball gas whose molecules sit on a square lattice and jiggle in place. reset places one molecule
 * at the centre of each lattice cell. doStep toggles each molecule between rest and a random
 * velocity without moving it. paint draws each molecule at position plus velocity, so the velocity
 * only shifts where it is shown.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SolidGrate extends IdealBallGas {
    private int m_num;

    public SolidGrate(GasContainer container, int nMolecules,
                   Color color, double speed, int _rad, int cellSize) {
        super(container, nMolecules, color, speed, _rad, cellSize);
        m_num = nMolecules;
	}

    /**
     * Positions are never changed here; a molecule at rest gets velocity components rounded from
     * the range of minus to plus speed, and a moving one is stopped on the next step.
     */
    public void doStep() {
        for (int i = 0; i < m_molecules.length; i++) {
            Molecule m1 = m_molecules[i];
            if ((m1.vx == 0) && (m1.vy == 0)) {
                m1.vx = Math.round((Math.random() - 0.5) * 2 * m_speed);
                m1.vy = Math.round((Math.random() - 0.5) * 2 * m_speed);
            } else {
                m1.vx = 0;
                m1.vy = 0;
            }
        }
    }


    public void paint(Graphics g) {
        g.setColor(m_color);
        boolean enable = true;
        for (int i = 0; i < m_molecules.length; i++) {
            Molecule m = m_molecules[i];
            // When a visible rectangle is set, only molecules whose shifted centre lies inside it
            // are drawn.
            if (m_visrect!=null) enable = m_visrect.contains(Math.round(m.x +
                    m.vx), Math.round(m.y + m.vy));
            if (enable)
            g.fillOval(Math.round(m.x + m.vx - m_radius),
                       Math.round(m.y + m.vy - m_radius), 2 * m_radius,
                       2 * m_radius);
        }
    }

    public void reset () {
        if (m_num==0) return;
        GasContainer container = getContainer();
        Rectangle rect = container.getRoughRect();
        if (rect==null) return;
        //calc cell size;
        int w = 0;
        int h = 0;
        // Cell side is the square root of the area per molecule, with integer division: a 100 by
        // 60 rectangle with 15 molecules gives 6000/15 = 400, side 20, then 5 columns and 3 rows.
        int width =(int) Math.sqrt((rect.width*rect.height/m_num));
        // Returning here avoids dividing by a zero side when the rectangle is too small for the
        // requested count.
        if (width==0) return;
        // cells in row
        int maxw =  rect.width/width;
        int maxh = rect.height/width;


        //create molecule
        m_molecules = new Molecule[maxw*maxh];
        // The molecule count becomes columns times rows, which can differ from the number passed
        // to the constructor.
        for (int i=0; i<maxw*maxh; i++) m_molecules[i] = new Molecule();
        // place molecule
        for (w=0; w<maxw; w++)
          for (h=0; h<maxh; h++) {
            // Molecules are indexed column by column: index h + rows * w.
            Molecule m = m_molecules[h+maxh*w];
            // Each molecule is placed half a cell in from the rectangle corner, at the centre of
            // its cell.
            m.x = rect.x+width/2+width*w;
            m.y = rect.y+width/2+width*h;
          }
    }
}
