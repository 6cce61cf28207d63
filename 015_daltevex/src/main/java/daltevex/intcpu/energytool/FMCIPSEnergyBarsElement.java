/*
 * Energy bars element with its own sight and one kilojoule flag. After properties change, a set
 * flag resets the sight's maximum to 10.0. Every filter's quantity factor becomes its sign times
 * 0.001 when the flag is set, or times 1.0 otherwise.
 */
package daltevex.intcpu.energytool;

import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;

public class FMCIPSEnergyBarsElement extends EnergyBarsElement {
  public FMCIPSEnergyBarsElement(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
    createScaleProperty();
  }

  public TElementBase clone(TElementBase parent) {
    return new FMCIPSEnergyBarsElement(SimInfo, parent);
  }

  /**
   * Creates one flag, initially false, labelled from the measure_in_kJ resource.
   */
  private void createScaleProperty() {
    // create scale property
    boolean whatIsSet[] = {false};
    Vector v = new Vector();
    v.addElement(SimInfo.getResource("measure_in_kJ"));
    scale = new TBoolsetProperty(this, "", new Rectangle(0, 200, 200, 30), "kilojoules",
                                 whatIsSet, v);
  }

  public void fillSightVector() {
    // create sight
    addSight(new FMCIPSEnergyBarsSight(this));
  }

  // reinitializes sight
  public void rfPropertiesChanged() {
    // call inherit
    super.rfPropertiesChanged();

    boolean kJ = scale.getValue()[0];

    EnergyBarsSightBase sight = (EnergyBarsSightBase)
                                getSight(SimInfo.simulator.sightMode);
    // set maximum
    if (kJ) {
      sight.resetMaximumTo(10.0);
    }

    // correct filters
    for (int i = 0; i < sight.energyChangeFilters.length; i++) {
      double factor = sight.energyChangeFilters[i].getQuantityFactor();
      // Only the sign is kept: -1.0 becomes -0.001 with the flag set, and 0 stays 0.
      int sign = factor > 0 ? 1 : (factor < 0 ? -1 : 0);
      sight.energyChangeFilters[i].setQuantityFactor(sign * (kJ ? 0.001 : 1.0));
    }
  }

  TBoolsetProperty scale;
}
