/*
 * Adapts the measurement clock so it is labelled with the "Time" resource and supplies a graph
 * value adapter whose scale grows with the clock. The adapter reads its value straight from the
 * clock. clone builds a new clock from the same SimInfo and the given parent.
 */
package daltevex.intcpu.simulator.spm.clock;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.GraphValueAdapter;
import daltevex.intcpu.measure.Clock;

public class TSpmClock extends Clock
{

   public TSpmClock(SimInfoCLASS _simInfo, TElementBase parent) {
      super(_simInfo, parent);
      graphValue = new GraphValueAdapter
        (  0.0,
           30.0,
           ((Resources)SimInfo).getResource("Time"),
           ((Resources)SimInfo).getResource("Time")
        ) {

         public double getMin() {return 0.0;}
         public double getMax() {
            // The upper bound is twice the current clock value but never below 30: a value of 10
            // gives 30, and 20 gives 40, so past 15 the plotted point stays at mid-scale.
            double val =  TSpmClock.this.getValue() * 2.0;
            if (val < 30.0) {val = 30.0;}
            return val;
         }
         public double getValue() {return TSpmClock.this.getValue();}
      };
   }

   public TElementBase clone(TElementBase _elParent) {
      return new TSpmClock(SimInfo,_elParent);
   }

   /***
    * Убирает первое свойство из списка свойств элемента.
    */
   public void Initialize() { super.Initialize();
      // Runs after the base initialization so the property list is already filled; it drops index
      // 0 and shifts the rest down, and throws if the list is empty.
      elementProperties.removeElementAt(0);
   }

   public String getHumanName() {
      return ((Resources)SimInfo).getResource("Time");
   }

}
