/*
 * Button tool with TToolButton's press behaviour; clone keeps this class and the first image name.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TToolRemoveCS extends TToolButton {

	public TToolRemoveCS(TToolPaletteBase parent, String imageName) {
		super(parent, imageName);
	}

	public TToolBase clone(TToolPaletteBase parent) {
		return new TToolRemoveCS(parent, imageName[0]);
	}

}
