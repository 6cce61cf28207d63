/*
 * Plays the simulator element named by the first argument if that element is an AudioClip.
 * Otherwise it throws IllegalArgumentException, and that includes the case where no element has
 * the name, since null fails the instanceof test.
 */
package com.ot.intcips.util;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TAction;
import com.ot.intcips.cs.TElementBase;

import java.applet.AudioClip;

public class PlaySound extends TAction {
	public PlaySound(SimInfoCLASS simInfo) {
		super(simInfo);
	}
	public void executeAction(String[] coms) {
		if (coms.length < 1)
			throw new IllegalArgumentException("Too few arguments");
		TElementBase element = SimInfo.simulator.getElementByName(coms[0]);
		if (element instanceof AudioClip) {
			  AudioClip sound = (AudioClip)element;
			  sound.play();
			  undo = null;
			}
			else
				throw new IllegalArgumentException("Element is not AudioClip");
	}
	public String getName() {
		return "playSound";
	}
}
