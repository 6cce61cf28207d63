package com.ot.intcips.simulator.spm.util;

/**
 *  The TDataListener interface
 *
 */
public interface TDataListener {
	/**	Update the listener	 */
	public void updateData();
}
