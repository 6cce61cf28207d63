/*
 * Creation tool for bodies. It refuses when the target is an exploder with more than one child, a
 * launcher with any child, or a body holder whose count equals its maximum. Otherwise the base
 * class creates the body, and the tool fires "bornOnLauncher" or "bornOnExploder" for those
 * parents. Every created body then gets "bornNetForce".
 */
package daltevex.intcpu.fmsimulator;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TToolBornBody extends TToolBorn {

	public TToolBornBody(TToolPaletteBase parent, String imageName, TElementBase bornElement, int count) {
		super(parent, imageName, bornElement, count);
	}
	public TToolBase clone(TToolPaletteBase parent) {
		return new TToolBornBody(parent, imageName[0], bornElement, counter);
	}

	public boolean smouseDown(MouseEvent evt, int x, int y) {
		TElementBase	fParent = getTargetElement(x, y);

		if (fParent instanceof TExploder) {
			if (fParent.childElements.size() > 1) {
				return false;
			}
		}

		if (fParent instanceof TFMLauncherBase) {
			if (fParent.childElements.size() > 0) return false;
		}

		if (fParent instanceof BodyHolder) {
			BodyHolder	bh = (BodyHolder)fParent;
			// Only exact equality blocks, so a count above the maximum would not be refused here.
			if (bh.getBodiesCount() == bh.getMaxBodies()) return false;
		}

		boolean	result = super.smouseDown(evt, x, y);
		// Null means the base class created nothing; no actions follow and false is returned
		// whatever the base class returned.
		if (lastBornedElement == null) return false;

		if (fParent instanceof TFMLauncherBase) {
			String [] coms = new String [] {lastBornedElement.getUniqueName(), fParent.getUniqueName()};
			SimInfo.simulator.executeAction("bornOnLauncher", coms);
		}

		if (fParent instanceof TExploder) {
			String [] coms = new String [] {lastBornedElement.getUniqueName(), fParent.getUniqueName()};
			SimInfo.simulator.executeAction("bornOnExploder", coms);
		}

		// Fired for each created body whatever its parent, after any launcher or exploder action.
		String [] born_force = new String [] {lastBornedElement.getUniqueName()};
		SimInfo.simulator.executeAction("bornNetForce", born_force);

		return result;
	}
}
