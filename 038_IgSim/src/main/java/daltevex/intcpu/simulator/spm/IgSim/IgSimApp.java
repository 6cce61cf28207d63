/*
 * Starts the simulator applet: init builds an IgSimulator against the shared SimInfo and
 * initializes it, shows the applet, preloads the element images, and only then clears isInitGoing.
 * getMinBounds and getMinimumSize report the size limits used for layout.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

/**
 * <CODE>IgSimApp</CODE> is an entry point for the run
 * of the simulator applet.
 *
 */
public class IgSimApp extends SpmSimApp
{
 	public Point getMinBounds()
 	{
 		// Offsets the initial container position by half the container width and height, plus
 		// margins of 4 and 25 pixels.
 		return (new Point((int)(ini_cont_pos.x + cont_dim.width / 2 + 4),
 				      (int)(ini_cont_pos.y + cont_dim.height / 2 + 25)));
 	}

 	public Dimension getMinimumSize()
 	{
 		return new Dimension (580, 360);
 	}

	public void init()
	{
		super.init();
		new IgSimulator(SimInfo).Initialize();
		setVisible(true);
		
		Vector v = new Vector();
		v.addElement("mcontain.gif");
		v.addElement("fcontain.gif");
		v.addElement("cover.gif");
		v.addElement("fcover.gif");
		v.addElement("heater.gif");
		v.addElement("cooler.gif");
		v.addElement("constant.gif");
		v.addElement("d_hs.gif");
		v.addElement("v_hs.gif");
		v.addElement("t_hs.gif");
		v.addElement("p_hs.gif");
		v.addElement("density.gif");
		v.addElement("volume.gif");
		v.addElement("pressure.gif");
		v.addElement("temperat.gif");
		v.addElement("gastank.gif");
		v.addElement("vcmpump.gif");
		cashImages(v);
		
		isInitGoing = false;
	}
}
