/*
 * Options menu checkbox whose setState also copies the new state into the
 * electricEngine.isToShowCurrent display flag.
 */
package daltevex.intcpu.ces;

import java.awt.CheckboxMenuItem;

class CurrentArrowsItem extends CheckboxMenuItem{
  private final EcSimulator owner;
  CurrentArrowsItem(EcSimulator simulator, String str){
    super(str);
    owner = simulator;
  };
  public void setState(boolean state){
    super.setState(state);
    owner.electricEngine.isToShowCurrent = state;
  }
}
