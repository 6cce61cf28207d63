/*
 * A gas quantity changer built with the factor 0.0001, shown by a TIgGasTankSight and labelled
 * from the "GasTank" resource; clone keeps only the simulation info and the new parent.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TIgGasTank extends TIgGasQuantChanger
{
 public TIgGasTank(SimInfoCLASS simInfo,TElementBase parent)
 {
   super(simInfo,parent,0.0001);
 }

  public TElementBase clone(TElementBase _elParent)
  { return new TIgGasTank(SimInfo,_elParent);
  }

  protected void fillSightVector()
  { addSight(new TIgGasTankSight(this));
  }

  protected String getHumanName()
  { return ((Resources)SimInfo).getResource("GasTank");
  }

    public void Initialize()
  { super.Initialize();
    // Only default instances get a generated unique name based on "GasTank".
    if (isDefault())setUniqueName("GasTank");
  } 
}
