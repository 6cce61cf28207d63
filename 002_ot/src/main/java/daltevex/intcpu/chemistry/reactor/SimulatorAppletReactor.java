/*
 * Applet entry point that adds the chem resource bundle, then builds and initializes the reactor
 * simulator.
 */
package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.cs.TSimulatorApplet;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

public class SimulatorAppletReactor extends TSimulatorApplet {
  public SimulatorAppletReactor() {
  }

  public SimulatorAppletReactor(Applet _parent) {
	  super(_parent);
	  }

  public Dimension getMinimumSize()
  {
    return new Dimension(300,200);
  }

  //Initialize the applet
  public void init(){
    super.init();
    setBackground(Color.white);

    // Added before SimulatorReactor is built, because its constructor already looks up localized
    // strings.
    SimInfo.addResourceBundle(ResourceBundle.getBundle("chem"));

    SimulatorReactor sm=new SimulatorReactor(SimInfo);
	sm.Initialize();

	isInitGoing=false;
  }

}
