/*
 * Sets up the liquid diffusion applet: fixes the container position and palette heights, then in
 * init loads the shared resource bundle, sets a white background and a 600×400 size, and builds
 * and initializes a LiquidDiffusSimulator. Unlike the gas applet, it does not cache images, and
 * its action handler always returns false.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

public class LiquidDiffusSimApp extends SpmSimApp {
    public LiquidDiffusSimApp() {
        super();
        ini_cont_pos = new Point(30, 60);
        cont_pal_height = 2;
        ultra_pal_height = 2;
    }

    public Point getMinBounds() {       
        return new Point(ini_cont_pos.x+cont_dim.width+10, ini_cont_pos.y+cont_dim.height+60);
    }

    public boolean action(MouseEvent evt, Object what) {        
        // Always returns false, so this method handles no event.
        return false;
    }

    public void init() {
		super.init();
		SimInfo.addResourceBundle( ResourceBundle.getBundle("diffussim") );
		setBackground(Color.white);
		resize(600, 400);
        // Created after the bundle is added, because the simulator's constructor reads localized
        // labels from SimInfo.
        LiquidDiffusSimulator simulator = new LiquidDiffusSimulator(SimInfo);
        simulator.Initialize();
        setVisible(true);
        isInitGoing=false;
    }
}
