/*
 * Tool whose press only marks it as working and accepts the event; TToolRemoveCS and TToolRewind
 * reuse this behaviour unchanged.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TToolButton extends TToolOperating {

	public TToolButton(TToolPaletteBase parent, String imageName) {
		super(parent, imageName);
	}
	public TToolBase clone(TToolPaletteBase parent) {
		return new TToolButton(parent, imageName[0]);
	}
	public boolean isSimListener() {
		return true;
	}
	public boolean smouseDown(MouseEvent evt, int x, int y) {
		isWorking = true;
		return true;
	}

}
