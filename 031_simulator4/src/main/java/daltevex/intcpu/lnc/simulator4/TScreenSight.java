/*
 * Sight for the screen element that passes its three pictures and both counts unchanged to
 * TRSSight.
 */
package daltevex.intcpu.lnc.simulator4;

import daltevex.intcpu.cs.TElementBase;

public class TScreenSight extends TRSSight {

	public TScreenSight (TElementBase _parent,
							String up, String center, String down, int secAmount, int maxSecAmount) {
		super (_parent, up, center, down, secAmount, maxSecAmount);
	}



}
