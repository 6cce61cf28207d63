/*
 * Applet entry point for this simulator. It registers its resource bundles, sets an absolute
 * layout and a white background, then creates and initializes the simulator.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;

public class Simulator extends TSimulatorApplet {

  public void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
  }

  public String getAppletInfo() {
    return ((Resources)SimInfo).getResource("LNC_Simulator_#5");
  }

  public java.awt.Dimension getMinimumSize(){
    return new Dimension( 400, 300 );
  }


  private void handleException(Throwable exception) {
  }

  /**
   * Bundles are added after super.init and before the simulator is built; isInitGoing is cleared
   * only if setup throws nothing.
   */
  public void init() {
    super.init();
    ((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("LNC"));
    ((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("LNC5"));
    try {
      this.setName("Simulator");
      this.setLayout(null);
      this.setBackground(java.awt.Color.white);
      TLNCSimulator bsc = new TLNCSimulator(SimInfo);
      bsc.Initialize();
      this.setVisible(true);
      isInitGoing = false;
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


}
