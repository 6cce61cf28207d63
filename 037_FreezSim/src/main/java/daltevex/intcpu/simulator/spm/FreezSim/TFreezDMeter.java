/*
 * Density meter for a TFreezContainer: its graph value, ranging 0 to 4, reads the container's
 * density through getData.
 */
package daltevex.intcpu.simulator.spm.FreezSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TFreezDMeter extends TFreezMeter {

  public TFreezDMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
    super(SimInfo, _parent, "d_hs.gif", "DMeterDisplay");
    value = new ColoredTitleGraphValueAdapter(0,4,SimInfo.getResource("(D)_gram/liter"),
              SimInfo.getResource("Density"),m_graphColor, m_graphTitleColor)
    {
      public double getValue() { return getData(); }
    };
  }

  public TElementBase clone(TElementBase _elParent)
  { return new TFreezDMeter(SimInfo, _elParent); }

  public double getData() {
    return ((TFreezContainer)getDataSpeaker()).getDensity();
  }

}
