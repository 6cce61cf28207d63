/*
 * Reports the density of air or of vapour in the linked container, choosing the gas by the meter's
 * particle type, and feeds it to a graph through a value adapter.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapDMeter extends TEvapMeter {
  public TEvapDMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent, "Density_1", "d_hs.gif", "DMeterDisplay");

    // The adapter spans 0 to 1.5 and calls getData on every getValue, so the graph follows the
    // container as it changes.
    value = new ColoredTitleGraphValueAdapter(0.0, 1.5,
                                               SimInfo.getResource("(D)_gram/liter_4"),
                                               SimInfo.getResource("Density_1"),
                                               m_graphColor, m_graphTitleColor) {
      public double getValue() {
        return getData();
      }
    };
  }

  public TElementBase clone(TElementBase _elParent) {
    return new TEvapDMeter(SimInfo, _elParent);
  }

  public double getData() {
    // Any particle type other than air or liquid vapour yields 0.0 without asking the container.
    if (particlesType.getValue().equals(SimInfo.getResource("AIR_6")))
      return ((TEvapContainer) getDataSpeaker()).getDensity(SimInfo.getResource("air_24"));
    else if (particlesType.getValue().equals(SimInfo.getResource("LIQUID_VAPOR_8")))
      return ((TEvapContainer) getDataSpeaker()).getDensity(SimInfo.getResource("vapor_46"));
    else
      return 0.0;
  }

  public void Initialize() {
    super.Initialize();
    if (isDefault())
      setUniqueName(SimInfo.getResource("Density_Particles_Meter"));
  }
}
