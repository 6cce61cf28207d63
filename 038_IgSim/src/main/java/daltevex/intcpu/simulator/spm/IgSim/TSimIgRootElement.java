/*
 * Non-selectable root element of the simulator. Its sight covers the application's root rectangle,
 * and it lists element classes to load first, container before ultrascope.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

public class TSimIgRootElement extends TElementBase{

  public TSimIgRootElement(SimInfoCLASS _simInfo){
     super(_simInfo,null);
  }

  /**
   * Cloning under an element parent yields null; only the simulator-parent overload below creates
   * a new root.
   */
  public TElementBase clone(TElementBase _elParent){
     return null;
  }

  public boolean isSelectable(){
      return false;
  }

  public TElementBase clone(TSimulatorBase _simParent){
     return new TSimIgRootElement(SimInfo);
  }

  protected void fillSightVector(){
     addSight(new TSimIgRootSight(this));
  }

  public String[] getElementsLoadingPriorityList(){
     String[] priorList={"TIgGasContainer","TIgUltrascope"};
    return priorList;
  }

}
