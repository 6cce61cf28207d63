/*
 * Lets a JClass BWT progress meter serve as the program's AbstractProgressBar; it only forwards
 * the constructors.
 */
package daltevex.intcpu.sound;

import jclass.bwt.JCProgressMeter;

import daltevex.intcpu.util.AbstractProgressBar;

public class JCProgressMeterAdapter extends JCProgressMeter implements AbstractProgressBar {
  
  public JCProgressMeterAdapter() {
    super();
  }
  
  public JCProgressMeterAdapter(int value, int min, int max) {
    super(value, min, max);
  }
  
}
