/*
 * Applet shown on the web page that runs the simulation. After the base applet initializes, it
 * adds the "fm" resource bundle to the shared simulator info, then builds and initializes an
 * FMSimulator on that same info, and finally clears the init-in-progress flag.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

/**
  * This class defines Applet, that will be visible on web page.
  */
public class FMApplet extends TSimulatorApplet {  

  public FMApplet() {
  }

  public FMApplet(Applet deleg) {
    super(deleg);
  }  

  public Dimension getMinimumSize(){
    return new Dimension( 300, 200 );
  }

  public void init() { 

    super.init();

    ( ( Resources )super.SimInfo ).addResourceBundle( ResourceBundle.getBundle( "fm" ) );

    setBackground( Color.white );

    new FMSimulator( super.SimInfo ).Initialize();
    super.isInitGoing = false;
  }
}
