/*
 * Draws a small lattice picture of a conductor whose look depends on the sign of charge. Atom
 * sites are the diamond offsets (i*18, j*18) mapped through Rotator with the inherited direction.
 * Each site is a blue 16-pixel disk with a centred red 8-pixel dot. Unlike the generic viewer,
 * only rows i = -3..1 are drawn, and the last row, i = 1, is altered: with positive charge its
 * sites show bare red dots, and with negative charge each of them gets a second blue disk beside
 * it.
 */
package daltevex.intcpu.enm.library;

import java.awt.Color;
import java.awt.Graphics;

import daltevex.intcpu.enm.calculators.Rotator;

public class ConductorMicroViewer extends GenericMicroViewer {
    
    /**
     * Only its sign matters here: zero keeps the generic picture, and a positive or negative value
     * picks one of the two variants.
     */
    protected int charge;

    public ConductorMicroViewer(double direction, int charge) {
        super(direction);
        this.charge = charge;
    }
    
    protected void show(Graphics g){
        int x, y, dx, dy, xx, yy;
        
        // A zero charge or an unset (NaN) direction goes to the generic viewer, which also
        // replaces a NaN direction with a random one before drawing.
        if (charge == 0 || Double.isNaN(direction)) {
            super.show(g);
            return;
        }
        
        if (charge > 0) {
            for (int i = -3; i <= 1; i++) {
                // The inner bound shrinks with |i|, so rows i = -3..1 hold 1, 3, 5, 7 and 5 sites,
                // 21 in all.
                for (int j = -3 + Math.abs(i); j <= 3 - Math.abs(i); j++) {
                    x = (int)Rotator.getX(i * 18, j * 18, direction);
                    y = (int)Rotator.getY(i * 18, j * 18, direction);
                    dx = 0;
                    dy = 0;
                    // In row i = 1 the blue disk is left out and only the red dot is drawn.
                    if (i != 1) {
                        g.setColor(Color.blue);
                        g.fillOval(x - 8, y - 8, 16, 16);
                        g.setColor(Color.black);
                        g.drawOval(x - 8, y - 8, 15, 15);
                        g.setColor(Color.red);
                        g.fillOval(x - 4 + dx, y - 4 + dy, 8, 8);
                        g.setColor(Color.black);
                        g.drawOval(x - 4 + dx, y - 4 + dy, 8, 8);
                    } else {
                        g.setColor(Color.red);
                        g.fillOval(x - 4 + dx, y - 4 + dy, 8, 8);
                        g.setColor(Color.black);
                        g.drawOval(x - 4 + dx, y - 4 + dy, 8, 8);
                    }
                }
            }
        } else if (charge < 0) {
            for (int i = -3; i <= 1; i++) {
                for (int j = -3 + Math.abs(i); j <= 3 - Math.abs(i); j++) {
                    x = (int)Rotator.getX(i * 18, j * 18, direction);
                    y = (int)Rotator.getY(i * 18, j * 18, direction);
                    dx = 0;
                    dy = 0;
                    // The extra disk's offset is Rotator's mapping of (0, 9) with the same
                    // direction, half the 18-pixel site spacing along the j axis, and it is the
                    // same for every site.
                    xx = (int)Rotator.getX(0.0, 9.0, direction);
                    yy = (int)Rotator.getY(0.0, 9.0, direction);
                    
                    if (i != 1) {
                        g.setColor(Color.blue);
                        g.fillOval(x - 8, y - 8, 16, 16);
                        g.setColor(Color.black);
                        g.drawOval(x - 8, y - 8, 15, 15);
                        g.setColor(Color.red);
                        g.fillOval(x - 4 + dx, y - 4 + dy, 8, 8);
                        g.setColor(Color.black);
                        g.drawOval(x - 4 + dx, y - 4 + dy, 8, 8);
                    } else {
                        g.setColor(Color.blue);
                        g.fillOval(x - 8, y - 8, 16, 16);
                        g.setColor(Color.black);
                        g.drawOval(x - 8, y - 8, 15, 15);
                        
                        // The second blue disk is painted before the red dot, so the dot stays on
                        // top of both disks.
                        g.setColor(Color.blue);
                        g.fillOval(x + xx - 8, y + yy - 8, 16, 16);
                        g.setColor(Color.black);
                        g.drawOval(x + xx - 8, y + yy - 8, 15, 15);
                        
                        g.setColor(Color.red);
                        g.fillOval(x - 4 + dx, y - 4 + dy, 8, 8);
                        g.setColor(Color.black);
                        g.drawOval(x - 4 + dx, y - 4 + dy, 8, 8);
                    }
                }
            }
        }
    }
}
