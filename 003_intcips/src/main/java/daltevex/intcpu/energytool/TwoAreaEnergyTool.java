package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

/**
 * Tool that places a TwoAreaEnergyBarsElement; subclasses override createDefaultEnergyBarsElement
 * to place a different element.
 */
public class TwoAreaEnergyTool extends EnergyToolBase {

	/**
	 * Creates <code>TwoAreaEnergyTool</code> belonging to the tool palette.
	 * 
	 * @param palette
	 *            Palette containing the tool.
	 * @param imageName
	 *            Name of the image to use as an icon for the tool in palette.
	 */
	public TwoAreaEnergyTool(TToolPaletteBase palette, String imageName) {
		super(palette, imageName);
	}

	/**
	 * @see daltevex.intcpu.cs.TToolBase#clone(daltevex.intcpu.cs.TToolPaletteBase)
	 */
	public TToolBase clone(TToolPaletteBase palette) {
		// Only the first icon name is passed on to the clone.
		return new TwoAreaEnergyTool(palette, imageName[0]);
	}

	/**
	 * @see daltevex.intcpu.energytool.EnergyToolBase#createDefaultEnergyBarsElement()
	 */
	protected EnergyBarsElementBase createDefaultEnergyBarsElement() {
		// The element starts with no parent.
		return new TwoAreaEnergyBarsElement(SimInfo, null);
	}

}
