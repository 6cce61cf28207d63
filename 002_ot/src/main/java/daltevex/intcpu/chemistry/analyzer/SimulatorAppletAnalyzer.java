/*
 * Applet entry point for the substance microanalyzer: init runs the base setup, whitens the
 * background, adds the "chem" resource bundle to the shared SimInfo, then builds and initializes a
 * SimulatorAnalyzer with it.
 */
package daltevex.intcpu.chemistry.analyzer;

import daltevex.intcpu.cs.TSimulatorApplet;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

/**
 * Микроанализатор вещества. Интерфейс аплета.
 */
public class SimulatorAppletAnalyzer extends TSimulatorApplet {

public SimulatorAppletAnalyzer(){
}

public SimulatorAppletAnalyzer(Applet parent) {
	super(parent);
}

public Dimension getMinimumSize(){
	return new Dimension(300,200);
}

public void init() {
	super.init();
	setBackground(Color.white);

	SimInfo.addResourceBundle(ResourceBundle.getBundle("chem"));
	SimulatorAnalyzer sa =new SimulatorAnalyzer(SimInfo);
	sa.Initialize();
	// Cleared last, only once the analyzer simulator has been built and initialized.
	isInitGoing = false;
  }
}
