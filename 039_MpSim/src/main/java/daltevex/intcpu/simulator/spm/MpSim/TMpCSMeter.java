/*
 * Produces a collisions-per-second reading for the meter and exposes the same value to the graph
 * tool.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;

//Среднее число столкновений в секунду
//хранит данные для регистратора
public class TMpCSMeter extends TMpMeter implements GraphValueProducer {

		/**
		 * Last value from getData. The graph adapter reads it, so the graph shows the latest
		 * sample, and 0.0 before the first call.
		 */
		public double curdata = 0.0;
	ColoredTitleGraphValueAdapter value = new ColoredTitleGraphValueAdapter(
                    0.0,11.0
                    ,SimInfo.getResource("collisions/sec")
										,SimInfo.getResource("collisions/sec")
										,m_graphColor
										,m_graphTitleColor
                    ) {
                    public double getValue() {
                        return curdata;
                    }
                 };
	public TMpCSMeter(SimInfoCLASS SimInfo,TElementBase _parent) {
		// Uses the same display name "CSMeterDisplay" that MpSimulator gives the born display.
		super(SimInfo,_parent,"cs_hs.gif","CSMeterDisplay");
				}
	public daltevex.intcpu.cs.TElementBase clone(daltevex.intcpu.cs.TElementBase _elParent) {
		return new TMpCSMeter(SimInfo,_elParent);
	}

  /**
   * Example: with TTargetWall.col_per_sec = 10, the result lies in [9.5, 10.5).
   */
  public double getData(){
		//значение со случайным разбросом ±5%
    curdata = TTargetWall.col_per_sec+TTargetWall.col_per_sec*0.1*(Math.random()-0.5);
		return curdata;
	}

  /**
   * Builds a new array on every call, but it always holds the same adapter.
   */
  public GraphValue[] getGraphValues(){
    GraphValue[] array=new GraphValue[1];
    array[0]=value;
    return array;
  }

}
