/*
 * Applet entry point for the simulator. init first runs the base setup, then adds two resource
 * bundles to the shared simulator info and takes the applet name from them. It then makes a white
 * container with no layout manager, and builds and initializes the simulator object before
 * clearing the init flag.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

public class Simulator extends TSimulatorApplet {

    public Simulator() {
    }
    
    public Dimension getMinimumSize(){
        return new Dimension(470, 250);
    }    

    public void init() {
        super.init();
        ((Resources)this.SimInfo).addResourceBundle(ResourceBundle.getBundle("LNC1"));
        ((Resources)this.SimInfo).addResourceBundle(ResourceBundle.getBundle("LNC"));
        this.setName(((Resources)this.SimInfo).getResource("AppletName"));
        // With a null layout, child components keep the exact bounds they are given.
        this.setLayout(null);
        this.setBackground(Color.white);
        this.setVisible(true);
        TLNCSimulator lnc1 = new TLNCSimulator(this.SimInfo);
        lnc1.Initialize();
        // Cleared only after the simulator object has finished initializing.
        isInitGoing = false;
    }

}
