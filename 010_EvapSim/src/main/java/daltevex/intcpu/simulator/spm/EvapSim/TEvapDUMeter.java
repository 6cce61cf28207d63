package com.ot.intcips.simulator.spm.EvapSim;

import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.graphtool.ColoredTitleGraphValueAdapter;

/**
 * Particle-count meter that reads from an ultrascope, keyed by this meter's label.
 */
public class TEvapDUMeter extends TEvapUpperUMeter {
  public TEvapDUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent, ((Resources) SimInfo).getResource("particles"));

    // The graph scale is fixed from 0 to 200 particles.
    value = new ColoredTitleGraphValueAdapter(0.0, 200.0,
                                               "# particles",
                                               "#particles",
                                               m_graphColor, m_graphTitleColor) {
      public double getValue() {
        return getData();
      }
    };

  }

  public TElementBase clone(TElementBase _elParent) {
    return new TEvapDUMeter(SimInfo, _elParent);
  }

  public double getData() {
    // The data speaker must be a TEvapUltrascope.
    return ((TEvapUltrascope) getDataSpeaker()).getDensity(getLabel());
  }

  public void Initialize() {
    super.Initialize();
    if (isDefault())
      setUniqueName(SimInfo.getResource("Particles_Meter"));
  }
}
