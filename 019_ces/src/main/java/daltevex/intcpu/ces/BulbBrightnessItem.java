/*
 * Options menu checkbox whose setState, unlike a plain item's, also copies its state into
 * electricEngine.isToShowBulbBright.
 */
package daltevex.intcpu.ces;

import java.awt.CheckboxMenuItem;

class BulbBrightnessItem extends CheckboxMenuItem{
  private final EcSimulator owner;
  BulbBrightnessItem(EcSimulator simulator, String str){
    super(str);
    owner = simulator;
  };
  public void setState(boolean state){
    super.setState(state);
    owner.electricEngine.isToShowBulbBright = state;
  }
}
