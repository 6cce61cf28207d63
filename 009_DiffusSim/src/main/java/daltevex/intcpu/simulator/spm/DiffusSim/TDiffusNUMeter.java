/*
 * Particle-count meter that asks the ultrascope data source how many particles of the selected
 * type are in the meter's part of the container.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TDiffusNUMeter extends TDiffusUMeter {
    public TDiffusNUMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent, ((Resources) SimInfo).getResource("particles"));
        // The graph's upper bound is 550 in liquid diffusion mode and 40 otherwise.
        int max;
        if (DiffusSimulator.liquidDiffusionSimulator)
            max = 550;
        else
            max = 40;
        value = new ColoredTitleGraphValueAdapter(0, max, "# particles", "#particles", m_graphColor,
                m_graphTitleColor) {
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
        return new TDiffusNUMeter(SimInfo, _elParent);
    }

    @Override
    public double getData() {
        // Counts using the inherited particle-type choice and the upper/lower flag set at
        // placement; the data speaker must be an ultrascope, or the cast fails.
        return ((TDiffusUltrascope) this.getDataSpeaker()).countPartNumber(particlesType.getValue(), m_isUpper);
    }

    @Override
    public String getMeterName() {
        return "Particles Number " + this.getMeterTypeByNumber(m_number);
    }

    @Override
    public void Initialize() {
        super.Initialize();
        // Only an instance that still has its default name gets the resource name, so any other
        // name is kept.
        if (isDefault())
            setUniqueName(((Resources) SimInfo).getResource("Particles_Meter"));
    }
}
