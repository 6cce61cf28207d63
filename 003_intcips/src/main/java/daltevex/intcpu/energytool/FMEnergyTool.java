package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

/**
 * Tool that differs from its parent only in the element it creates: it places FMEnergyBarsElement
 * instead of TwoAreaEnergyBarsElement.
 */
public class FMEnergyTool extends TwoAreaEnergyTool {

	/**
	 * Constructor method for class
	 * 
	 * @param parent
	 *            Tool palette to which the tool belongs.
	 * @param imageName
	 *            Name of the icon of the tool in palette.
	 */
	public FMEnergyTool(TToolPaletteBase parent, String imageName) {
		super(parent, imageName);
	}

	/**
	 * Returns new <code>FMEnergyTool</code> instance.
	 * 
	 * @param tParent
	 *            New tool palette for <code>FMEnergyTool</code>.
	 * @return New <code>FMEnergyTool</code> instance.
	 */
	public TToolBase clone(TToolPaletteBase tParent) {
		// Only the first icon name is carried over to the clone.
		return new FMEnergyTool(tParent, imageName[0]);
	}

	/**
	 * Creates a new Energy Bars element related to the tool.
	 * 
	 * @return New Energy Bars element related to the tool.
	 */
	public EnergyBarsElementBase createDefaultEnergyBarsElement() {
		// Created with no parent; the caller is expected to attach it.
		return new FMEnergyBarsElement(SimInfo, null);
	}

}
