/*
 * Links a barrier element to the diffusion container it sits in, and copies the barrier's settings
 * into that container. Initialize starts a thread whose run method asks the simulator every 100 ms
 * for the element named by the "Container_1" resource. Once found, run registers this barrier with
 * that element. destroy interrupts the thread. Until the container is found, rfPropertiesChanged
 * returns early. After that it copies the barrier type, on/off switch and hole radius into the
 * container, notifies the ultrascope and flags the active sight for redraw.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmContainer;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

public class TDiffusContainerBarrier extends TDiffusBarrier
                                     implements Runnable, TBornPossibilityController
{
	/**
	 * Polling thread; it is null until Initialize creates it.
	 */
	private Thread m_thread;
	/**
	 * Null until run's lookup succeeds.
	 */
	TDiffusContainer m_container;
	
	public TDiffusContainerBarrier(SimInfoCLASS SimInfo, TElementBase _parent) 
	{
		super(SimInfo, _parent);
	}

	public boolean checkBornPossibility ( String _name, int x, int y )
	{
		// Only an ultrascope may be placed on the barrier. The drop point goes to sight 0 as the
		// imprint position, and its result decides whether placement is allowed.
		if ( _name.equals("DiffusUltrascope") ) {
			return ((TDiffusContainerBarrierSight)getSight(0)).setImprintPosition(x, y);
		}
		return false;
	}
	
	public TElementBase clone(TElementBase _elParent)
	{
	  return new TDiffusContainerBarrier(SimInfo,_elParent);
	}
	
	public boolean destroy()
	{
	  // The thread is created in Initialize and may not exist; it may still be
	  // polling for the container.
	  if ( m_thread != null ) {
	    m_thread.interrupt();
	  }
	  return super.destroy();
	}
	
	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.simulator.spm.DiffusSim.TDiffusContainer");
	}

	protected void fillSightVector()
	{
		addSight(new TDiffusContainerBarrierSight(this));
	}

	public void Initialize()
	{
		super.Initialize();
		m_thread = new Thread(this);
		m_thread.start();
	}

	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();
	
		if ( m_container == null ) {
			return;
		}
		
		TDiffusUltrascope u = (TDiffusUltrascope)(
			(TSpmContainer)m_container
		).getUltrascope();
		
		// check for imaginary
		if (
			super.barrierType.getValue().
			equals(
				((Resources)SimInfo).getResource("imaginary_1")
			)
		) {
			m_container.m_membrane = false;
			m_container.m_barrierOn = true;
		}
		
		// check for membrane
		if (
			super.barrierType.getValue().
			equals(
				((Resources)SimInfo).getResource("membrane_2")
			)
		) {
			m_container.m_membrane = true;
			m_container.m_barrierOn = true;
		}
		
		// check on-off
		if (
			super.switchImaginary.getValue().
			equals(
				((Resources)SimInfo).getResource("ON_21")
			)
		) {
			// The switch checks run after the type checks, so they override m_barrierOn. For
			// example, type membrane_2 with switch ON_21 ends with m_membrane true and m_barrierOn
			// false.
			m_container.m_barrierOn = false;
		}
		if (
			super.switchImaginary.getValue().
			equals(
				((Resources)SimInfo).getResource("OFF_20")
			)
		) {
			m_container.m_barrierOn = true;
		}

		// set membrane coeff
		m_container.setMembraneCoeff((
			(TDoubleProperty)super.holeRad).getValue()
		);

		// let the ultrascope, if present, react to the change
		if ( u != null ) {
			u.rfBarrierPropertiesChanged();
		}

		// redraw me please
		(
		 	(GEGraphObjectBase)getSight( 
		 		SimInfo.simulator.sightMode 
		 	)
		).setRedrawFlag(true);
	}

	//*************************************************
	// here we try to find that container
	// in which we are put during emulator loading
	public void run()
	{
		try {
			// Looks the name up again every 100 ms until an element with it exists; the cast
			// requires that element to be a TDiffusContainer.
			while ( m_container == null ) {
				m_container = (TDiffusContainer)SimInfo.simulator.getElementByName(
					((Resources)SimInfo).getResource("Container_1")
				);
				Thread.sleep(100);
			}
		} catch ( InterruptedException _e ) {
			// When destroy interrupts the thread, the barrier is never registered with a
			// container.
			System.out.println(""+_e);
			return;
		}
		// Reached only when the container has been found without interruption.
		m_container.setBarrier(this);
	}

	public void setMinHoleRad(double _v)
	{
		super.holeRad.setMinValue(_v);
		// Sends the hole radius to the container again as the membrane coefficient, as
		// rfPropertiesChanged does.
		m_container.setMembraneCoeff((
			(TDoubleProperty)super.holeRad).getValue()
		);
	}

	/**
	 * Hides the imprint that sight 0 draws for the ultrascope.
	 */
	public void ultrascopeDestroyed()
	{
		((TDiffusContainerBarrierSight)getSight(0)).setImprintVisible(false);
	}
}
