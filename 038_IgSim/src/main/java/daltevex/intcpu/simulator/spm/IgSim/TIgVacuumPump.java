/*
 * Vacuum pump element: a gas-quantity changer built with the rate −0.0001, shown through a
 * TIgVacuumPumpSight.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TIgVacuumPump extends TIgGasQuantChanger {

   public TIgVacuumPump(SimInfoCLASS _SimInfo,TElementBase _parent){
      super(_SimInfo,_parent,-0.0001);
   }
   
  public TElementBase clone(TElementBase _elParent){
      return new TIgVacuumPump(SimInfo,_elParent);
   }


   protected void fillSightVector(){
      addSight(new TIgVacuumPumpSight(this));
   }


}
