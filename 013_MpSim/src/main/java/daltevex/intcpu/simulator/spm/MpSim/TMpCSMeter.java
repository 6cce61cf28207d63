/*
 * Collisions-per-second meter that reads the rate from its hotspot's wall and offers its last
 * reading as a single graph value.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;

public class TMpCSMeter extends TMpMeter implements GraphValueProducer {

        public double curdata=0;
	/**
	 * The graph reads curdata, which only getData updates, so the plotted value is whatever
	 * getData last stored.
	 */
	ColoredTitleGraphValueAdapter value =new ColoredTitleGraphValueAdapter(0,11,((Resources)SimInfo).getResource("collisions/sec_1"),((Resources)SimInfo).getResource("collisions/sec_1"),this.m_graphColor,this.m_graphTitleColor){
                public double getValue()
                {
                  return curdata;
                }
        };

    public TMpCSMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
                super(SimInfo,_parent,"cs_hs.gif","CSMeterDisplay");
    }

    public TElementBase clone(TElementBase _elParent) {
                return new TMpCSMeter(SimInfo,_elParent);
    }
    /**
     * Requires the parent to be a TMpMeterHotSpot or the cast fails; with no parent it returns 0
     * without touching curdata, and with no wall it stores and returns 0.
     */
    public double getData()
    {
        if (elParent==null)
          return 0;
        TMpWall wall=((TMpMeterHotSpot)elParent).getWall();
        
        curdata=(wall==null?0:wall.getCollisionPerSecond());

        return curdata;

    }
    public GraphValue[] getGraphValues() {
        return new GraphValue[]{value};
    }
}
