/*
 * Options menu checkbox whose setState also copies the new state into the
 * electricEngine.isToShowBulbCN display flag.
 */
package daltevex.intcpu.ces;

import java.awt.CheckboxMenuItem;

class BulbCurrentNumberItem extends CheckboxMenuItem{
  private final EcSimulator owner;

  BulbCurrentNumberItem(EcSimulator simulator, String str){
    super(str);
    owner = simulator;
  };

  public void setState(boolean state){
    super.setState(state);
    owner.electricEngine.isToShowBulbCN = state;
  }
}
