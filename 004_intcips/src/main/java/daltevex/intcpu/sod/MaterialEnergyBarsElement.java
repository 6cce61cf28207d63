/*
 * Energy-bars element for material objects. It puts a material-specific sight into the inherited
 * energy-bars machinery and restarts measuring whenever the energy system is set or the element is
 * restored from saved state.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyBarsElement;
import daltevex.intcpu.energytool.EnergyBarsSight;
import daltevex.intcpu.energytool.EnergySystem;

import java.awt.Color;

public class MaterialEnergyBarsElement extends EnergyBarsElement {

  public MaterialEnergyBarsElement(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
  }

  public TElementBase clone(TElementBase _elParent) {
    return new MaterialEnergyBarsElement(SimInfo, _elParent);
  }

  /**
   * The cast requires the current sight to be an EnergyBarsSight.
   */
  public void fillSightVector() {
    addSight(new MaterialEnergyBarsSight(this));
    ((EnergyBarsSight)getCurrentSight()).setAreaColor(new Color(150, 150, 150) );
  }

  public void Initialize() {
    super.Initialize();
  }

  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    try {
      // Any throwable raised while starting measurement is caught here, so restoring the element
      // still completes.
      startMeasure();
    }
    catch (Throwable th) {
    }
  }

  protected void setEnergySystem(String[] tokens) {
    super.setEnergySystem(tokens);
    // Measuring starts only after the base class has stored the new system.
    startMeasure();
  }

  public void setEnergySystem(EnergySystem energySystem) {
    super.setEnergySystem(energySystem);
    startMeasure();
  }
}
