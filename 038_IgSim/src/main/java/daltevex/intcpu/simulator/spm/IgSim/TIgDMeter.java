/*
 * Reports gas density for graphs by reading getDensity from the first sight of the gas container
 * that is its data speaker.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;

public class TIgDMeter extends TIgMeter {
   public TIgDMeter(SimInfoCLASS SimInfo, TElementBase _parent) {
      super(SimInfo, _parent, "d_hs.gif", "DMeterDisplay");
   }

   public TElementBase clone(TElementBase _elParent) { return new TIgDMeter(SimInfo, _elParent); }

   public double getData() {
      try {

         // Any failure here, such as no speaker, a speaker of another type or a missing sight,
         // makes the reading 0.
         return ((TIgGasContainerSight)((TIgGasContainer)getDataSpeaker()).getSight(0)).getDensity();
      } catch (Throwable e) {}
      return 0.;
   }

   ColoredTitleGraphValueAdapter value = new ColoredTitleGraphValueAdapter(0., 18., ((Resources)SimInfo).getResource("(D)_gram/liter"), ((Resources)SimInfo).getResource("Density"), m_graphColor,
       m_graphTitleColor) {
      // The graph window follows the reading at plus or minus 0.5; a density of 1.25 gives 0.75 to
      // 1.75.
      public double getMin() { return getData() - .5; }
      public double getMax() { return getData() + .5; }
      public double getValue() { return getData(); }
   };

   /**
    * A new one-element array is built on each call, but it always wraps the same adapter held in
    * value.
    */
   public GraphValue[] getGraphValues() {
      GraphValue[] array = {
         value
      };
      return array;
      }
}
