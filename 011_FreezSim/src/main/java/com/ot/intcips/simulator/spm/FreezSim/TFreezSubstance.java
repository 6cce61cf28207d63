/*
 * Holds one substance's constants as public fields; the constructor sets four of them, while
 * expandHeat and tsRatio keep their defaults of 1 and 0.9.
 */
package com.ot.intcips.simulator.spm.FreezSim;

class TFreezSubstance {
	public double molWeight;
	public double meltPoint;
	public double fusHeat; // of the substance at the melTemperature.
	public double volExpand;
	public double expandHeat=1, tsRatio=0.9;
	
	public TFreezSubstance(double _molW, double _meltP, double _fusH, double _volE) {
		molWeight = _molW;
		meltPoint = _meltP;
		fusHeat= _fusH;
		volExpand = _volE;
	}
}
