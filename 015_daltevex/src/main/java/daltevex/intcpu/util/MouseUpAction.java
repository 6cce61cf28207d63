/*
 * Implements the "mouseUp" action, which takes an element name followed by x and y. It sends a
 * mouse-up at that point to the element's first sight. A missing element or sight makes it return
 * silently. A sight that is not a MouseUpListener throws IllegalArgumentException, and non-numeric
 * coordinates throw from Integer.parseInt.
 */
package daltevex.intcpu.util;

import java.awt.Point;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class MouseUpAction extends TAction {

    public MouseUpAction(SimInfoCLASS simInfo) {
	super(simInfo);
    }


    public void executeAction(String[] coms) {
	if (coms.length < 3)
	    throw new IllegalArgumentException("Too few arguments");
	TElementBase element = SimInfo.simulator.
	    getElementByName(coms[0]);
	if (element == null) return;
	TSightBase sight = element.getSight(0);
	if (sight == null) return;
	if (!(sight instanceof MouseUpListener))
	    throw new IllegalArgumentException("Element is not MouseUpListener");
	MouseUpListener listener = (MouseUpListener)sight;
	int x = Integer.parseInt(coms[1]);
	int y = Integer.parseInt(coms[2]);
	listener.mouseUp(new Point(x, y));
	// Sets undo to null after the call.
	undo = null;
    }

    public String getName() {
	return "mouseUp";
    }

}
