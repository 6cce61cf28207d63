/*
 * Energy tool variant whose default element is a parentless FMCIPSEnergyBarsElement.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class FMCIPSEnergyTool extends EnergyTool{
public FMCIPSEnergyTool(TToolPaletteBase Parent,String fname){
 super(Parent,fname);
}

public TToolBase clone(TToolPaletteBase parent){
 // The clone is rebuilt from the first image name and attached to the given palette.
 return new FMCIPSEnergyTool(parent,imageName[0]);
}

public EnergyBarsElementBase createDefaultEnergyBarsElement(){
 return new FMCIPSEnergyBarsElement(SimInfo,null);
}
}
