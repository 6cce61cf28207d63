/*
 * Registers and removes TDataListener objects and asks them to update.
 */
package com.ot.intcips.simulator.spm.util;

public interface TDataSpeaker {
	public void addDataListener(TDataListener _listener);
	public void removeDataListener(TDataListener _listener);
	public void updateDataListeners();
}
