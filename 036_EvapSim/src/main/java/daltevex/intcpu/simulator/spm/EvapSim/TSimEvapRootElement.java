/*
 * Root element of the evaporation simulator with one sight that cannot be selected; only the
 * overload taking a simulator parent creates a copy.
 */
package daltevex.intcpu.simulator.spm.EvapSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

public class TSimEvapRootElement extends TElementBase {
	public TSimEvapRootElement(SimInfoCLASS _simInfo) {super(_simInfo,null);}
	/**
	 * An element parent never produces a copy.
	 */
	public TElementBase clone(TElementBase _elParent) {return null;}
	public TElementBase clone(TSimulatorBase _simParent) {return new TSimEvapRootElement(SimInfo);}
	protected void fillSightVector() {addSight(new TSimEvapRootSight(this));}
	public boolean isSelectable() {return false;}
}
