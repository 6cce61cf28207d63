/*
 * Draws an insulator lattice in which every red dot is shifted from its blue disk by one shared
 * offset, computed from -6 and -direction through Rotator. Rows run i = -3..2, holding 1, 3, 5, 7,
 * 5 and 3 sites, 24 in all.
 */
package daltevex.intcpu.enm.library;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

import daltevex.intcpu.enm.calculators.Rotator;

public class InducedInsulatorMicroViewer extends GenericMicroViewer {
    
    public InducedInsulatorMicroViewer(double direction){
        super(direction);
    }
    
    protected void show(Graphics g){
        
            int x, y, dx, dy;
            // As in the generic viewer, a NaN direction becomes a stored random value in [0, 1),
            // so redraws keep the same orientation.
            if(Double.isNaN(direction)){
                Random r = new Random();
                direction = r.nextDouble();    
            }

            for (int i = -3; i <= 2; i++) {
                for (int j = -3 + Math.abs(i); j <= 3 - Math.abs(i); j++) {
                    x = (int)Rotator.getX(i * 18, j * 18, direction);
                    y = (int)Rotator.getY(i * 18, j * 18, direction);
                    // electron shell offset against the field direction
                    dx = Rotator.getX(-6, -direction);
                    dy = Rotator.getY(-6, -direction);
                    
                    g.setColor(Color.blue);
                    g.fillOval(x - 8, y - 8, 16, 16);
                    g.setColor(Color.black);
                    g.drawOval(x - 8, y - 8, 15, 15);

                    g.setColor(Color.red);
                    g.fillOval(x - 4 + dx, y - 4 + dy, 8, 8);
                    g.setColor(Color.black);
                    g.drawOval(x - 4 + dx,y - 4 + dy, 8, 8);
                }
            }
    }
}
