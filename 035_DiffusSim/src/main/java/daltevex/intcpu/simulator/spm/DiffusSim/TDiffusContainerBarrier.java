/*
 * Models the barrier inside the diffusion container and keeps the container's barrier flags in
 * step with the barrier's properties. Initialize starts a background thread that looks up the
 * element named "Container" every 100 ms and, once found, registers this barrier with it through
 * setBarrier. rfPropertiesChanged turns the barrierType and switchImaginary values into the
 * container's m_membrane and m_barrierOn flags and its membrane coefficient, then notifies the
 * ultrascope and requests a redraw. Placing an ultrascope is accepted through
 * checkBornPossibility, which records an imprint on the barrier's sight; ultrascopeDestroyed hides
 * that imprint again.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

public class TDiffusContainerBarrier extends TDiffusBarrier implements Runnable,
																	   TBornPossibilityController{
	/**
	 * Written only by the polling thread in run; while it is still null, rfPropertiesChanged
	 * returns right after the base update.
	 */
	TDiffusContainer m_container;

    public void ultrascopeDestroyed() {
		((TDiffusContainerBarrierSight)getSight(0)).setImprintVisible(false);
    }

	/**
	 * Created and started in Initialize, so destroy relies on Initialize having run first.
	 */
	private Thread m_thread;

	public TDiffusContainerBarrier (SimInfoCLASS SimInfo) {
		super(SimInfo);
	}

	public TDiffusContainerBarrier (SimInfoCLASS _simInfo, TElementBase _parent) {
		super(_simInfo, _parent);
	}

	/**
	 * Only "DiffusUltrascope" may be placed; the answer comes from the first sight, which records
	 * the point as its imprint. Every other name is refused.
	 */
	public boolean checkBornPossibility (String _name, int x, int y) {
		if(_name.equals("DiffusUltrascope"))
			return ((TDiffusContainerBarrierSight)getSight(0)).setImprintPosition(x, y);
		return false;	
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TDiffusContainerBarrier(SimInfo, _elParent);
	}

	/**
	 * Interrupting stops a poll that is still sleeping, so the thread exits without binding this
	 * barrier to the container.
	 */
	public boolean destroy() {
		m_thread.interrupt();
		return super.destroy();
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.simulator.spm.DiffusSim.TDiffusContainer");
	}


	protected void fillSightVector() {
		addSight(new TDiffusContainerBarrierSight(this));
	}

	protected String getHumanName() {
		return ((Resources)SimInfo).getResource("Container_Barrier");
	}

	public void Initialize() {
		super.Initialize();
		m_thread = new Thread(this);
		m_thread.start();
	}

	public void rfPropertiesChanged () {
		super.rfPropertiesChanged();
		if (m_container == null)
			return;

		TDiffusUltrascope ultrascope = (TDiffusUltrascope) m_container.getUltrascope();


		// Order matters: barrierType first sets both flags, then switchImaginary may override
		// m_barrierOn. For example, "membrane" with the switch "ON" ends with m_membrane true and
		// m_barrierOn false. Matches compare against resource strings, so a value equal to none of
		// them leaves the flags unchanged.
		if (barrierType.getValue().equals(((Resources)SimInfo).getResource("imaginary"))) {
			m_container.m_membrane = false;
			m_container.m_barrierOn = true;
		}

		if (barrierType.getValue().equals(((Resources)SimInfo).getResource("membrane"))) {
			m_container.m_membrane = true;
			m_container.m_barrierOn = true;
		}

		if (switchImaginary.getValue().equals(((Resources)SimInfo).getResource("ON"))) {
			m_container.m_barrierOn = false;
		}

		if (switchImaginary.getValue().equals(((Resources)SimInfo).getResource("OFF"))) {
			m_container.m_barrierOn = true;
		}

		// The hole radius is pushed on every change, whichever barrier type is selected.
		m_container.setMembraneCoeff(holeRad.getValue());
		if (ultrascope != null)
			ultrascope.rfBarrierPropertiesChanged();
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}

	/**
	 * Checks for the container every 100 ms; if interrupted, it returns without binding the
	 * barrier.
	 */
	public void run () {
		try {
			// poll until the container element is available
			while(m_container == null) {
				// The lookup repeats each pass, and the sleep also runs after a successful lookup,
				// so binding happens about 100 ms after the container is found.
				m_container = (TDiffusContainer)SimInfo.simulator.getElementByName("Container");	
				Thread.sleep(100);
			}
		}
		catch(InterruptedException _e) {
			System.out.println(""+_e);
			return;
		}
		// Reached only once the loop has ended with a non-null container.
		m_container.setBarrier(this);
	}

	/**
	 * Raises the lower bound of the hole radius and re-sends its current value, so m_container
	 * must already have been bound by run.
	 */
	public void setMinHoleRad (double _v) {
		holeRad.setMinValue(_v);
		m_container.setMembraneCoeff(holeRad.getValue());
	}


}
