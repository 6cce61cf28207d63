/*
 * Palette whose press fires the "pressTool" action for its first tool and then has every element
 * that implements StateSaver take its previous state. Release calls unpressTool and the base
 * mouseUp. A disabled palette ignores presses.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.event.MouseEvent;
import java.util.Vector;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPaletteYFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TRewindPalette extends TPaletteYFixed {

	public TRewindPalette(TSimulatorBase simulator, int tools, boolean separate, String uName) {
		super(simulator, tools, separate, uName);
	}
	public TToolPaletteBase clone(TSimulatorBase parent) {
		return new TRewindPalette(parent, width, isInFrame, getUniqueName());
	}


	public boolean mouseDown(MouseEvent evt, int x, int y) {
		if (!isEnabled()) return false;

		String [] coms = new String [] {getTool(0).getUniqueName()};
		SimInfo.simulator.getAction("pressTool").executeAction(coms);

		// Elements that do not implement StateSaver are skipped; the action above runs before any
		// state is restored.
		Vector	els = SimInfo.simulator.makeAllElementsList();
		for (int i = 0; i < els.size(); i++) {
			TElementBase	curEl = (TElementBase)(els.elementAt(i));
			if (curEl instanceof StateSaver) ((StateSaver)curEl).takePrevState();
		}
		
		return true;
	}

	public boolean mouseUp(MouseEvent evt, int x, int y) {
		unpressTool(0);
		super.mouseUp(evt, x, y);

		SimInfo.simulator.getPalette(2).getTool(0).getUniqueName();
		
		return true;
	}

	/**
	 * Fires "pressTool" for the tool only while that tool reports itself pressed; an index past
	 * the tool list does nothing.
	 */
	public void unpressTool(int num) {
		if (num >= tools.size()) return;
		if (getTool(num).isPressed()) {
			String [] coms = new String [] {getTool(num).getUniqueName()};
			SimInfo.simulator.getAction("pressTool").executeAction(coms);
		}
	}

}
