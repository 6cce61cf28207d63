/*
 * A meter that reports impulse per collision from the wall its hot spot parent belongs to and
 * offers it as one graph value. getData stores the reading in curdata, and the graph adapter
 * returns that field, so the graph shows whatever getData last computed.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;

public class TMpFCMeter extends TMpMeter implements GraphValueProducer {
	
	public double curdata = 0;
	/**
	 * The adapter computes nothing and returns the last stored reading.
	 */
	ColoredTitleGraphValueAdapter value = 
		new ColoredTitleGraphValueAdapter(0,18,
											((Resources)super.SimInfo).getResource("impulse/collision_1"), 
											((Resources)super.SimInfo).getResource("impulse/collision_1"), 
											m_graphColor, m_graphTitleColor) {
			public double getValue() {
				return curdata;
			}
		};
	
	public TMpFCMeter(SimInfoCLASS SimInfo,TElementBase _parent) {
		super(SimInfo,_parent,"fc_hs.gif","FCMeterDisplay");
	}
	
	public TElementBase clone(TElementBase _elParent)
		{return new TMpFCMeter(super.SimInfo,_elParent);}
	
	public double getData() {
		// No parent, or a parent with no wall, reads as 0; the parent must be a TMpMeterHotSpot.
		if (elParent==null) return 0;
		TMpWall wall=((TMpMeterHotSpot)elParent).getWall();
		curdata=(wall==null)?0 : wall.getImpulsPerCollision();
		return curdata;
	}
	
	public GraphValue[] getGraphValues() { return new GraphValue[] {value}; }
	
} // class TMpFCMeter
