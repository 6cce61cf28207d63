/*
 * Configures the applet window for this simulator: container palette placement, palette heights
 * and size limits, then on init it builds and initializes an MpSimulator and shows the window.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Point;

import daltevex.intcpu.simulator.spm.common.SpmSimApp;

public class MpSimApp extends SpmSimApp {
	public MpSimApp() {
		super();
		ini_cont_pos = new Point(150,120);
		cont_pal_height = 3;
		ultra_pal_height = 0;
	}

public Point getMinBounds(){
	return new Point(290,220);
}

public java.awt.Dimension getMinimumSize(){
	return new java.awt.Dimension(410,290);
}

  public void init(){
		super.init();
		new MpSimulator(SimInfo).Initialize();
		setVisible(true);
		  isInitGoing=false;
  }
}
