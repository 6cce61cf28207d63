/*
 * A stopwatch for the simulation that leaves paused stretches out of the elapsed time.
 * rfChangeMode updates the fields on each mode transition, and getTime reads them and returns
 * milliseconds.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TFMTimer extends TElementBase{
	/**
	 * Wall-clock milliseconds at the last start from stop; pausedTime is the total paused
	 * milliseconds since then.
	 */
	public long startedTime;
	public long pausedTime;
	public long stopedTime;
	/**
	 * Elapsed time, not wall-clock time, at the moment of pausing; getTime returns it while
	 * paused.
	 */
	public long pauseBeganTime;
	public boolean isStarted;
	public boolean isPaused;
	public long currentTime;
	public int prevMode;

	/**
	 * Registers the timer with SimInfo and gives it a unique name; the parent constructor used by
	 * clone does neither.
	 */
	public TFMTimer(SimInfoCLASS SimInfo){
		super(SimInfo,null);
		SimInfo.addItem(this);
		this.SimInfo = SimInfo;
		setUniqueName(SimInfo.getUniqueName(this));
	}

	public TFMTimer(SimInfoCLASS SimInfo,TElementBase _Parent){
		super(SimInfo,_Parent);
	}

	public TElementBase clone(TElementBase _Parent){
		return new TFMTimer(SimInfo,_Parent);
	}

	protected void fillSightVector(){
		addSight(new TFMTimerSight(this));
	}

	public synchronized long getTime(){
		if (isStarted) {
			if (isPaused) return pauseBeganTime;
			else {
				return (System.currentTimeMillis() - startedTime - pausedTime);
			}
		} else return stopedTime;
	}

	public boolean isDeletable(){
		return false;
	}

	public boolean isSelectable(){
		return false;
	}

	// modes: 0 - stopped, 1 - running, 2 - paused
	public void rfChangeMode(int newMode){
		// Only the five transitions below change the timing; any other pair just records the new
		// mode. Example: start at 1000, pause at 4000 (pauseBeganTime 3000), resume at 6000
		// (pausedTime += 6000-1000-0-3000 = 2000); getTime at 7000 gives 4000.
		if ((newMode == SimInfoCLASS.modeRun)&&(prevMode == SimInfoCLASS.modeStop)) {
			startedTime =System.currentTimeMillis();
			pausedTime = 0;
			pauseBeganTime = 0;
			stopedTime = 0;
			isStarted = true;
			isPaused = false;
		}
		if ((newMode == SimInfoCLASS.modePause)&&(prevMode == SimInfoCLASS.modeRun)) {
			pauseBeganTime = System.currentTimeMillis()-startedTime - pausedTime;
			isPaused = true;
		}
		if ((newMode == SimInfoCLASS.modeRun)&&(prevMode == SimInfoCLASS.modePause)) {
			pausedTime += System.currentTimeMillis()-startedTime - pausedTime - pauseBeganTime;
			isPaused = false;
		}
		if ((newMode == SimInfoCLASS.modeStop)&&(prevMode == SimInfoCLASS.modeRun)) {
			isStarted = false;
			stopedTime = System.currentTimeMillis()-startedTime - pausedTime;
		}
		if ((newMode == SimInfoCLASS.modeStop)&&(prevMode == SimInfoCLASS.modePause)) {
			isStarted = false;
			stopedTime = pauseBeganTime;
		}
		prevMode = newMode;

	}
}
