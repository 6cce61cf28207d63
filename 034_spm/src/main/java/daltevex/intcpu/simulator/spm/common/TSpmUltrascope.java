/*
 * Drives a gas simulation for a named container element and shows it on a display element.
 * Initialize starts a background thread for non-default elements. The thread's run looks up the
 * container, registers as its data listener and builds the gas through the subclass's createGas.
 * It then links itself to the container and calls reset and updateData, in that order, before
 * flagging the first sight for redraw. Mode changes switch isRunned and the graph engine frame
 * rate, and destroy unlinks from the container and stops the thread.
 */
package daltevex.intcpu.simulator.spm.common;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.gas2d.Gas;
import daltevex.intcpu.simulator.spm.gas2d.GasContainer;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;
import daltevex.intcpu.simulator.spm.util.TDataListener;

public abstract class TSpmUltrascope
	extends TSpmDataSpeakerElement
	implements Runnable, TBornPossibilityController, TDataListener {

	public TSpmUltrascope(SimInfoCLASS SimInfo, TElementBase _parent, String _contName) {

		super(SimInfo, _parent);
		m_contName = _contName;
		// m_rand is drawn once per instance, so while running every reading from makeMeteringError
		// is shifted by the same relative amount.
		m_rand = Math.random();
	}

	public abstract void reset();

	protected abstract Gas createGas();

	public boolean destroy() {

		if (m_cont != null) {

			m_cont.setUltrascope(null);
		}

		if (m_process != null) {

			m_process.stop();
		}

		return super.destroy();
	}
	public Gas getGas() {return m_gas;}

	public void Initialize() {

		super.Initialize();
		if (isDefault()) return;

		m_process = new Thread(this);
		m_process.start();
	}

	public boolean isSelectable() {return true;}

	public double makeMeteringError(double _val) {return makeMeteringError(_val, 0.06);}

	/**
	 * While running, returns _val scaled by 1 + _error*(m_rand - 0.5); for example _val 100,
	 * _error 0.06 and m_rand 0.9 give 100 + 100*0.06*0.4 = 102.4. Otherwise the value passes
	 * through unchanged.
	 */
	public double makeMeteringError(double _val, double _error) {

		if (isRunned) {

			return _val + _val*_error*(m_rand - 0.5);
		}
		else {

			return _val;
		}
	}

	public void rfChangeMode(int currentMode) {

		super.rfChangeMode(currentMode);
		if (currentMode == SimInfoCLASS.modeRun) {

			isRunned = true;
			// Integer division: with the default m_refreshTime of 30 ms this sets 1000/30 = 33
			// frames per second.
			SimInfo.graphEngine.setFrameRate(1000/m_refreshTime);
		}

		if (currentMode == SimInfoCLASS.modeStop) {

			isRunned = false;
			SimInfo.graphEngine.setFrameRate(10);
		}

		if (currentMode == SimInfoCLASS.modePause) {
			SimInfo.graphEngine.setFrameRate(10);
			isRunned = false;
		}

		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

	public void run() {

		// The container with this name must already exist when the thread runs, since it is used
		// at once.
		m_cont = (TSpmContainer)SimInfo.simulator.getElementByName(m_contName);
		m_cont.addDataListener(this);

		m_gas = createGas();
		m_gascont = m_gas.getContainer();
		m_cont.setUltrascope(this);
		reset();

		updateData();
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

	/**
	 * Replaces the gas and its container together, so m_gascont, which the sight paints from,
	 * matches the gas.
	 */
	synchronized public void setGas(Gas _gas) {

		m_gas = _gas;
		m_gascont = m_gas.getContainer();
	}

	public void stopElement() {isRunned = false;}

	public abstract boolean checkBornPossibility(String Address, int MeterIndex, int RecordIndex);

	public abstract void updateData();

	protected int m_refreshTime = 30;

	private String m_contName = null;

	public TSpmContainer m_cont;
	public GasContainer m_gascont;

	private Gas m_gas;

	private Thread m_process;
	public boolean isRunned = false;
	protected double m_rand;
}
