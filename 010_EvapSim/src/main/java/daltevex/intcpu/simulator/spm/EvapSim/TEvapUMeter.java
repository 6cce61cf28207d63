/*
 * Abstract base for ultrasonic meters that attach only under a TEvapUltrascope parent; each
 * subclass supplies the color. The single sight is a rectangle labelled with the constructor's
 * name and drawn in getColor. run and rfPropertiesChanged reapply that color and set the redraw
 * flag, so a color change becomes visible.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeMeter;

import java.awt.Color;

/**
 * RF-class
 * Abstract class for ultrasonic meters.
 */


public abstract class TEvapUMeter extends TSpmUltrascopeMeter implements GraphValueProducer {
    /**
     * Null until a subclass assigns it; getGraphValues hands it to the graph tool as the only
     * value.
     */
    ColoredTitleGraphValueAdapter value;

    private String m_name;


    public abstract Color getColor();


    public TEvapUMeter(SimInfoCLASS SimInfo, TElementBase _parent, String _name) {
        super(SimInfo, _parent, SimInfo.getResource("Container_1"));
        m_name=_name;
    }


    protected void fillParentTypesVector() {
        addParentType("daltevex.intcpu.simulator.spm.EvapSim.TEvapUltrascope");
    }


    protected void fillSightVector() {
        addSight(new TSpmRectMeterSight(this, m_name, getColor(), Color.yellow, 50, 40, 60, 3, 15));
    }


    public GraphValue[] getGraphValues() {
        GraphValue gv[] = new GraphValue[1];
        gv[0] = value;
        return gv;
    }


    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();

        // updateData is skipped while no data speaker is attached, but the color and redraw are
        // still refreshed.
        if(getDataSpeaker()!=null)
            updateData();
        ((TSpmRectMeterSight)getSight(0)).setColor(getColor());
        ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
    }


    public void run() {
        super.run();
        ((TSpmRectMeterSight)getSight(0)).setColor(getColor());
        ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
    }
}
