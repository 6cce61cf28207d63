/*
 * Energy bars element whose only sight is a TwoAreaEnergyBarsSight; clones keep the simulator info
 * under a new parent.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TwoAreaEnergyBarsElement extends EnergyBarsElementBase{
public TwoAreaEnergyBarsElement(SimInfoCLASS SimInfo,TElementBase parent){
 super(SimInfo,parent);
}

public TElementBase clone(TElementBase parent)
{ return new TwoAreaEnergyBarsElement(SimInfo,parent);
}    

public void fillSightVector(){
 addSight(new TwoAreaEnergyBarsSight(this));
}
}
