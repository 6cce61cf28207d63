/*
 * Meters the total force on the wall linked to the meter's hot-spot parent and feeds it to a
 * graph. getData reads the wall's force into curdata. The graph adapter's getValue returns that
 * cached field, so a graph shows whatever value getData last stored.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;

public class TMpTFMeter
        extends TMpMeter
        implements GraphValueProducer
{
    public double             curdata = 0;
    /**
     * The adapter takes no reading of its own; it returns curdata, which stays 0 until getData has
     * run.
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
 public double getData() {
     // A meter with no parent element reports 0 and leaves curdata unchanged.
     if (elParent==null)
         return 0;
         // The parent must be a TMpMeterHotSpot or this cast throws; a hot spot with no wall
         // yields 0.
         TMpWall wall = ((TMpMeterHotSpot)elParent).getWall();
         curdata = wall==null ? 0 : wall.getTotalForce();
         return curdata;
 }
    public GraphValue[] getGraphValues() {
        return new GraphValue[] { value };
    }
}
