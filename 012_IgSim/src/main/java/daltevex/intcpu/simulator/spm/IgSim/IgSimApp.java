/*
 * Applet entry point that extends the base setup with the igsim bundle, builds and initializes the
 * simulator, shows the applet and caches the listed images. getMinBounds adds half the container
 * size plus margins to its initial position: at (200, 150) with size 100x200 it returns (254,
 * 275).
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;
import java.util.Vector;

public class IgSimApp extends SpmSimApp {
    public Point getMinBounds() {
        return new Point( super.ini_cont_pos.x + super.cont_dim.width/2 + 4,
                          super.ini_cont_pos.y + super.cont_dim.height/2 + 25 );
    }

    public Dimension getMinimumSize() {
        return new Dimension(580, 360);
    }
    
    public void init() {
        super.init();
        ((Resources) super.SimInfo).addResourceBundle(ResourceBundle.getBundle("igsim"));

        IgSimulator IgSim = new IgSimulator(super.SimInfo);
        // Initialize must follow construction, since it creates the starting elements and presses
        // the select tool.
        IgSim.Initialize();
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
        super.cashImages(images);
        // Cleared only as the last step, after the simulator exists and the images are cached.
        super.isInitGoing = false;
    }
}
