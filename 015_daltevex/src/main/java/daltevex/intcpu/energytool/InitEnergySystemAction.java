/*
 * Action that finds an element by name and hands it the remaining parameters to set up its energy
 * system. It records the full parameter array as its undo information.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TActionInfo;
import daltevex.intcpu.cs.TElementBase;

public class InitEnergySystemAction extends TAction{
public InitEnergySystemAction(SimInfoCLASS SimInfo){
 super(SimInfo);
}

public void executeAction(String[] params){
 // The first parameter must be the element name, so an empty array gives a negative size and
 // throws NegativeArraySizeException.
 String[] subParams=new String[params.length-1];
 int i;
 for(i=0;i<subParams.length;i++) subParams[i]=params[i+1];

 TElementBase element=SimInfo.simulator.getElementByName(params[0]);
 // A missing element and an element of another type both raise the same IllegalArgumentException.
 if(element==null || !(element instanceof EnergyBarsElementBase) )
  throw new IllegalArgumentException("Element "+params[0]+" not found");

 ((EnergyBarsElementBase)element).setEnergySystem(subParams);  
 undo=new TActionInfo("initEnergySystem",params);
}

public String getName(){ return "initEnergySystem"; }
}
