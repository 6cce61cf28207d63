/*
 * Applet that builds three fixed baffles, feeds them to a RadialBaffleLinkSystem constructed with
 * (100.0, 100.0) and draws the resulting active zones. init must run before paint, which reads the
 * zones init computes. A short white segment is drawn starting at that same point (100, 100).
 */
package daltevex.intcpu.engine.waves;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Timer;
import daltevex.intcpu.util.Utilites;

public class BaffleLinkSystemVisualizer extends Applet {


    Vector baffleArray = new Vector();
    Vector activeZoneArray;
    Segment lineSegment;


    public BaffleLinkSystemVisualizer() {
    }

    public void init() {
        setBackground(Color.black);

        baffleArray.addElement(new Baffle(50, 50, 50, 150));
        baffleArray.addElement(new Baffle(10, 20, 140, 40));
        baffleArray.addElement(new Baffle(150, 130, 180, 90));
        lineSegment = new Segment(100.0, 100.0, 101.0, 101.0);
        RadialBaffleLinkSystem sys = new RadialBaffleLinkSystem(100.0, 100.0);
        for (int i = 0; i < baffleArray.size(); i++) {
            sys.addBaffle((Baffle) baffleArray.elementAt(i));
        }
        Timer timer = new Timer();
        // The Timer is created just before this call and printTime runs just after it, bracketing
        // the calculation.
        activeZoneArray = sys.getBaffleActiveZoneArray();
        timer.printTime("Calculating of active zones");

    }

    /**
     * Later draws cover earlier ones, so yellow zones appear over blue baffles, which appear over
     * the white segment.
     */
    public void paint(Graphics g) {
        g.setColor(Color.white);
        drawSegment(g, lineSegment);
        g.setColor(Color.blue);
        for (int i = 0; i < baffleArray.size(); i++) {
            drawSegment(g, ((Baffle) baffleArray.elementAt(i)).getSegment());
        }
        g.setColor(Color.yellow);
        for (int i = 0; i < activeZoneArray.size(); i++) {
            drawSegment(g, ((BaffleActiveZone) activeZoneArray.elementAt(i)).segment);
        }
    }

    /**
     * Rounds each endpoint with Utilites.round, whereas Baffle.paint truncates.
     */
    void drawSegment(Graphics g, Segment s) {
        g.drawLine(Utilites.round(s.x1), Utilites.round(s.y1), Utilites.round(s.x2), Utilites.round(s.y2));
    }
}

// end of BaffleLinkSystemVisualizer.java
