/*
 * Energy tool variant whose palette clones reuse the first image name and whose default bars
 * element is a plain EnergyBarsElement created with no parent.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class EnergyTool extends EnergyToolBase {


    public EnergyTool(TToolPaletteBase toolPalette, String imageName) {
        super(toolPalette, imageName);
    }

    public TToolBase clone(TToolPaletteBase parent) {
        return new EnergyTool(parent, imageName[0]);
    }
    
	protected EnergyBarsElementBase createDefaultEnergyBarsElement(){
    	return new EnergyBarsElement(SimInfo, null);
	}
}
