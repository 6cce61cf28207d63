/*
 * Pressure meter that reads the pressure from the first sight of the gas container acting as its
 * data speaker. It exposes that reading as a single graph value whose displayed range is a window
 * of plus and minus 5 around the current pressure.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;

public class TIgPMeter extends TIgMeter {

    ColoredTitleGraphValueAdapter value;
	
    public TIgPMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent, "p_hs.gif", "PMeterDisplay");
        value = new ColoredTitleGraphValueAdapter(0, 18,
        		((Resources) SimInfo).getResource("(P)_atm_3"),
        		((Resources) SimInfo).getResource("Pressure_1"), m_graphColor, m_graphTitleColor) {
			// The axis range moves with the reading: a pressure of 3.2 gives a minimum of -1.8 and
			// a maximum of 8.2.
			public double getMin() {
                return getData()-5;
			}
			public double getMax() {
        		return getData()+5;
			}
			public double getValue() {
				return getData();
			}
        };
    }

  	public TElementBase clone(TElementBase _elParent) {
        return new TIgPMeter(SimInfo, _elParent);
    }

	public double getData() {
        // With no data speaker attached, the meter reads 0.
        if(getDataSpeaker()==null) {
            return 0;
        }
        return ((TIgGasContainerSight)((TIgGasContainer)getDataSpeaker()).getSight(0)).getPressure();
	}



    public GraphValue[] getGraphValues() {
        return(new GraphValue[] {value});
    }
	
}
