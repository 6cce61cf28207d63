/*
 * Implements the "playSound" action. It looks up the element named by the first argument and plays
 * it when it implements AudioClip, then sets undo to null. Any other case throws
 * IllegalArgumentException, including when no element has that name, since null is not an
 * AudioClip.
 */
package daltevex.intcpu.util;

import java.applet.AudioClip;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TAction;
import daltevex.intcpu.cs.TElementBase;

public class PlaySound extends TAction {

    public PlaySound(SimInfoCLASS simInfo) {
	super(simInfo);
    }


    public void executeAction(String[] coms) {
	if (coms.length < 1)
	    throw new IllegalArgumentException("Too few arguments");
	TElementBase element = SimInfo.simulator.
	    getElementByName(coms[0]);
	if (element instanceof AudioClip) {
	    ((AudioClip)element).play();
	    undo = null;
	} else {
	    throw new IllegalArgumentException("Element is not AudioClip");
	}
    }

    public String getName() {
	return "playSound";
    }

}
