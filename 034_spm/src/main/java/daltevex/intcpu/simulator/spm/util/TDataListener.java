package daltevex.intcpu.simulator.spm.util;

/** Interface to be implemented by components which need to
 *  be updated with the results of a data speaker's calculations.
 *  Must be registered within the data speaker.
 */
public interface TDataListener {
	/**
	 * Called by the speaker when new results are available.
	 */
	public void updateData();
}
