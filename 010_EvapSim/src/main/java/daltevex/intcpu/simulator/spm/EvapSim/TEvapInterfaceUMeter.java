/*
 * Base for ultrascope meters whose colour follows the liquid in the linked ultrascope. The colour
 * is white with no speaker or an unlisted liquid, red when no liquid type is set, blue for water
 * and green for methanol. On a properties change it sets the name text to black on green and to
 * yellow otherwise, then flags a redraw.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;

import java.awt.Color;

public abstract class TEvapInterfaceUMeter extends TEvapUMeter {
    public TEvapInterfaceUMeter(SimInfoCLASS SimInfo, TElementBase _parent, String _name) {
        super(SimInfo, _parent, _name);
    }

    public Color getColor() {
        if (getDataSpeaker() == null)
            return Color.white;
        String lt = ((TEvapUltrascope) getDataSpeaker()).m_liqType;
        if (lt == null)
            return Color.red;
        if (lt.equals(((Resources) SimInfo).getResource("water_2")))
            return Color.blue;
        if (lt.equals(((Resources) SimInfo).getResource("methanol_9")))
            return Color.green;
        return Color.white;
    }

    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();

        // The == test works because getColor returns the Color.green constant itself.
        if (getColor() == Color.green)
            ((TSpmRectMeterSight) getSight(0)).setNameStringColor(Color.black);
        else
            ((TSpmRectMeterSight) getSight(0)).setNameStringColor(Color.yellow);
        ((GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
    }

}
