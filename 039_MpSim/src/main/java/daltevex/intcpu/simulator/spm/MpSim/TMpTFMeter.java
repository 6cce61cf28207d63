/*
 * A meter that samples the static total force on the target wall, adds noise, and publishes the
 * reading as its one graph value. getData stores each noisy reading in curdata. The
 * TMpTFMeterValue adapter returns curdata, so the graph always shows the reading from the latest
 * getData call.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;

public class TMpTFMeter extends TMpMeter implements GraphValueProducer {

    public double curdata = 0;


	public TElementBase clone(TElementBase _elParent)
        {
        return new TMpTFMeter(super.SimInfo, _elParent);
        }

	public double getData()
        {
        // The noise is at most ±5%: Math.random()-0.5 lies in [-0.5,0.5), and times 0.1 that gives
        // up to 0.05. For example, a total force of 100 gives a reading from 95 up to just under
        // 105.
        curdata =   TTargetWall.total_force +
                    TTargetWall.total_force * 0.1 * (Math.random() - 0.5);

        return curdata;
        }

    public GraphValue[] getGraphValues()
        {
        GraphValue [] i = {value};
    	return i;
        }

    /**
     * The field initialiser runs after the TMpMeter constructor returns, so the inherited graph
     * colours are already set here. The graph range is 0 to 170, and the name and the title both
     * come from the "Total_Force" resource.
     */
    ColoredTitleGraphValueAdapter value = new TMpTFMeterValue(
            this,
            0,
            170,
				((Resources) SimInfo).getResource("Total_Force"),
				((Resources) SimInfo).getResource("Total_Force"),
            m_graphColor,
            m_graphTitleColor
                            );



    public TMpTFMeter(SimInfoCLASS _simInfo, TElementBase _parent)
        {
        super(_simInfo, _parent, "tf_hs.gif", "TFMeterDisplay");
        }
    }
