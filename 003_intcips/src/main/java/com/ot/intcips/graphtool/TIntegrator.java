/*
 * Backs an accumulation meter that can only sit inside a TGraphElement and draws itself through
 * one TIntegratorSight. Mode changes and edits to its units property are passed to that sight,
 * which hides its shaded area, recomputes the integral or relabels.
 */
package com.ot.intcips.graphtool;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TStringProperty;

/**
 * TIntegrator
 */
public class TIntegrator extends TElementBase {
  /**
   * Text for the unit shown after the value; rfPropertiesChanged copies it into the sight.
   */
  TStringProperty units;

  public TIntegrator(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
    units = new TStringProperty(this, SimInfo.getResource("Units_1"), "units", SimInfo.getResource("default_3"));
  }

  public TElementBase clone(TElementBase parent) {
    return new TIntegrator(SimInfo, parent);
  }

  protected void fillParentTypesVector() {
    addParentType("com.ot.intcips.graphtool.TGraphElement");
  }

  protected void fillSightVector() {
    addSight(new TIntegratorSight(this));
  }

  public void Initialize() {
    super.Initialize();

    if (isDefault()) setUniqueName("Accumulation meter");

  }

  public boolean isSelectable() {
    return true;
  }

  /**
   * Mode 1 hides the area and shows a placeholder label. Modes 0 and 2 recompute the integral
   * before showing the area again, so the area matches the new label. Any other mode changes
   * nothing.
   */
  public void rfChangeMode(int newMode) {
    TIntegratorSight sight = (TIntegratorSight) getSight(SimInfo.simulator.sightMode);
    if (newMode == 1) {
      sight.hideArea();
      sight.label = SimInfo.getResource("undefined_6");
      sight.setRedrawFlag(true);
    }
    if ((newMode == 0) || (newMode == 2)) {
      sight.integrate();
      sight.unhideArea();
      sight.setRedrawFlag(true);
    }
  }

  public void rfPropertiesChanged() {
    // Index 0 is the only sight that fillSightVector adds. setUnitsLabel recomputes the integral
    // unless the element is still default.
    TIntegratorSight sight = (TIntegratorSight) getSight(0);
    String unitsLabel = units.getValue();
    sight.setUnitsLabel(unitsLabel);
  }
}
