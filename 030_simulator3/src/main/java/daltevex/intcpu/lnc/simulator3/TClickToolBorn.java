/*
 * Palette tool that creates an element where the user clicks. On mouse down, it goes ahead only if
 * it is enabled, its counter is non-zero and a unique name is available. It then sends a
 * bornElementByClick action with the template's class name, the click point, the new name and the
 * tool's name. Last, it looks up the created element by that name.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TClickToolBorn extends TToolBorn {
public TClickToolBorn(TToolPaletteBase palette, String[] imageNames, TElementBase bornElement, int counter) {
	super(palette,imageNames,bornElement,counter);
}
public TClickToolBorn(TToolPaletteBase palette, String imageName, TElementBase bornElement, int counter) {
	super(palette,imageName,bornElement,counter);
}
public TToolBase clone(TToolPaletteBase _parent) {
	// The clone gets its own copy of the template element, with no parent.
	return new TClickToolBorn (_parent,imageName, bornElement.clone((TElementBase) null), counter);
}
public boolean smouseDown( MouseEvent evt, int x, int y )    {
	if (isEnabled() == false) return false;
	if (counter == 0) return false;
	
	String uName = super.getUniqueNameForNextElement();
	if (uName==null) return false;

	// The five arguments are passed by position: class, x, y, new element name, tool name.
	String coms[] = new String[5];

	coms[0] = bornElement.getClass().getName();
	coms[1] = "" + x;
	coms[2] = "" + y;
	coms[3] = uName;
	coms[4] = super.getUniqueName();

	SimInfo.simulator.executeAction("bornElementByClick",  coms );

	// Null if no element under that name exists after the action.
	lastBornedElement = SimInfo.simulator.getElementByName (uName);

	return true;
}
}
