package com.ot.intcips.energytool;

import com.ot.intcips.cs.TToolBase;
import com.ot.intcips.cs.TToolPaletteBase;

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
	 * @see com.ot.intcips.cs.TToolBase#clone(com.ot.intcips.cs.TToolPaletteBase)
	 */
	public TToolBase clone(TToolPaletteBase palette) {
		// Only the first icon name is passed on to the clone.
		return new TwoAreaEnergyTool(palette, imageName[0]);
	}

	/**
	 * @see com.ot.intcips.energytool.EnergyToolBase#createDefaultEnergyBarsElement()
	 */
	protected EnergyBarsElementBase createDefaultEnergyBarsElement() {
		// The element starts with no parent.
		return new TwoAreaEnergyBarsElement(SimInfo, null);
	}

}
