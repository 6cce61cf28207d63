/*
 * Applet entry point: init adds the "ENM" and "ENM5" resource bundles to the shared resources,
 * sets a null layout and a white background, then builds and initializes ENMSimulator.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

public class Simulator extends TSimulatorApplet {

	//---------------------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
	}

	//---------------------------------------------------------------------------------------------------
	public String getAppletInfo()
	{
		// The info text comes from the resource bundles added in init.
		return	((Resources)super.SimInfo).getResource("ENM_Simulator_#5");
	}

	//---------------------------------------------------------------------------------------------------
	public Dimension getMinimumSize()
	{
		return new Dimension(500, 400);
	}

	//---------------------------------------------------------------------------------------------------
	private void handleException(Throwable exception)
	{
	}

	//---------------------------------------------------------------------------------------------------
	public void init()
	{
		// Base init runs first, since the resource and simulator calls below use SimInfo.
		super.init();
		((Resources)super.SimInfo).addResourceBundle(ResourceBundle.getBundle("ENM"));
		((Resources)super.SimInfo).addResourceBundle(ResourceBundle.getBundle("ENM5"));
		try
		{
			setName("Simulator");
			setLayout(null);
			setBackground(Color.white);

			new ENMSimulator(super.SimInfo).Initialize();
			// Reached only if construction and Initialize finish; any Throwable skips this and
			// goes to handleException.
			super.isInitGoing = false;
		} catch (Throwable t) {
			handleException(t);
		}
	}

}
