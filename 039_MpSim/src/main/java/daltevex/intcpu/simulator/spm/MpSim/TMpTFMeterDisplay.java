/*
 * Display element for the total-force meter, drawn by a TSpmMeterDisplaySight with the
 * "tfmeter.gif" image. clone builds the copy through the two-argument constructor so that it gets
 * the given parent.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

public class TMpTFMeterDisplay extends TSpmMeterDisplay
    {
    public TMpTFMeterDisplay(SimInfoCLASS SimInfo)
        {
        super(SimInfo);
        }

    public TElementBase clone(TElementBase _elParent)
        {
        return new TMpTFMeterDisplay(super.SimInfo, _elParent);
        }

    public TMpTFMeterDisplay(SimInfoCLASS _simInfo, TElementBase _parent)
        {
        super(_simInfo, _parent);
        }

	protected void fillSightVector()
        {
        addSight(new TSpmMeterDisplaySight(this, "tfmeter.gif"));
        }

    }
