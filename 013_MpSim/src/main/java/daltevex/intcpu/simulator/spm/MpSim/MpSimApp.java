package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;

public class MpSimApp extends SpmSimApp {


    public MpSimApp() {
        super();
        // Initial container position; the palette heights are inherited layout settings and are
        // used here as they stand.
        ini_cont_pos=new Point(150, 120);
        cont_pal_height=3;
        ultra_pal_height=0;
    }


    public Point getMinBounds() {
        return new Point(290,220);
    }

    public Dimension getMinimumSize() {
        return new Dimension(410, 290);
    }

    /**
     * Adds the simulator's resource strings, creates and initializes
     * the simulator object and shows the applet.
     */
    @Override
	    public void init() {
        super.init();
        //get resource strings collection
        Resources res=(Resources)SimInfo;
        //add specific simulator strings
        res.addResourceBundle(ResourceBundle.getBundle("mpsim"));
        //create simulator object
        MpSimulator sim=new MpSimulator(SimInfo);
        // The simulator must be created only after the resource bundle is added, since its
        // constructor reads palette and tool strings from it.
        sim.Initialize();
        setVisible(true);
        // Cleared last, so the init phase lasts until the applet has been shown.
        isInitGoing=false;
    }
}
