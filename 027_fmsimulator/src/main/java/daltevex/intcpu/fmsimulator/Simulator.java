/*
 * Applet for the simulator. init adds the FM resource bundle, creates and initializes a
 * TFMSimulator, then makes the applet visible. destroy closes the diagram frame of each body
 * element among the root's direct children before the inherited teardown runs. The key handlers
 * keep two flags, true only while Shift or Space is held, and then pass the event on.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorApplet;

public class Simulator extends TSimulatorApplet {
    /*	Used to hold the track of shift key depression.	*/
    public boolean shiftDown = false;
    /**
     * True only while Space is held down.
     */
    public boolean trustersLaunched = false;

    public Simulator() {
    }

    public void destroy() {
        // Only direct children of the root element are checked for diagram frames.
        Vector els = SimInfo.simulator.rootElement.childElements;
        Enumeration e = els.elements();
        while (e.hasMoreElements()) {
            TElementBase el = (TElementBase) e.nextElement();
            if (el instanceof TFMBodyElement) {
                TDiagramFrame frame = ((TFMBodyElement) el).getDiagram();
                if (frame != null) {
                    frame.dispose();
                }
            }
        }
        super.destroy();
    }

    public Dimension getMinimumSize() {
        return new Dimension(600, 350);
    }

    public void init() {

        super.init();
        ((Resources) SimInfo).addResourceBundle(ResourceBundle.getBundle("FM"));
        this.setBackground(Color.white);
        /*	Here come all intializations which are Simulator-specific.	*/
        new TFMSimulator(SimInfo).Initialize();
        this.setVisible(true);
        // Cleared last, after the simulator is initialized and the applet is shown.
        isInitGoing = false;
    }

    public void keyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_SHIFT) {
            shiftDown = true;
        }
        if (keyCode == KeyEvent.VK_SPACE) {
            trustersLaunched = true;
        }
        super.keyPressed(evt);
    }

    public void keyReleased(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_SHIFT) {
            shiftDown = false;
        }
        if (keyCode == KeyEvent.VK_SPACE) {
            trustersLaunched = false;
        }
        super.keyReleased(evt);
    }
}
