package daltevex.intcpu.sod;

import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.energytool.EnergyThinkingEngine;

public class MaterialEnergyThinkingEngine implements EnergyThinkingEngine {

  public MaterialEnergyThinkingEngine() {
  }

  /**
   * If the object has only one energy holder and it is
   * Material then this one is set as energy system.
   */
  public EnergySystem resolveEnergySystem(EnergyHolderElement[] holders) {
    // Null, empty or more than one holder gives no system; only a sole MaterialElement qualifies.
    if (holders == null || holders.length != 1) {
      return null;
    }

    if (holders[0] instanceof MaterialElement) {
      return (MaterialElement) holders[0];
    }
    else {
      return null;
    }
  }
}
