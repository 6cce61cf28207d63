/*
 * Checks the given meter every 100 ms until it reports isUpdated, then flags its first sight for
 * redraw once; an interrupt is printed and the checks go on.
 */
package daltevex.intcpu.simulator.spm.common;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;

class UpdateController implements Runnable {

	public UpdateController(TSpmMeterBase _obj) {

		m_object = _obj;
	}

	public void run() {

		while (true) {

			try {

				Thread.sleep(100);
			}
			catch (InterruptedException _e) {

				System.out.println("Exception in spm: "+_e);
			}

			if (m_object.isUpdated()) break;
		}

		((GEGraphObjectBase)m_object.getSight(0)).setRedrawFlag(true);
	}

	private TSpmMeterBase m_object;
}
