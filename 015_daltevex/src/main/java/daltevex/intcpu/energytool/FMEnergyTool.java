/*
 * Two-area energy tool variant whose default element is a parentless FMEnergyBarsElement.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class FMEnergyTool extends TwoAreaEnergyTool{
public FMEnergyTool(TToolPaletteBase Parent,String fname){
 super(Parent,fname);
}

public TToolBase clone(TToolPaletteBase parent){
 // The clone reuses the first image name under the new palette.
 return new FMEnergyTool(parent,imageName[0]);
}

public EnergyBarsElementBase createDefaultEnergyBarsElement(){
 return new FMEnergyBarsElement(SimInfo,null);
}
}
