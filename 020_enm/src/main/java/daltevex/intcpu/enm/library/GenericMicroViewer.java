/*
 * Draws a neutral lattice picture of 25 sites in a diamond, with offsets (i*18, j*18) where |i| +
 * |j| <= 3, mapped through Rotator with direction. Each site is a blue 16-pixel disk with a
 * centred red 8-pixel dot.
 */
package daltevex.intcpu.enm.library;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

import daltevex.intcpu.enm.calculators.Rotator;

public class GenericMicroViewer extends MicroViewer {
    
    public GenericMicroViewer(double direction){
        super(direction);
    }
    
    protected void show(Graphics g){
        int x, y, dx, dy;
            
            // A NaN direction is replaced once by a random value in [0, 1) and stored, so later
            // calls reuse it and the picture keeps its orientation.
            if(Double.isNaN(direction)){
                Random r = new Random();
                direction = r.nextDouble();    
            }

            for (int i = -3; i <= 3; i++) {
                for (int j = -3 + Math.abs(i); j <= 3 - Math.abs(i); j++) {
                    x = (int)Rotator.getX(i * 18, j * 18, direction) ;
                    y = (int)Rotator.getY(i * 18, j * 18, direction) ;
                    dx = 0;
                    dy = 0;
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
