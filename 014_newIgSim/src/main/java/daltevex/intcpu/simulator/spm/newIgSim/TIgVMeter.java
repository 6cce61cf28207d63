/*
 * Meter that reports the volume of the gas container acting as its data speaker. It reads
 * getVolume from that container's first sight and exposes it as a single graph value scaled 0 to
 * 1.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;

public class TIgVMeter extends TIgMeter {
    /**
     * An anonymous adapter with fixed bounds 0 and 1 whose getValue calls getData on every read,
     * so the graph follows the live volume.
     */
    ColoredTitleGraphValueAdapter value;

    public TIgVMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent, "v_hs.gif", "VMeterDisplay");
        this.value = new ColoredTitleGraphValueAdapter(0.0D, 1.0D, ((Resources)SimInfo).getResource("(V)_liters_3"), ((Resources)SimInfo).getResource("Volume_4"), this.m_graphColor, this.m_graphTitleColor) {
            public double getMin() {
                return 0.0D;
            }

            public double getMax() {
                return 1.0D;
            }

            public double getValue() {
                return TIgVMeter.this.getData();
            }
        };
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TIgVMeter(this.SimInfo, _elParent);
    }

    /**
     * Returns 0 when no speaker is attached; otherwise it assumes the speaker is a TIgGasContainer
     * whose sight 0 is a TIgGasContainerSight.
     */
    public double getData() {
        if (this.getDataSpeaker() == null) {
            return 0.0D;
        } else {
            return ((TIgGasContainerSight)((TIgGasContainer)this.getDataSpeaker()).getSight(0)).getVolume();
        }
    }

    public GraphValue[] getGraphValues() {
        return new GraphValue[]{this.value};
    }
}
