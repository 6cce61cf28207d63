/*
 * Common base for bulbs. On each tick it burns the bulb out once the current has stayed at or
 * above the subclass's burn-out current for several ticks, and it keeps a smoothed brightness
 * fraction equal to the current divided by the subclass's maximum current. The burned-out flag is
 * saved and restored with the element; restoring a set flag also switches the sight to its
 * burned-out look.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyHolderElement;

public abstract class ESBulbBase extends ESConsumerEnergyElementBase {
	private boolean isBurnedOut = false;
	private int counterForBurningOut = 0;
	protected double[] oldFraction = new double[3];
	protected double fraction = 0.0;

	public ESBulbBase(
		SimInfoCLASS SimInfo,
		TElementBase parent, 
		String esUniqueName, 
		double res, 
		double min, 
		double max, 
		double step) {
			
		super(SimInfo, parent, esUniqueName);
	}

	public void burnOut() {
		isBurnedOut = true;
		((ESBulbSight) getCurrentSight()).burnOut();
	}

	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		srm.saveField("isBurnedOut", isBurnedOut());
	}

	public abstract double getBurnOutCurrent();

	public EnergyHolderElement[] getElements() {
		return new EnergyHolderElement[] { this };
	}

	public double getFraction() {
		// Brightness grows with the square of the fraction: a fraction of 1.0 gives 1.5.
		return fraction * fraction * 1.5;
	}

	public abstract double getMaxCurrent();

	public String getName() {
		return getHumanUniqueName();
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		// A true value calls burnOut, which also updates the sight, so the current sight must be
		// an ESBulbSight.
		if (srm.getBoolean("isBurnedOut", isBurnedOut())) {
			burnOut();
		}
	}

	public boolean isBurnedOut() {
		return isBurnedOut;
	}

	public boolean isResistanceIdeal() {
		return false;
	}

	public synchronized void rfClock() throws Exception {
		super.rfClock();
		double c = getCurrent(0);
		if (Math.abs(c) >= Math.abs(getBurnOutCurrent())
			&& !isBurnedOut()) {
			// The counter reaches 5 after five over-limit ticks, so the sixth consecutive one
			// burns the bulb out; any tick below the limit resets the counter.
			if (counterForBurningOut == 5) {
				// 5 === delay for burn out of bulb
				burnOut();
			} else {
				counterForBurningOut++;
			}
		} else {
			counterForBurningOut = 0;
		}
		// Shifts the three-sample history left, adding the two older samples into fraction as they
		// move.
		for (int t = 0; t < oldFraction.length - 1; t++) {
			fraction += oldFraction[t];
			oldFraction[t] = oldFraction[t + 1];
		}
		oldFraction[oldFraction.length - 1] =
			Math.abs(getCurrent(0) / getMaxCurrent());
		// A jump of more than 0.5 from the previous sample is smoothed as (old fraction + two
		// older samples + new sample) / 5; otherwise the new sample is used directly. For example,
		// an old fraction of 0 and samples 0, 0 followed by 1.0 give 0.2.
		if (Math.abs(
			oldFraction[oldFraction.length - 1]
				- oldFraction[oldFraction.length - 2])
			> 0.5) {
			fraction = (fraction + oldFraction[oldFraction.length - 1])
			     / ((double) oldFraction.length + 2);
		} else {
			fraction = oldFraction[oldFraction.length - 1];
		}
	}

	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
	}

	public void rfStopSimulation() {
		super.rfStopSimulation();
		for (int t = 0; t < oldFraction.length - 1; t++) {
			oldFraction[t] = 0.0;
		}
	}
}
