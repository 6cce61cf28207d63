/*
 * Keeps this labeled bar set's total from exceeding the total of another labeled set while the
 * limiter is active. When one of its own bars is adjusted, it recalculates. If its total is then
 * above the limiter's, it calls restoreValue on that bar and republishes the bar's value with
 * itself unsubscribed, so the republish does not re-enter this handler. reconnect subscribes it to
 * the limiter's bars as well. setLimit copies the limiter's bar values index by index whenever the
 * total is still too high.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.ActiveBar;
import daltevex.intcpu.bar.Bar;
import daltevex.intcpu.bar.BarAdjustmentEvent;
import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Dimension;

public class LimitedBarSet extends LabeledBarSet
{
	/**
	 * Its total is read through a LabeledBarSet cast, so whatever is assigned here must be one.
	 */
	public BarSet limiter = null;
	protected boolean limiterActive = false;

	public LimitedBarSet(
		SimInfoCLASS SimInfo,
		String uniqueName,
		RestorableBar[] bars,
		LabeledBarSet limiter)
	{
		super(SimInfo, uniqueName, bars);
		this.limiter = limiter;
	}

	public LimitedBarSet(
		SimInfoCLASS SimInfo,
		String uniqueName,
		RestorableBar[] bars,
		Dimension singleBarSize,
		LabeledBarSet limiter)
	{
		super(SimInfo, uniqueName, bars, singleBarSize);
		this.limiter = limiter;
	}

	public void adjustmentValueChanged(BarAdjustmentEvent evt)
	{
		// With the limiter off, this behaves like the parent. With it on but no limiter set,
		// adjustments are ignored and the total is not recalculated.
		if (isLimiterActive() == false)
		{
			super.adjustmentValueChanged(evt);
			return;
		}

		if (limiter == null)
			return;

		int size = getBarCount();
		int i = 0;

		for (; i < size; i++)
		{
			RestorableBar bar = (RestorableBar) getBar(i);
			Object source = evt.getSource();

			// Events from the limiter's bars match none of this set's bars, so they go straight to
			// the final check below.
			if (bar == source)
			{
				recalcValue();

				// For example, an own total of 30 against a limiter total of 25 undoes the
				// adjusted bar.
				if (getTotalValue() > ((LabeledBarSet) limiter).getTotalValue())
				{
					bar.restoreValue();

					((ActiveBar) getBar(i)).removeBarAdjustmentListener(this);

					((ActiveBar) getBar(i)).setValueForAllListeners();

					((ActiveBar) getBar(i)).addBarAdjustmentListener(this);

					recalcValue();
				}

				break;
			}
		}

		size = Math.min(limiter.getBarCount(), getBarCount());

		// Catches the case where the limiter's total dropped, for example after an event from one
		// of its bars.
		if (getTotalValue() > ((LabeledBarSet) limiter).getTotalValue())
		{
			setLimit();
		}
	}

	/**
	 * Returns whether the limiter is active.
	 * @return boolean
	 */
	public boolean isLimiterActive()
	{
		return limiterActive;
	}

	public void reconnect()
	{
		if (limiter != null)
		{
			// Needed before changes to the limiter's bars can reach adjustmentValueChanged.
			int size = limiter.getBarCount();

			for (int i = 0; i < size; i++)
			{
				Bar bar = limiter.getBar(i);
				if (bar instanceof ActiveBar)
					((ActiveBar) bar).addBarAdjustmentListener(this);
			}
		}
	}

	public void setLimit()
	{
		if (isLimiterActive() == false)
			return;

		if (limiter == null)
			return;

		if (getTotalValue() <= ((LabeledBarSet) limiter).getTotalValue())
			return;

		// Only the first min(count) bars are copied, so bar i takes the value of the limiter's bar
		// i. The total is recalculated once at the end.
		int size = Math.min(limiter.getBarCount(), getBarCount());

		for (int i = 0; i < size; i++)
		{
			getBar(i).setValue(limiter.getBar(i).getValue());

			//Disconnect from myself and set limited
			((ActiveBar) getBar(i)).removeBarAdjustmentListener(this);
			((ActiveBar) getBar(i)).setValueForAllListeners();

			//Connect to myself
			((ActiveBar) getBar(i)).addBarAdjustmentListener(this);
		}

		recalcValue();
	}

	/**
	 * Sets whether the limiter is active.
	 * @param limited true to activate the limiter
	 */
	public void setLimiterActive(boolean limited)
	{
		this.limiterActive = limited;
	}
}
