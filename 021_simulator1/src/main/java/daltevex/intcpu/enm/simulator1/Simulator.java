/*
 * Applet entry point: after base init it adds the ENM and ENM1 resource bundles, which the
 * ENMSimulator constructor reads tool names from, then builds and initializes the simulator and
 * clears isInitGoing.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

public class Simulator extends TSimulatorApplet
{
    public Dimension getMinimumSize()
    {
        return new Dimension(360,280);
    }

    public void init()
    {
        super.init();
        ((Resources)super.SimInfo).addResourceBundle(ResourceBundle.getBundle("ENM"));
        ((Resources)super.SimInfo).addResourceBundle(ResourceBundle.getBundle("ENM1"));

        setLayout(null);
        setVisible(true);
        setBackground(Color.white);

        new ENMSimulator(super.SimInfo).Initialize();

        super.isInitGoing = false;
    }
}
