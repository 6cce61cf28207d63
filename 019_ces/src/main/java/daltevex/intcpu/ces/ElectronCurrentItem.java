/*
 * Options menu checkbox whose setState also copies the new state into the
 * electricEngine.isToShowElectronCurrent display flag.
 */
package daltevex.intcpu.ces;

import java.awt.CheckboxMenuItem;

class ElectronCurrentItem extends CheckboxMenuItem{
  private final EcSimulator owner;
  ElectronCurrentItem(EcSimulator simulator, String str){
    super(str);
    owner = simulator;
  };
  public void setState(boolean state){
    super.setState(state);
    owner.electricEngine.isToShowElectronCurrent = state;
  }
}
