/*
 * Replays a mouse release on a simulator element from string arguments: element name, then x and
 * y. An unknown name or an element with no first sight is silently ignored. Too few arguments, or
 * a sight that is not a MouseUpListener, throws IllegalArgumentException.
 */
package com.ot.intcips.util;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TAction;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TSightBase;

import java.awt.Point;

public class MouseUpAction extends TAction {
	public MouseUpAction(SimInfoCLASS simInfo) {
		super(simInfo);
	}
	public void executeAction(String[] coms) {
		if (coms.length < 3)
			throw new IllegalArgumentException("Too few arguments");
		TElementBase element = SimInfo.simulator.getElementByName(coms[0]);
		if (element == null)
			return;
		TSightBase sight = element.getSight(0);
		if (sight == null)
			return;
		if (sight instanceof MouseUpListener) {
			MouseUpListener listener = (MouseUpListener)sight;
			// Non-numeric coordinates throw NumberFormatException.
			int x = Integer.parseInt(coms[1]), y = Integer.parseInt(coms[2]);
			listener.mouseUp(new Point(x, y));
			undo = null;
		}
		else
			throw new IllegalArgumentException("Element is not MouseUpListener");
	}
	public String getName() {
		return "mouseUp";
	}
}
