/*
 * Applet entry point: init registers the "ENM" and "ENM3" resource bundles with the shared
 * resources, then builds and initializes an ENMSimulator on a white, layout-free container.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

public class Simulator extends TSimulatorApplet
{
    public Simulator()
    {
      super();
    }

    public void actionPerformed(ActionEvent e)
    {
      super.actionPerformed(e);
    }

    public String getAppletInfo()
    {
      // The applet info string comes from the resource bundles that init loads, so it is only
      // available once init has run.
      return((Resources) super.SimInfo).getResource("ENM_Simulator_#3");
    }

    public Dimension getMinimumSize()
    {
      // The simulator reports a minimum size of 360x270.
      return new Dimension(360, 270);
    }

    private void handleException(Throwable exception)
    {
      exception.printStackTrace(System.out);
    }

    public void init()
    {
        super.init();
        ((Resources)super.SimInfo).addResourceBundle
            (ResourceBundle.getBundle("ENM"));
        ((Resources)super.SimInfo).addResourceBundle
            (ResourceBundle.getBundle("ENM3"));
        try
        {
            setName("Simulator");
            setLayout(null);
            setBackground(Color.white);
            (new ENMSimulator(super.SimInfo)).Initialize();
            setVisible(true);
            // This is only reached after the simulator has initialized; if anything above throws,
            // isInitGoing stays true.
            super.isInitGoing=false;
        }
        catch (Throwable e)
            { handleException(e); }
    }
}
