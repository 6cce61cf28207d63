/*
 * Energy tool whose default bars element is an FMCIPSEnergyBarsElement, whose class run and
 * smouseDown use to create each placed copy. Palette clones reuse the first image name.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class FMCIPSEnergyTool extends EnergyTool
{

    public FMCIPSEnergyTool(TToolPaletteBase paletteTool, String imageName)
    {
        super(paletteTool, imageName);
    }

    public TToolBase clone(TToolPaletteBase parent)
    {
        return new FMCIPSEnergyTool(parent, imageName[0]);
    }

    public EnergyBarsElementBase createDefaultEnergyBarsElement()
    {
        return new FMCIPSEnergyBarsElement(SimInfo, null);
    }
}
