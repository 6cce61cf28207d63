package com.ot.intcips.sod;

import com.ot.intcips.cs.SaveRestoreManager;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.energytool.EnergyBarsElement;
import com.ot.intcips.energytool.EnergyBarsSight;
import com.ot.intcips.energytool.EnergySystem;

import java.awt.Color;

/**
 * Energy bars bound to a single material; every way of getting an energy system starts measuring
 * right after it is set.
 */
public class MaterialEnergyBarsElement extends EnergyBarsElement {

  public MaterialEnergyBarsElement(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
  }

  public TElementBase clone(TElementBase _elParent) {
    return new MaterialEnergyBarsElement(SimInfo, _elParent);
  }

  public void fillSightVector() {
    addSight(new MaterialEnergyBarsSight(this));
    ((EnergyBarsSight)getCurrentSight()).setAreaColor(new Color(150, 150, 150) );
  }

  public void Initialize() {
    super.Initialize();
  }

  /**
   * A failure to start measuring after loading is swallowed so a restore still completes.
   */
  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    try {
      startMeasure();
    }
    catch (Throwable th) {
    }
  }

  /**
   * Measuring starts only after the base class has parsed the tokens into an energy system.
   */
  protected void setEnergySystem(String[] tokens) {
    super.setEnergySystem(tokens);
    startMeasure();
  }

  public void setEnergySystem(EnergySystem energySystem) {
    super.setEnergySystem(energySystem);
    startMeasure();
  }
}
