/*
 * Configures the applet layout for the evaporation simulation. The constructor sets the container
 * origin and palette heights. init registers the evapsim string bundle, builds and initializes the
 * simulator, shows the window and preloads the image files before clearing isInitGoing.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.simulator.spm.common.SpmSimApp;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ResourceBundle;
import java.util.Vector;

public class EvapSimApp extends SpmSimApp {

	public EvapSimApp(){

		super.ini_cont_pos = new Point( 47, 25 );
		super.cont_pal_height = 2;
		super.ultra_pal_height = 2;
	}

	public Point getMinBounds() {
		// Leaves a 100 px margin to the right of the container's far corner and 60 px below it;
		// with the 47,25 origin, the x bound is 147 plus the container width.
		return new Point(  ini_cont_pos.x + cont_dim.width + 100, ini_cont_pos.y + cont_dim.height + 60 );
	}

	public Dimension getMinimumSize(){
		return new Dimension(550, 340);
	}

	public void init() {
		super.init();
		( ( Resources ) SimInfo ).addResourceBundle( ResourceBundle.getBundle( "evapsim" ) );
		(new EvapSimulator( SimInfo )).Initialize();
		setVisible( true );
		Vector images = new Vector();
		images.addElement( "fcontain.gif" );
		images.addElement( "mcontain.gif" );
		images.addElement( "heater.gif" );
		images.addElement( "cooler.gif" );
		images.addElement( "constant.gif" );
		images.addElement( "d_hs.gif" );
		images.addElement( "p_hs.gif" );
		images.addElement( "t_hs.gif" );
		images.addElement( "density.gif" );
		images.addElement( "pressure.gif" );
		images.addElement( "temperat.gif" );
		cashImages( images );
		isInitGoing = false;
	}
}
