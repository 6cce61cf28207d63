/*
 * Starts the freezing simulation as an applet. The constructor fixes the initial container
 * position and palette heights; init loads the freezsim resource bundle, builds and initializes
 * FreezSimulator, shows the applet, caches the particle and display images, and only then clears
 * isInitGoing.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;
import java.util.Vector;

public class FreezSimApp extends SpmSimApp
{
  public FreezSimApp() 
   { super();
     ini_cont_pos = new Point( 47, 25 );
     cont_pal_height=2;
     ultra_pal_height=2;
   }
  
  /**
   * The bottom-right corner of the container plus 60 pixels below it; with the initial position
   * this is (47 + width, 25 + height + 60).
   */
  public Point getMinBounds()
  { return new Point( ini_cont_pos.x+cont_dim.width, ini_cont_pos.y+cont_dim.height+60 );
  }
  
  public Dimension getMinimumSize ()
  { return new Dimension(580,290);
  }
  
  public void init()
  { 
    super.init();

    // Added before the simulator is built, because its constructor looks up labels through
    // SimInfo.getResource.
    SimInfo.addResourceBundle( ResourceBundle.getBundle("freezsim") );
    
    FreezSimulator gasSim = new FreezSimulator (SimInfo);
    
    gasSim.Initialize();

    setVisible( true );
    
    Vector image_names_coll=new Vector();
    image_names_coll.addElement("mcontain.gif");
    image_names_coll.addElement("heater.gif");
    image_names_coll.addElement("cooler.gif");
    image_names_coll.addElement("constant.gif");
    image_names_coll.addElement("d_hs.gif");
    image_names_coll.addElement("v_hs.gif");
    image_names_coll.addElement("t_hs.gif");
    image_names_coll.addElement("density.gif");
    image_names_coll.addElement("volume.gif");
    image_names_coll.addElement("temperat.gif");
    
    image_names_coll.addElement("ypart1.gif");
    image_names_coll.addElement("gpart1.gif");
    image_names_coll.addElement("redpart1.gif");
    image_names_coll.addElement("bpart1.gif");
    cashImages( image_names_coll );

    isInitGoing=false;
    
  }
  
}
