package com.ot.intcips.simulator.spm.MpSim;

import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.graphtool.ColoredTitleGraphValueAdapter;
import com.ot.intcips.graphtool.GraphValue;
import com.ot.intcips.graphtool.GraphValueProducer;

public class TMpTFMeter
        extends TMpMeter
        implements GraphValueProducer
{
    public double             curdata = 0;
    /**
     * Graph value over the range 0 to 170; getValue reports the last curdata, which only changes
     * when getData runs.
     */
    ColoredTitleGraphValueAdapter value =
            new ColoredTitleGraphValueAdapter(
                    0d,170,
                    (( Resources )SimInfo).getResource("Total_Force_1"),
                    "Total Force",m_graphColor, m_graphTitleColor) {
            public double getValue() {return curdata;}
    };
 public TMpTFMeter(SimInfoCLASS SimInfo,TElementBase _parent) {
   super(SimInfo,_parent,"tf_hs.gif", "TFMeterDisplay");
  }
 public TElementBase clone(TElementBase _elParent) {
   return new TMpTFMeter(SimInfo,_elParent);
  }
 /**
  * Without a parent hot spot, 0 is returned and curdata is left unchanged.
  */
 public double getData() {
     if (elParent==null)
         return 0;
         TMpWall wall = ((TMpMeterHotSpot)elParent).getWall();
         // A hot spot with no wall reads as zero force, and curdata is also set so the graph shows
         // the same value.
         curdata = wall==null ? 0 : wall.getTotalForce();
         return curdata;
 }
    public GraphValue[] getGraphValues() {
        return new GraphValue[] { value };
    }
}
