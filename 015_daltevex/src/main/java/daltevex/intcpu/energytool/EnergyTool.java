/*
 * Concrete energy bars tool whose default element is an EnergyBarsElement with no parent; clone
 * builds a new tool for another palette from the first image name.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class EnergyTool extends EnergyToolBase {

  public EnergyTool(TToolPaletteBase palette, String imageName) {
    super(palette,imageName);
  }

  public TToolBase clone( TToolPaletteBase palette) {
    return new EnergyTool( palette, imageName[0]);    
  }

  protected EnergyBarsElementBase createDefaultEnergyBarsElement() {
    return new EnergyBarsElement(SimInfo,null);
  }

}
