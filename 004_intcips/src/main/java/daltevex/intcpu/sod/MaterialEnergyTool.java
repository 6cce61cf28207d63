package com.ot.intcips.sod;

import com.ot.intcips.cs.TToolBase;
import com.ot.intcips.cs.TToolPaletteBase;
import com.ot.intcips.energytool.EnergyBarsElementBase;
import com.ot.intcips.energytool.EnergyTool;

/**
 * Energy tool whose default bars element is the material version.
 */
public class MaterialEnergyTool extends EnergyTool {

  public MaterialEnergyTool(TToolPaletteBase _Palette, String _ImageName) {
    super(_Palette, _ImageName);
  }

  public TToolBase clone(TToolPaletteBase _Palette) {
    return new MaterialEnergyTool(_Palette, imageName[0]);
  }

  protected EnergyBarsElementBase createDefaultEnergyBarsElement() {
    // Built without a parent element.
    return new MaterialEnergyBarsElement(SimInfo, null);
  }
}
