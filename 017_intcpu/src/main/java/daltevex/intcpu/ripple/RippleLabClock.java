/*
 * Adapts the measuring clock to the ripple lab. When its parent is a ripple tank, the clock gets a
 * "synchronize" checkbox. While that box is checked, the clock reports the tank's global time and
 * follows start/pause/stop, not its own runClock/pauseClock/stopClock. Internalize builds that
 * property and looks up the time provider, so synchronization takes effect only after it runs. The
 * clock is also its own task for progress tracking, and one work call completes it.
 */
package daltevex.intcpu.ripple;

import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertiesFrame;
import daltevex.intcpu.measure.Clock;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;

public class RippleLabClock
	extends Clock
	implements TaskProducer, Synchronizable
{
	protected double progressPercent;
	protected TBoolsetProperty synchronizePropetry;
	protected GlobalTimeProvider globalTimeProvider;
	
	public RippleLabClock(SimInfoCLASS SimInfo, TElementBase parent)
	{
		super(SimInfo, parent);
		this.progressPercent = 0.0;
		this.synchronizePropetry = null;
		this.globalTimeProvider = null;
		
		//The "Follow" property is hidden and always unchecked
		this.elementProperties.removeElement(super.followPropetry);
		boolean[] param = {false};
		super.followPropetry.setValue(param);
	}
	public TElementBase clone(TElementBase parent)
	{
		return new RippleLabClock(super.SimInfo, parent);
	}
	public void Externalize(SaveRestoreManager srm)
	{
		// The synchronize property is taken out while saving so super.Externalize does not write
		// it; Internalize rebuilds it from the parent, and it is put back afterwards only if it
		// exists.
		this.elementProperties.removeElement(this.synchronizePropetry);
		super.Externalize(srm);
		if (this.synchronizePropetry != null)
			this.elementProperties.addElement(this.synchronizePropetry);
	}
	protected void findGlobalTimeProvider()
	{
		// Only a parent that implements GlobalTimeProvider can supply time; in every other case
		// the field is cleared, so a synchronized clock then reads 0.0.
		if (this.getElParent() == null || !(this.getElParent() instanceof GlobalTimeProvider))
		{
			this.globalTimeProvider = null;
			return;
		}
		this.globalTimeProvider = (GlobalTimeProvider) this.getElParent();
	}
	public String getHumanName()
	{
		return ((Resources)super.SimInfo).getResource("Clock");
	}
	public double getProgressPercent()
	{
		return this.progressPercent;
	}
	public Synchronizable getTask()
	{
		return this;
	}
	public double getValue()
	{
		// An unsynchronized clock keeps its own time; a synchronized one reads the tank's time, or
		// 0.0 when no provider was found.
		if (!this.isSynchronizedWithRippleTank())
			return super.getValue();

		if (this.globalTimeProvider != null)
			return this.globalTimeProvider.getTime();
		
		return 0.0;
	}
	public void Internalize(SaveRestoreManager srm)
	{
		super.Internalize(srm);
		// The property is recreated on each load and exists only under a ripple tank; it starts
		// checked, so a clock in a tank follows tank time by default.
		if (this.getElParent() != null && this.getElParent() instanceof RippleTankElement)
		{
			Vector v = new Vector();
			v.addElement(new StringBuffer()
				.append(((Resources)super.SimInfo).getResource("Synchronize_with"))
				.append(" ").append(TPropertiesFrame.correctName(this.getElParent().getUniqueName()))
				.toString()
			);
			boolean[] wis = { true };
			this.synchronizePropetry = new TBoolsetProperty(this, "", "SynchronizeProperty", wis, v);
		}
		this.findGlobalTimeProvider();
		// Matches the clock to the simulator's current mode after loading: run mode starts it, and
		// pause mode starts it and then pauses it; both take effect only when synchronized.
		if (super.SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
			this.start();
		if (super.SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modePause)
		{
			this.start();
			this.pause();
		}
	}
	protected boolean isSynchronizedWithRippleTank()
	{
		return (this.synchronizePropetry != null)? this.synchronizePropetry.getValue()[0] : false;
	}
	/**
	 * The public pause/start/stop act only when synchronized, while the overridden
	 * pauseClock/runClock/stopClock act only when not, so one of the two paths drives the base
	 * clock at any time.
	 */
	public void pause()
	{
		if (this.isSynchronizedWithRippleTank())
			super.pauseClock();
	}
	public void pauseClock()
	{
		if (!this.isSynchronizedWithRippleTank())
			super.pauseClock();
	}
	protected void processModeChange(int newMode)
	{
	}
	public void resetProgressPercent()
	{
		this.progressPercent = 0.0;
	}
	public void rfChangeMode(int newMode)
	{
		super.rfChangeMode(newMode);
		// The provider is looked up again after each mode change, so it always follows the current
		// parent.
		this.findGlobalTimeProvider();
	}
	public void rfPropertiesChanged()
	{
		super.rfPropertiesChanged();
	}
	public void runClock()
	{
		if (!this.isSynchronizedWithRippleTank())
			super.runClock();
	}
	public void start()
	{
		if (this.isSynchronizedWithRippleTank())
			super.runClock();
	}
	public void stop()
	{
		if (this.isSynchronizedWithRippleTank())
			super.stopClock();
	}
	public void stopClock()
	{
		if (!this.isSynchronizedWithRippleTank())
			super.stopClock();
	}
	public void work()
	{
		// A single call jumps past 100 percent with no intermediate values; resetProgressPercent
		// sets it back to 0.
		this.progressPercent = 100.1;
	}
}
