/*
 * Counts particles seen by an ultrascope, built on TEvapUpperUMeter with the Nparticles resource
 * as its name. The graph adapter spans 0 to 200 and reads getData, which asks the connected
 * ultrascope for the density stored under this meter's label.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapDUMeter extends TEvapUpperUMeter
{
    public TEvapDUMeter(SimInfoCLASS SimInfo, TElementBase _parent)
    {
        super(SimInfo, _parent,SimInfo.getResource("Nparticles"));
        value = new ColoredTitleGraphValueAdapter (0.0,200.0,
            SimInfo.getResource("N_particles"),
            SimInfo.getResource("Nparticles"),
            m_graphColor, m_graphTitleColor )
            {
                public double getValue()
                {
                    return TEvapDUMeter.this.getData();
                }
            };
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TEvapDUMeter(SimInfo, _elParent);
    }

    public double getData()
    {
        // The data speaker must be a TEvapUltrascope, and the meter's label is the lookup key.
        return ((TEvapUltrascope)getDataSpeaker()).getDensity(getLabel());
    }

    protected String getHumanName()
    {
        return SimInfo.getResource("NParticles_Meter");
    }

    public void Initialize()
    {
        super.Initialize();
        // Only a default instance receives the fixed unique name.
        if( isDefault() )
        {
            setUniqueName("#Particles Meter");
        }
    }
}
