/*
 * Applet entry point for the evaporation simulation. The constructor sets the container's starting
 * point and the palette heights. init runs the base setup, builds and initializes an EvapSimulator
 * on the shared SimInfo, and caches the listed images before clearing isInitGoing.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

public class EvapSimApp extends SpmSimApp {

	public EvapSimApp() {
		ini_cont_pos = new Point(47, 25);
		cont_pal_height = 2;
		ultra_pal_height = 2;
	}

	public Point getMinBounds() {
		// With the start point (47, 25), x is 147 plus the container width and y is 85 plus its
		// height, leaving margin right of and below the container.
		return  new Point( ini_cont_pos.x+cont_dim.width+100, ini_cont_pos.y+cont_dim.height+60);
	}
	
	public Dimension getMinimumSize() {
		return new Dimension(550,340);
	}
	
	public void init() {
		super.init();
		new EvapSimulator(SimInfo).Initialize();
		setVisible(true);
		Vector imageNames = new Vector();
        imageNames.addElement("fcontain.gif");
        imageNames.addElement("mcontain.gif");
        imageNames.addElement("heater.gif");
        imageNames.addElement("cooler.gif");
        imageNames.addElement("constant.gif");
        imageNames.addElement("d_hs.gif");
        imageNames.addElement("p_hs.gif");
        imageNames.addElement("t_hs.gif");
        imageNames.addElement("density.gif");
        imageNames.addElement("pressure.gif");
        imageNames.addElement("temperat.gif");
		cashImages(imageNames);
		// Cleared only after the images are cached, so the flag stays set through the whole of
		// init.
		isInitGoing = false;
	}

}
