/*
 * Volume meter for the freezing model. A graph adapter fixed to the range 0.9 to 1.1 reads its
 * value through getData, which asks the data source, cast to TFreezContainer, for its current
 * volume; the labels come from resources.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.simulator.spm.common.TSpmContainerMeter;
import daltevex.intcpu.simulator.spm.common.TSpmMeterBase;

public class TFreezVMeter extends TFreezMeter {
  public TFreezVMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent, "v_hs.gif", "VMeterDisplay");
    super.value = new ColoredTitleGraphValueAdapter(0.9D, 1.1D, ((Resources) SimInfo).getResource("(V)_liters_3"), ((Resources) SimInfo).getResource("Volume_4"), m_graphColor, m_graphTitleColor) {
      public double getMin() {
        return 0.9D;
      }

      public double getMax() {
        return 1.1D;
      }

      public double getValue() {
        return TFreezVMeter.this.getData();
      }
    };
  }

  /**
   * A copy shares the same SimInfo but takes the new parent, and it builds a fresh adapter.
   */
  public TElementBase clone(TElementBase _elParent) {
    return new TFreezVMeter(((TElementBase) this).SimInfo, _elParent);
  }

  public double getData() {
    return ((TFreezContainer) (Object) ((TSpmMeterBase) this).getDataSpeaker()).getVolume();
  }
}
