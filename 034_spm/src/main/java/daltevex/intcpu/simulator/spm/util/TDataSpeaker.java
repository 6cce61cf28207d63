package daltevex.intcpu.simulator.spm.util;

/** Interface to be implemented by components which perform
 *  certain calculations and need to notify other components
 *  ("Data Listener's") that their results are available
 *  (see interface TDataListener).
 */
public interface TDataSpeaker {
	/**
	 * Listeners must be registered here to receive updateData.
	 */
	public void addDataListener(TDataListener _listener);
	public void removeDataListener(TDataListener _listener);
	/** Notify all listeners with updateData(). */
	public void updateDataListeners();
}
