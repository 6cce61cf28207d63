/*
 * Applet entry point for the diffusion simulator. The constructor sets the initial container
 * position and the palette heights. init builds a DiffusSimulator over the inherited SimInfo,
 * initializes it, shows the applet, caches the simulator's images, and clears the init flag last.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.simulator.spm.common.SpmSimApp;

/**
 * App class.
 */
public class DiffusSimApp extends SpmSimApp{

    public DiffusSimApp () {
	super ();
	ini_cont_pos = new Point(30,60);
	cont_pal_height =
	    ultra_pal_height = 2;
    }
    public Point getMinBounds() { 
        // The minimum bounds add 10 pixels to the right of the container and 60 below it; for
        // example, a 300x200 container at (30,60) gives (340, 320).
        return(new Point(ini_cont_pos.x + cont_dim.width + 10, 
			 ini_cont_pos.y + cont_dim.height + 60));
    }
    public Dimension getMinimumSize()  { 
	return (new Dimension(590, 390));
    }

    public void init () {

	super.init ();
	DiffusSimulator sim = new DiffusSimulator (SimInfo);
	sim.Initialize ();
	setVisible (true);

	// cash images for simulator
	Vector vImgNames = new Vector ();
	vImgNames.addElement ("fcontain.gif");
	vImgNames.addElement ("mcontain.gif");

	vImgNames.addElement ("heater.gif");
	vImgNames.addElement ("cooler.gif");

	vImgNames.addElement ("d_hs.gif");
	vImgNames.addElement ("p_hs.gif");

	vImgNames.addElement ("density.gif");
	vImgNames.addElement ("pressure.gif");

	cashImages (vImgNames);


	isInitGoing = false;

    }

}
