/*
 * Creation tool for an element that the code casts to TFMEffort, sized by dragging. Press refuses
 * a launched body or a body holder that disallows other forces, and the base class then creates
 * the element. It zeroes the element's vector, sets its resizing flag, and registers its label
 * drawer with the graphics engine at the parent's global reference point. Drag turns the cursor
 * into coordinates for "resizeWhileBorning". Release refines the parent body, clears the flag and
 * unregisters the label drawer, so calls must come in press, drag, release order.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.ge.GEInterface;
import java.awt.Point;
import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TToolDragBorn extends TToolBorn {

	protected Point bodyRefPoint;
	protected int countInitial;

	public TToolDragBorn(TToolPaletteBase _parent, String imageName, TElementBase bornElement, int counter) {
		super(_parent, imageName, bornElement, counter);
	}

	public TToolBase clone(TToolPaletteBase palette) {
		return new TToolDragBorn(palette, imageName[0], bornElement, counter);
	}
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		srm.saveField(".count12Initial", countInitial);
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
	}

	public boolean isSimListener() {
		return true;
	}

	public boolean smouseDown(MouseEvent evt, int x, int y) {
		TElementBase	target = getTargetElement(x, y);

		// A launched body refuses the tool and clears lastBornedElement, so a later drag does
		// nothing.
		if (target instanceof TFMBodyElement) {
			if (((TFMBodyElement)target).isLaunched()) {
				isWorking = false;
				lastBornedElement = null;
				return false;
			}
		}
		if (target instanceof BodyHolder) {
			boolean	can = ((BodyHolder)target).isOtherForcesEnabled();
			if (!can) return false;
		}

		super.smouseDown(evt, x, y);
		if (lastBornedElement != null) {
			bodyRefPoint = ((TGraphObjectBase)(target.getSight(SimInfo.simulator.sightMode))).getRefPoint();
			((TFMEffort)lastBornedElement).setVector(0., 0.);
			// The vector was zeroed just above; release sets this flag back to "false".
			String [] rcoms = new String [] {lastBornedElement.getUniqueName(), "true"};
			SimInfo.simulator.executeAction("setResizingFlag", rcoms);

			isWorking = true;
			((GEGraphObjectBase)( ((TEffortSightBase)(lastBornedElement.getSight(0))).labeldrawer)).setGlobalLevel(10000);
			((TGraphObjectBase)( ((TEffortSightBase)(lastBornedElement.getSight(0))).labeldrawer)).setRefPoint(((GEGraphObjectBase)(lastBornedElement.getElParent().getSight(0))).getGlobalRefPoint());

			SimInfo.graphEngine.RegisterGraphicObject((GEInterface)((TEffortSightBase)(lastBornedElement.getSight(0))).labeldrawer);
			return true;
		} else {
			isWorking = false;
			return false;
		}
	}

	public boolean smouseDrag(MouseEvent evt, int x, int y) {
		// With no created element the drag is accepted but ignored; when not working it is
		// refused.
		if (lastBornedElement == null) return true;
		if (!isWorking) return false;

		// The point goes through the parent sight's globalPrepare before its coordinates are sent.
		Point	localPoint = new Point(x, y);
		((TGraphObjectBase)(lastBornedElement.getElParent().getSight(SimInfo.simulator.sightMode))).globalPrepare(localPoint);

		// Coordinates go as decimal strings; element "F1" at (35,-12) sends {"F1","35","-12"}.
		String [] coms = new String [] {lastBornedElement.getUniqueName(), (new StringBuffer()).append("").append(localPoint.x).toString(), (new StringBuffer()).append("").append(localPoint.y).toString()};
		SimInfo.simulator.executeAction("resizeWhileBorning", coms);
		return true;
	}

	/**
	 * Needs a press that created an element: lastBornedElement must be non-null and its parent a
	 * TFMBodyElement. Refine runs before the resizing flag is cleared.
	 */
	public boolean smouseUp(MouseEvent evt, int x, int y) {
		String [] coms = new String [2];
		coms[0] = lastBornedElement.getUniqueName();

		((TFMBodyElement)(lastBornedElement.getElParent())).refine();

		coms[1] = "false";
		SimInfo.simulator.executeAction("setResizingFlag", coms);
		isWorking = false;

		SimInfo.graphEngine.RemoveGraphicObject((GEInterface)((TEffortSightBase)(lastBornedElement.getSight(0))).labeldrawer);
		return true;
	}

}
