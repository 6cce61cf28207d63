/*
 * Samples the signal on its input terminal and draws it through an OscilloscopeSight from a
 * background thread started by Initialize. Each pass of run() picks a function: the one last
 * captured by work() while isRunning is set by start() (work() itself clears it), otherwise the
 * live terminal signal when stop mode is on. It then aligns the trace to a rising zero crossing
 * via getSynchronizedTime and sleeps for refreshTime. Property changes reach the loop through
 * rfPropertiesChanged.
 */
package daltevex.intcpu.sound;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;

public class Oscilloscope extends ElementWithThreads 
						   implements  Synchronizable, 
						   			   TaskProducer, 
						   			   Runnable, 
						   			   FramesPerSecondConsumer,
						   			   AllowWorkInStopModeConsumer
						   			   {

	protected InputTerminal term = new InputTerminal(new Point(71,0));

	public TDoubleProperty amplProp;
	public TChoiceProperty scanningTimeProp;
	public TDoubleProperty refreshProp;
	public TBoolsetProperty stopModeProp;
	/**
	 * Sweep durations in seconds offered by scanningTimeProp; the sight indexes this array by the
	 * property's choice index, so its order must match the choice list built from it.
	 */
	public final static double[] scanningTime = {1., 0.5, 0.1, 0.05, 0.01, 0.005, 0.001};
	/**
	 * Reported through getProgressPercent; work() sets it above 100 so that a progress check of >=
	 * 100 sees the task as done.
	 */
	private double percent = 0;
	private boolean isRunning = false;
	/**
	 * Mirrors stopModeProp only after rfPropertiesChanged runs; it starts false even though the
	 * property defaults to checked.
	 */
	private boolean isWorkingInStopMode = false;
	private Function function = Constant.nil;
	private double refreshTime = 0.1;

	public Oscilloscope(SimInfoCLASS SimInfo, TElementBase parent) {
		super(SimInfo, parent);
		amplProp = new TDoubleProperty(
									this,
									((Resources)SimInfo).getResource("Max_amplitude"),
									"Oscilloscope_amplProp",
									100,
									1000,
									10,
									500
									);
		Vector scanningTimeVector = new Vector();
		for(int i = 0; i < scanningTime.length; i++)
			scanningTimeVector.addElement("" + scanningTime[i]);
		scanningTimeProp = new TChoiceProperty(
										this, 
										((Resources)SimInfo).getResource("Scanning_time,_sec"),
										"ScanningTime",
										(String)scanningTimeVector.elementAt(4), // 5-th item -- default one
										scanningTimeVector
										);
		refreshProp = new TDoubleProperty(
									this,
									((Resources)SimInfo).getResource("Refresh_Time,_sec"),
									"Oscilloscope_refreshProp",
									0.1,
									2.0,
									0.05,
									refreshTime
									);
		Vector stopModeChoices = new Vector();
		stopModeChoices.addElement(((Resources)SimInfo).getResource("Work_in_STOP_mode"));
		boolean [] stopModeValue = new boolean[1];
		stopModeValue[0] = true;
		stopModeProp = new TBoolsetProperty(
										this,
										"",
										"Oscilloscope_stopModeProp",
										stopModeValue,
										stopModeChoices
										);
	}
	
    /**
     * Setting the property alone is not enough: rfPropertiesChanged must run to update the flag
     * that the drawing thread reads.
     */
    public void allowWorkInStopMode(boolean allow){
    	boolean[] values = {allow};
    	stopModeProp.setValue(values);
        rfPropertiesChanged();
    }
    
    public TElementBase clone(TElementBase elParent){
        return new Oscilloscope(SimInfo, elParent);
    }		
		  								
	protected void fillParentTypesVector(){
		addParentType("daltevex.intcpu.sound.SoundRootElement");
	}

	protected void fillSightVector(){
		OscilloscopeSight sight = new OscilloscopeSight(this);
		sight.addTerminal(term);
		addSight(sight);
	}

	public String getHumanName(){
		return ((Resources)SimInfo).getResource("Oscilloscope");
	}
	
	public double getProgressPercent(){
		return percent;
	}
	
	/**
	 * Scans from beginTime in step increments up to beginTime + maxDeltaTime for a point where f
	 * goes from negative to positive, and returns the midpoint of that step; with no such crossing
	 * it returns beginTime. With the values used in run(), a step of 0.000125 over 0.1 s tests up
	 * to 800 intervals.
	 */
	public static double getSynchronizedTime(Function function, double beginTime, double step, double maxDeltaTime){
		
		double endTime = beginTime + maxDeltaTime;
		for(double currentTime = beginTime; currentTime < endTime; currentTime += step)
			if((function.f(currentTime) < 0) && (function.f(currentTime + step) > 0))
				return currentTime + step / 2;
		return beginTime;
	}

	public Synchronizable getTask(){
		return this;
	}

	public void Initialize() {
		super.Initialize();
		if(!isDefault())
			new Thread(this).start();
		else
			setUniqueName("Oscilloscope");
	}
	
	public boolean isSelectable(){
		return true;
	}
	
	public void pause(){
		
	}
	
	public void resetProgressPercent(){
		percent = 0;
	}
	
	
	public void rfPropertiesChanged(){
		// Turning stop mode off clears the trace once and forces a redraw, so no stale waveform
		// stays on screen.
		if(isWorkingInStopMode && !stopModeProp.getValue()[0]){
			isWorkingInStopMode = false;
			OscilloscopeSight sight = (OscilloscopeSight)getSight(0);
			sight.setFunction(Constant.nil);
			sight.setRedrawFlag(true);
		}
		
		if(!isWorkingInStopMode && stopModeProp.getValue()[0])
			isWorkingInStopMode = true;
		
		refreshTime = refreshProp.getValue();
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		registerThread();
		OscilloscopeSight sight = (OscilloscopeSight)getSight(0);
		boolean isNullFunction = false;
		for(;;){
			if(isTerminating()){
				unregisterThread();
				return;
			}
			if(isRunning || isWorkingInStopMode){
				Function currentFunction = isRunning? function : ((SoundLabSimulator)SimInfo.simulator).
									terminalTracer.getSignalInTerminal(term);
				double time = ((SoundLabSimulator)SimInfo.simulator).
									globalTime.getTimeInSeconds();
				sight.setFunction(currentFunction);
				sight.setTime(
					getSynchronizedTime(
									currentFunction, 
									time,
									0.000125,
									0.1
									)
				);
				isNullFunction = false;
			}else{
				if(!isNullFunction){
					isNullFunction = true;
					sight.setFunction(Constant.nil);
					sight.setTime(0.0);
				}
			}
			try{
				// A refresh time of 0.1 s gives a 100 ms sleep; an interruption just starts the
				// next pass early.
				Thread.sleep((int)(refreshTime * 1000));
			}catch(InterruptedException exc){}
		}
	}

	public void setFramesPerSecond(double fps){
        // A rate of 0 leaves the period unchanged; 20 fps gives 0.05 s.
        if(fps != 0.)
            refreshProp.setValue(1. / fps);
        rfPropertiesChanged();
    }

	public void start(){
		isRunning = true;
	}

	public void stop(){
		isRunning = false;
	}

	public void work(){
		// Snapshots the terminal's current signal into function for the run loop and reports
		// completion with a value above 100.
		isRunning = false;
		function = ((SoundLabSimulator)SimInfo.simulator).
								terminalTracer.getSignalInTerminal(term);
		percent = 100.1;
	}
}
