/*
 * A heater bound to "Gas Container" that may only be placed inside a TIgGasContainer and is shown
 * by a TIgHeaterSight with three pictures. Both constructors pass the same constants 150, 800 and
 * 1 to TSpmHeater.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;

public class TIgHeater extends TSpmHeater
{
  public TIgHeater(SimInfoCLASS simInfo)
  {
   super(simInfo,"Gas Container",150,800,1);
  }

  public TIgHeater(SimInfoCLASS simInfo,TElementBase parent)
  { super(simInfo,parent,"Gas Container",150,800,1);
  }

  public TElementBase clone(TElementBase _elParent)
  { return new TIgHeater(SimInfo,_elParent);
  }

  protected void fillParentTypesVector()
  { addParentType("daltevex.intcpu.simulator.spm.IgSim.TIgGasContainer");
  }

  protected void fillSightVector()
  { String[] s=new String[3];
    s[0]="heater.gif";
    s[1]="cooler.gif";
    s[2]="constant.gif";
    addSight(new TIgHeaterSight(this,s));
  }
}
