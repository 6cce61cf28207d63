/*
 * Pressure meter that reads, from the container data source, the pressure of the selected part
 * size in the meter's upper or lower part, and graphs it on a 0 to 3 scale.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TDiffusPMeter extends TDiffusMeter {
    public TDiffusPMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
        // The simulator's pressure display names become the list that run() searches for a free
        // display.
        super(SimInfo, _parent, "Pressure_1", "p_hs.gif", DiffusSimulator.m_displayPNames);
        value = new ColoredTitleGraphValueAdapter(0, 3, ((Resources) SimInfo).getResource("(P)_atm_3"),
                ((Resources) SimInfo).getResource("Pressure_1"), m_graphColor, m_graphTitleColor) {
            @Override
            public double getValue() {
                return getData();
            }

            public String getHumanName() {
                return getMeterName();
            }
        };
    }

    @Override
    public TElementBase clone(TElementBase _elParent) {
        return new TDiffusPMeter(SimInfo, _elParent);
    }

    @Override
    public double getData() {
        // The data speaker must be a container; partType comes from the base-class property and
        // m_isUpper from placement.
        return ((TDiffusContainer) this.getDataSpeaker()).getPressure(partType.getValue(), m_isUpper);

    }

    @Override
    public String getMeterName() {
        // For socket 1, for example, the name is the pressure label followed by the top-right
        // label.
        return new StringBuffer().append(((Resources) SimInfo).getResource("Pressure__5"))
                .append(this.getMeterTypeByNumber(m_number)).toString();
    }

    @Override
    public void Initialize() {
        super.Initialize();
        if (isDefault())
            setUniqueName(((Resources) SimInfo).getResource("Pressure_Meter_18"));
    }
}
