/*
 * Impulse-per-collision meter built on the parent meter. It replaces the graph value the parent
 * created with one whose value is the impulse reported by the ultrascope acting as data speaker.
 * The maximum of that graph value is twice the impulse.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TIgPUMeter extends TIgUMeter {

	public TIgPUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent, "I/C");
        super.value = new ColoredTitleGraphValueAdapter(0, 18,
        		((Resources) SimInfo).getResource("impulse/collision_1"),
        		((Resources) SimInfo).getResource("I/C_3"), m_graphColor, m_graphTitleColor) {

			// Only the maximum follows the reading, so an impulse of 4 gives a maximum of 8.
			public double getMax() {
				return getData() * 2;
			}

			public double getValue() {
				return getData();
			}
        };
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TIgPUMeter(SimInfo, _elParent);
	}

	public double getData() {
        // With no data speaker the impulse reads 0, which also makes the maximum 0.
        if(getDataSpeaker()==null) {
            return 0;
        }
		return ((TIgUltrascope)getDataSpeaker()).getImpulse();
	}

    public void Initialize() {
        super.Initialize();
        // Only default elements get this fixed unique name.
        if (isDefault()) {
        	setUniqueName("Impulse/collision Meter");
        }
    }
}
