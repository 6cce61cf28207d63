/*
 * Sets the applet's initial container position and palette heights, then in init builds and
 * initializes the freezing simulator, shows the window and caches the images the simulation draws
 * before clearing the init flag.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.simulator.spm.common.SpmSimApp;

public class FreezSimApp extends SpmSimApp  {

  public FreezSimApp() {
    super();

    ini_cont_pos = new Point(47,25);
    cont_pal_height = 2;
    ultra_pal_height = 2;
  }


  public Point getMinBounds(){
    // The bound lies past the container's far corner, with 60 extra pixels below it; for example,
    // a 100x100 container at (47,25) gives (147,185).
    return new Point(ini_cont_pos.x+cont_dim.width,ini_cont_pos.y+cont_dim.height+60);
  }

  
  public  Dimension getMinimumSize(){
    return new Dimension(580,290);
  }
 
  
  public void init() {
      super.init();
      FreezSimulator simul = new FreezSimulator(SimInfo);
      simul.Initialize();

      this.setVisible(true);

      Vector v = new Vector();
 
      v.addElement("mcontain.gif");
      v.addElement("heater.gif");
      v.addElement("cooler.gif");
      v.addElement("constant.gif");

      v.addElement("d_hs.gif");
      v.addElement("v_hs.gif");
      v.addElement("t_hs.gif");

      v.addElement("density.gif");
      v.addElement("volume.gif");
      v.addElement("temperat.gif");

      v.addElement("ypart1.gif");
      v.addElement("gpart1.gif");
      v.addElement("redpart1.gif");
      v.addElement("bpart1.gif");

      cashImages(v);

      // Cleared only after the images are cached, which marks initialization as finished.
      isInitGoing = false;
  }

}
