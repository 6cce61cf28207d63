/*
 * Applet entry point: init runs the base setup and adds the LNC resource bundle so the following
 * getResource call can find the applet name. It then sets a null layout and a white background,
 * and builds and initializes the LNC simulator before clearing isInitGoing.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

/**
 * The applet that starts optics simulator 2: it adds the LNC texts and builds the simulator.
 */
public class Simulator extends TSimulatorApplet {

    public Dimension getMinimumSize(){
        return new Dimension(470, 250);
    }

    public void init() {
        super.init();
        ((Resources)this.SimInfo).addResourceBundle(ResourceBundle.getBundle("LNC"));
        this.setName(((Resources)this.SimInfo).getResource("AppletName"));
        this.setLayout(null);
        this.setBackground(Color.white);
        this.setVisible(true);
        TLNCSimulator lnc = new TLNCSimulator(this.SimInfo);
        lnc.Initialize();
        isInitGoing = false;
    }

}
