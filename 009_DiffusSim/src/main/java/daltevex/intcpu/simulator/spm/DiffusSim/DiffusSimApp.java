/*
 * Sets up the gas diffusion simulation applet: the constructor fixes where the container sits and
 * how tall the palettes are, and init builds the simulator, caches the element images and then
 * clears the init flag. The resource bundle is added before the simulator is constructed, because
 * the simulator reads its localized palette and tool labels from SimInfo while it is being built.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;
import java.util.Vector;

public class DiffusSimApp extends SpmSimApp {
    public DiffusSimApp() {
        super();
        // The container's top-left corner is placed at (30, 60). getMinBounds adds the container
        // size to this point.
        ini_cont_pos = new Point(15*2, 60);
        cont_pal_height = 2;
        ultra_pal_height = 2;
    }

    public Point getMinBounds() {
        // Leaves a 10-pixel margin to the right of the container and 60 pixels below it.
        return new Point(ini_cont_pos.x+cont_dim.width+10, ini_cont_pos.y+cont_dim.height+60);
    }

    public Dimension getMinimumSize() {
        return new Dimension(295*2, 195*2);
    }
  
    public void init() {
		super.init();
		SimInfo.addResourceBundle( ResourceBundle.getBundle("diffussim") );
        DiffusSimulator simulator = new DiffusSimulator(SimInfo);
        simulator.Initialize();
        setVisible(true);

        Vector v = new Vector();
        v.addElement("fcontain.gif");
        v.addElement("mcontain.gif");
        v.addElement("heater.gif");
        v.addElement("cooler.gif");
        v.addElement("d_hs.gif");
        v.addElement("p_hs.gif");
        v.addElement("density.gif");
        v.addElement("pressure.gif");
        // The images are cached only after the simulator has been created and initialized.
        cashImages(v);

        // Cleared last, so the flag stays set for the whole startup.
        isInitGoing=false;
    }
}
