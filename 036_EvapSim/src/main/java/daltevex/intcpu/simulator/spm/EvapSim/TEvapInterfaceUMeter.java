/*
 * Abstract base for ultrascope meters at the liquid surface. It colors the meter by the connected
 * ultrascope's liquid type and, when properties change, picks a name text color that contrasts
 * with it.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import java.awt.Color;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

public abstract class TEvapInterfaceUMeter extends TEvapUMeter
{
    public TEvapInterfaceUMeter(SimInfoCLASS SimInfo, TElementBase _parent, String _name)
    {
        super(SimInfo,_parent,_name);
    }

    public Color getColor()
    {
        // White with no speaker, red when the liquid type is null, blue for water, green for
        // methanol, and white for anything else.
        if( getDataSpeaker() == null ) return Color.white;
        String lt = ((TEvapUltrascope)getDataSpeaker()).m_liqType;
        if( lt == null ) return Color.red;
        if( lt.equals(SimInfo.getResource("water")) ) return Color.blue;
        else if( lt.equals(SimInfo.getResource("methanol")) ) return Color.green;
        else return Color.white;
    }

    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();
        // Comparing by identity works because getColor returns the Color constants; green gets
        // black text, every other color gets yellow, and then a redraw is requested.
        if(getColor() == Color.green)
        {
            ((TSpmRectMeterSight)getSight(0)).setNameStringColor(Color.black);
        }
        else ((TSpmRectMeterSight)getSight(0)).setNameStringColor(Color.yellow);
        getSight(0).setRedrawFlag(true);
    }

}
