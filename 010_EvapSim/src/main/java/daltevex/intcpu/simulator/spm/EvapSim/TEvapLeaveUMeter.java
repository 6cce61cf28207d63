/*
 * Shows the leaving rate reported by the linked ultrascope, on a graph window that moves with the
 * value.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapLeaveUMeter extends TEvapInterfaceUMeter {
    public TEvapLeaveUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent,
		    "Leave"
        );

        value = new ColoredTitleGraphValueAdapter(0.0, 10.0,
                                               "# leave/sec",
                                               "Leaving Rate",
                                               m_graphColor, m_graphTitleColor) {
            public double getValue() {
                return getData();
            }
            // getMin and getMax centre a 20-unit window on the current value, so a rate of 3 plots
            // between -7 and 13. Each of the three methods queries the ultrascope separately, so
            // their results differ if the rate changes between calls.
            public double getMin() {
                return getData()-10;
            }
            public double getMax() {
                return getData()+10;
            }
        };
    }

    public TElementBase clone(TElementBase _elParent) {
        return new TEvapLeaveUMeter(SimInfo, _elParent);
    }

    public double getData() {
        return ((TEvapUltrascope) getDataSpeaker()).getLeavingRate();
    }

    public void Initialize() {
        super.Initialize();
        if (isDefault())
            setUniqueName("Leave Particles Meter");
    }
}
