package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;

/**
 * Heater that may only be placed in a diffusion container, with "Container", 150, 800 and 1 passed
 * to the base heater. Its sight gets the heater image for the first state and the cooler image for
 * the other two. Initialize disables heaterType and clears any element properties after the base
 * setup.
 */
public class TDiffusHeater extends TSpmHeater{
	public TDiffusHeater(SimInfoCLASS SimInfo) {
		super(SimInfo, "Container", 150, 800, 1);
	}

	public TDiffusHeater(SimInfoCLASS _simInfo, TElementBase _parent) {
		super(_simInfo, _parent, "Container", 150, 800, 1);
	}

	public TElementBase clone(TElementBase _elParent) {
		return new TDiffusHeater(SimInfo, _elParent);
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.simulator.spm.DiffusSim.TDiffusContainer");
	}

	protected void fillSightVector() {
		String[] s = new String[3];
		s[0] = "heater.gif";
		s[1] = "cooler.gif";
		s[2] = "cooler.gif";
		addSight(new TDiffusHeaterSight(this, s));
	}

	public void Initialize() {
		super.Initialize();
		heaterType.disable();
		if (elementProperties != null)
			elementProperties.removeAllElements();
	}
}
