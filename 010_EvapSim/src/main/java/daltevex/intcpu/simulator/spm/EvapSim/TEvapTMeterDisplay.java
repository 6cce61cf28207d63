/*
 * A display element with one sight and a free/reserved flag that starts free. TEvapTMeter.run
 * reserves it with setReserve and TEvapTMeter.destroy frees it with setFree, so two meters pick
 * different displays.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

/**
 * RF-class
 * Temperature meter display rf-class.
 */


public class TEvapTMeterDisplay extends TSpmMeterDisplay {
    /**
     * Only a meter's run and destroy change this flag; isFree is read before a meter claims the
     * display.
     */
    private boolean m_isFree;


    public TEvapTMeterDisplay(SimInfoCLASS SimInfo, TElementBase _parent) {
        super(SimInfo, _parent);
        m_isFree=true;
    }


    public TElementBase clone(TElementBase _elParent) {
        return new TEvapTMeterDisplay(SimInfo, _elParent);
    }


    protected void fillSightVector() {
        addSight(new TSpmMeterDisplaySight(this, "temperat.gif"));
    }


    public boolean isFree() {
        return m_isFree;
    }


    public void setFree() {
        m_isFree=true;
    }


    public void setReserve() {
        m_isFree=false;
    }
}
