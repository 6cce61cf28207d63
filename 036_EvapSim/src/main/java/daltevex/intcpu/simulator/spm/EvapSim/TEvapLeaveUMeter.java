/*
 * Meter for the rate at which particles leave the liquid, read from the connected ultrascope. Its
 * graph adapter reports a window that moves with the current value instead of a fixed scale.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

public class TEvapLeaveUMeter extends TEvapInterfaceUMeter
{
    public TEvapLeaveUMeter(SimInfoCLASS SimInfo, TElementBase _parent)
    {
        super(SimInfo, _parent, SimInfo.getResource("Leave"));
        // getMin and getMax override the bounds, keeping a window of plus and minus 10 around the
        // current value: a rate of 3 gives -7 to 13. Each call re-reads getData, so the three
        // values can differ if the rate changes between calls.
        value = new ColoredTitleGraphValueAdapter (0.0,10.0,
            SimInfo.getResource("N_leave/sec"),
            SimInfo.getResource("Leaving_Rate"),
            m_graphColor, m_graphTitleColor )
            {
                public double getValue()
                {
                    return TEvapLeaveUMeter.this.getData();
                }
                public double getMin()
                {
                    return TEvapLeaveUMeter.this.getData() - 10.0;
                }
                public double getMax()
                {
                    return TEvapLeaveUMeter.this.getData() + 10.0;
                }
            };
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TEvapLeaveUMeter(SimInfo, _elParent);
    }

    public double getData()
    {
        // The data speaker must be a TEvapUltrascope.
        return ((TEvapUltrascope)getDataSpeaker()).getLeavingRate();
    }

    protected String getHumanName()
    {
        return SimInfo.getResource("Leave_Particles_Meter");
    }

    public void Initialize()
    {
        super.Initialize();
        // Only a default instance receives the fixed unique name.
        if( isDefault() )
        {
            setUniqueName("Leave Particles Meter");
        }
    }
}
