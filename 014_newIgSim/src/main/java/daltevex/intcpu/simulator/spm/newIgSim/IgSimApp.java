/*
 * Applet front end for the ideal-gas simulator. The constructor sets the container palette height
 * and the starting container position. init then adds the "newigsim" resource bundle, builds and
 * initializes an IgSimulator, shows the applet, preloads a list of GIF images and finally clears
 * isInitGoing.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;
import java.util.Vector;

public class IgSimApp extends SpmSimApp {

	public IgSimApp() {
		super();

		cont_pal_height = 4;
    ini_cont_pos = new Point(115, 140);//Start values for position of Container
	}

	public Point getMinBounds() {
		// Worked example: with ini_cont_pos (115, 140) and a 200x300 cont_dim, the minimum bound
		// is (115+100+4, 140+150+25) = (219, 315).
		return new Point(ini_cont_pos.x + (cont_dim.width / 2) + 4, ini_cont_pos.y + (cont_dim.height / 2) + 25);
	}

  public Dimension getMinimumSize() {
    return new Dimension(700, 440);
  }

	public void init() {
		super.init();
    // The bundle is added before the simulator is built, so the resource lookups made in its
    // constructor can see it.
    SimInfo.addResourceBundle(ResourceBundle.getBundle("newigsim"));

		new IgSimulator(SimInfo).Initialize();
		setVisible(true);

		Vector images = new Vector();
		images.addElement("mcontain.gif");
		images.addElement("fcontain.gif");
		images.addElement("cover.gif");
		images.addElement("fcover.gif");
		images.addElement("heater.gif");
		images.addElement("cooler.gif");
		images.addElement("constant.gif");
		images.addElement("d_hs.gif");
		images.addElement("v_hs.gif");
		images.addElement("t_hs.gif");
		images.addElement("p_hs.gif");
		images.addElement("density.gif");
		images.addElement("volume.gif");
		images.addElement("pressure.gif");
		images.addElement("temperat.gif");
		images.addElement("gastank.gif");
    images.addElement("vcmpump.gif");
		cashImages(images);
		isInitGoing = false;
	}

}
