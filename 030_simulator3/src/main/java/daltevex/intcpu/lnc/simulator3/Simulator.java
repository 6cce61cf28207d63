/*
 * Applet entry point. init adds the LNC and LNC3 resource bundles to the shared SimInfo, uses no
 * layout manager on a white background, then builds and initializes a TLNCSimulator. Setup errors
 * go to a handler that does nothing.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

public class Simulator extends TSimulatorApplet {
public void actionPerformed(ActionEvent e) {
	super.actionPerformed(e);
	return;
}
@Override
public String getAppletInfo() {
	return ((Resources) super.SimInfo).getResource("LNC_Simulator_#1");
}
@Override
public Dimension getMinimumSize() {
	return new Dimension(470,250);
}
/**
* Called whenever the initialization throws an exception.
* @param exception  java.lang.Throwable
*/
private void handleException(Throwable exception) {
}
public void init() {
	super.init();
	((Resources) super.SimInfo).addResourceBundle( ResourceBundle.getBundle ("LNC"));
	((Resources) super.SimInfo).addResourceBundle( ResourceBundle.getBundle ("LNC3"));
	try {
		this.setName("Simulator");
		setLayout(null);
		setBackground(Color.white);

		TLNCSimulator SimMain = new TLNCSimulator( super.SimInfo );
		SimMain.Initialize();

		this.setVisible(true);
		// Cleared only after the simulator is built, so a throw during setup leaves isInitGoing
		// unchanged.
		super.isInitGoing = false;
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * TLNCElementBase.destroy checks this to skip removing model objects and recalculating while the
 * applet itself is torn down.
 */
public boolean isDestroing() {
	return super.isDestroyGoing;
}
}
