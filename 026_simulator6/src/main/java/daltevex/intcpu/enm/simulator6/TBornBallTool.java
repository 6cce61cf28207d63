/*
 * Palette tool that creates ball elements. While the tool is pressed, mouseMove drags a
 * TBallGrObject preview with the cursor, and mouseDown removes it before the base class handles
 * the click. smouseDown refuses to create a ball when the tool is disabled, the counter is 0, the
 * target already reports one ball, or no unique name is left. Otherwise it runs the
 * "bornElementByTool" action and records the created element.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TBornBallTool extends TToolBorn {
	
	private TBallGrObject grObject;

	public TBornBallTool(TToolPaletteBase parent, String[] imageName, TElementBase bornElement, int counter) {
		super(parent,imageName,bornElement,counter);
	}

	public TBornBallTool(TToolPaletteBase parent, String imageName, TElementBase bornElement, int counter) {
		super(parent,imageName,bornElement,counter);
	}

	public TToolBase clone(TToolPaletteBase _parent) {
		// The prototype is cloned with a null parent, so the new tool's template ball starts in
		// mode 1.
		return new TBornBallTool(_parent,imageName,bornElement.clone((TElementBase)null),counter);
	}

	public void Initialize() {
		super.Initialize();
		grObject = new TBallGrObject(SimInfo);
		grObject.Hide();
	}

	public boolean mouseDown(MouseEvent evt, int x, int y) {
		if (isEnabled()) {
			if (isPressed) {
				grObject.removeFromScreen();
			}
		}
		return super.mouseDown(evt,x,y);
	}
	
	public void mouseMove(int x, int y) {
		if (isPressed) {
			// Shifted 2 px left, presumably to line the preview up with the cursor hotspot.
			grObject.x=x-2;
			grObject.y=y;
			grObject.putOnScreen();
			grObject.setRedrawFlag(true);
		}
	}

	public boolean smouseDown(MouseEvent evt, int x, int y) {
		if (!isEnabled()) return false;
		if (counter==0) return false;
		TElementBase target = getTargetElement(x,y);
		if (target instanceof TENMRootElement) {
			// A root or dinam target that already reports one ball blocks creation, keeping at
			// most one ball per target.
			if (((TENMRootElement)target).getBallsAmount()==1) return false;
		}
		else if (target instanceof TVDinamElement) {
			if (((TVDinamElement)target).getBallsAmount()==1) return false;
		}
		String uName = getUniqueNameForNextElement();
		if (uName==null) return false;
		// Action arguments, in order: element class, x, y, new unique name and this tool's name.
		// getElementByName then finds the result.
		String coms[] = {bornElement.getClass().getName(),x+"",y+"",uName,getUniqueName()};
		SimInfo.simulator.executeAction("bornElementByTool",coms);
		lastBornedElement = SimInfo.simulator.getElementByName(uName);
		return true;
	}
}
