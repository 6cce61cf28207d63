package daltevex.intcpu.ripple;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import jclass.bwt.JCComponent;
import jclass.bwt.JCProgressMeter;

import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.util.AbstractProgressBar;

public class RippleLabApplet
	extends TSimulatorApplet
{
	protected JCProgressMeterAdapter progressBar;

	public Dimension getMinimumSize()
	{
		// Smallest size the applet reports for layout, 200 by 345 pixels.
		return new Dimension(200, 345);
	}
	public AbstractProgressBar getProgressBar()
	{
		return this.progressBar;
	}
	public void init()
	{
		super.init();

		// Demensions of the active area in the applet window
		Dimension dim = this.getSize();
		// A window smaller than 40 pixels either way is enlarged to 300 by 300 so the palettes
		// have room.
		if (dim.width < 40 || dim.height < 40)
			this.setSize(300, 300);

		// If the applet by default doesn't have
		// white background, make it white
		this.setBackground(Color.white);

		//Create layout for this simulator -> null layout
		this.setLayout(null);

		//Create progress meter
		this.progressBar = new JCProgressMeterAdapter();
		this.progressBar.setBarColor(Color.blue);
		this.progressBar.setBackground(Color.white);
		this.progressBar.setBarCount(30);
		this.progressBar.setBarSpacing(1);
		// The meter lies in the 40-pixel bottom strip, next to the mode palette, which uses the
		// same height-40+3 offset.
		this.progressBar.setBounds(110, dim.height - 40 + 3, dim.width - 181, 25);
		this.progressBar.setVisible(false);
		super.add(this.progressBar);

		//Create the simulator for this Applet
		RippleLabSimulator Sim = new RippleLabSimulator(super.SimInfo);

		//Initialize the simulator
		Sim.Initialize();
		// Cleared only after the simulator is fully initialised.
		super.isInitGoing = false;
	}
}
