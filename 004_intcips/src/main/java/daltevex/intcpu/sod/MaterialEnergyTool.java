/*
 * Energy tool whose default bars element is a material energy-bars element. Cloning builds a new
 * tool on the given palette from the first image name.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.energytool.EnergyBarsElementBase;
import daltevex.intcpu.energytool.EnergyTool;

public class MaterialEnergyTool extends EnergyTool {

  public MaterialEnergyTool(TToolPaletteBase _Palette, String _ImageName) {
    super(_Palette, _ImageName);
  }

  public TToolBase clone(TToolPaletteBase _Palette) {
    return new MaterialEnergyTool(_Palette, imageName[0]);
  }

  protected EnergyBarsElementBase createDefaultEnergyBarsElement() {
    // The element is built with a null parent.
    return new MaterialEnergyBarsElement(SimInfo, null);
  }
}
