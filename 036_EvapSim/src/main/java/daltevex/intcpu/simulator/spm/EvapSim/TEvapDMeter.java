/*
 * Measures particle density in an evaporation container for graphing. The value adapter's getValue
 * reads getData, which asks the connected container for the density of air or of vapor depending
 * on the particle type property.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapDMeter extends TEvapMeter
{
    public TEvapDMeter(SimInfoCLASS SimInfo, TElementBase _parent)
    {
        super(SimInfo, _parent, "Density", "d_hs.gif" ,"DMeterDisplay");
        // The graph spans 0 to 1.5, and getValue calls getData on every read, so the plotted value
        // always reflects the current state.
        value = new ColoredTitleGraphValueAdapter (0.0,1.5,
            SimInfo.getResource("(D)_gram/liter"),
            SimInfo.getResource("Density"),
            m_graphColor, m_graphTitleColor )
            {
                public double getValue()
                {
                    return TEvapDMeter.this.getData();
                }
            };
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TEvapDMeter(SimInfo, _elParent);
    }

    public double getData()
    {
        // Both types are matched against localized resource strings; any other type gives 0.0, and
        // the data speaker must be a TEvapContainer.
        if( particlesType.getValue().equals(SimInfo.getResource("AIR")) )
            return ((TEvapContainer)getDataSpeaker()).getDensity(SimInfo.getResource("air"));
        else if( particlesType.getValue().equals(SimInfo.getResource("LIQUID_VAPOR")) )
            return ((TEvapContainer)getDataSpeaker()).getDensity(SimInfo.getResource("vapor"));
        else return 0.0;
    }

    protected String getHumanName()
    {
        return SimInfo.getResource("Density_Particles_Meter");
    }

    public void Initialize()
    {
        super.Initialize();
        // Only a default instance receives the fixed unique name.
        if( isDefault() )
        {
            setUniqueName("Density Particles Meter");
        }
    }
}
