/*
 * Reports a particle count from the linked ultrascope, looked up by the meter's own label, on a 0
 * to 200 graph scale.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapDUMeter extends TEvapUpperUMeter {
  public TEvapDUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent, ((Resources) SimInfo).getResource("particles"));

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
    // getLabel selects which count the ultrascope returns; the data speaker is cast, so it must be
    // a TEvapUltrascope.
    return ((TEvapUltrascope) getDataSpeaker()).getDensity(getLabel());
  }

  public void Initialize() {
    super.Initialize();
    if (isDefault())
      setUniqueName(SimInfo.getResource("Particles_Meter"));
  }
}
