/*
 * Volume meter. It exposes a single graph series whose value is the volume reported by the first
 * sight of the attached gas container, on a fixed 0 to 1 scale. With no data speaker attached, it
 * reads 0.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.simulator.spm.common.TSpmMeterBase;

public class TIgVMeter extends TIgMeter{

  /**
   * The anonymous adapter overrides getMin, getMax and getValue, so the graph reads live volume
   * through getData rather than any stored value.
   */
  ColoredTitleGraphValueAdapter value;

  public TIgVMeter(SimInfoCLASS _SimInfo, TElementBase _parent){
     super(_SimInfo,_parent,"v_hs.gif","VMeterDisplay");
     value=new ColoredTitleGraphValueAdapter(0,1,((Resources)(_SimInfo)).getResource("(V)_liters"),((Resources)(_SimInfo)).getResource("Volume"),m_graphColor,m_graphTitleColor){
        public double getMin(){
           return 0;
        }
        public double getMax(){
           return 1;
        }
        public double getValue(){
           return TIgVMeter.this.getData();
        }

     };
  }

  public TElementBase clone(TElementBase _elParent) {
     return new TIgVMeter(SimInfo,_elParent);
  }


  public double getData(){
     if (((TSpmMeterBase)this).getDataSpeaker()==null) return 0;
     // Assumes the data speaker is a TIgGasContainer whose sight 0 is a TIgGasContainerSight.
     return ((TIgGasContainerSight)(((TIgGasContainer)((TSpmMeterBase)this).getDataSpeaker())).getSight(0)).getVolume();
  }

  public GraphValue[] getGraphValues(){
     GraphValue[] array={value};
     return array;
  }



}
