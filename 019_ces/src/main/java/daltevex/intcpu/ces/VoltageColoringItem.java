/*
 * Options menu checkbox whose setState also copies the new state into the
 * electricEngine.isToShowPressure display flag.
 */
package daltevex.intcpu.ces;

import java.awt.CheckboxMenuItem;

class VoltageColoringItem extends CheckboxMenuItem{
  private final EcSimulator owner;
  VoltageColoringItem(EcSimulator simulator, String str){
    super(str);
    owner = simulator;
  };
  public void setState(boolean state){
    super.setState(state);
    owner.electricEngine.isToShowPressure = state;
  }
}
