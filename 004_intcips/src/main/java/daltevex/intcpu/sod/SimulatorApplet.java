package daltevex.intcpu.sod;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

public class SimulatorApplet extends TSimulatorApplet {

/**
 * The applet info
 * @return string
 */
public String getAppletInfo() {
	return "Money Sim";
}

/**
 * Минимальные размеры компонента
 */
/**
 * The min size of the frame
 * @return Dimension
 */
public Dimension getMinimumSize() {
	return new Dimension(725, 450);
}

/**
 * Default exeption handler
 * @param exception exception which occur
 */
private void handleException(Throwable exception) {
	exception.printStackTrace(System.out);
}

/**
 * Инифиализация компонента
 */
/**
 * Initialize the applet
 */
public void init() {
	super.init();
	try {
		this.setName("Money Sim");
		this.setLayout(null);
		this.setBackground(Color.white);
		
		((Resources) SimInfo).addResourceBundle(ResourceBundle.getBundle("sod"));
		// The bundle must be added before the simulator is built, so resource lookups made during
		// Initialize can find its keys.
		Simulator sim = new Simulator(SimInfo);
		sim.Initialize();
		this.setVisible(true);
		// Cleared only after a successful init; any Throwable is printed and leaves the flag set.
		isInitGoing = false;
	} catch (Throwable exc) {
		handleException(exc);
	}
}
}
