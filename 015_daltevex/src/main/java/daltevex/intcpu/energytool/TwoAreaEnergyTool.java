/*
 * Energy tool whose default element is a parentless TwoAreaEnergyBarsElement.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TwoAreaEnergyTool extends EnergyToolBase{
public TwoAreaEnergyTool(TToolPaletteBase Parent,String fname){
 super(Parent,fname);
}

public TToolBase clone(TToolPaletteBase parent){
 // The clone reuses the first image name under the new palette.
 return new TwoAreaEnergyTool(parent,imageName[0]);
}

protected EnergyBarsElementBase createDefaultEnergyBarsElement(){
 return new TwoAreaEnergyBarsElement(SimInfo,null);
}
}
