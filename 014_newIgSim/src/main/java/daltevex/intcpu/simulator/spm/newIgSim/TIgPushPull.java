/*
 * Piston control attached to a gas container. A small state machine (DISABLED, IDLE, PUSH_IN,
 * PULL_OUT, RETURN) drives a background thread that moves the container's cover one pixel per
 * tick, but only while the container runs. The control panel sight calls setState, which resets
 * the container's energy or marks it as returning, and the thread reads the state on each loop.
 * Initialize starts the thread and disables the gas tank and vacuum pump tools. destroy ends the
 * loop, restores the cover and the initial geometry, and re-enables those tools.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmContainer;
import daltevex.intcpu.simulator.spm.common.TSpmDataSpeakerElement;

import java.awt.Point;

public class TIgPushPull extends TSpmDataSpeakerElement implements Runnable{
	
	public static final int DISABLED=-1;
	public static final int IDLE=0;
	public static final int PUSH_IN=1;
	public static final int PULL_OUT=2;
	public static final int RETURN=3;
	
	
	private int state=IDLE;
	
	/**
	 * Set by destroy to end the run loop. The flag is checked once per tick, so the thread exits
	 * after its current sleep.
	 */
	private boolean processStoped=false;

	
	private TIgGasContainer parent;

	public TIgPushPull(SimInfoCLASS SimInfo, TIgGasContainer parent) {
		super(SimInfo, parent);
		this.parent=parent;
		// Registers this element with the container; destroy clears the link again.
		if (parent!=null) parent.setPp(this);
	}
	public TIgGasContainer getIgGasContainer(){
		return parent;
	}

	public TElementBase clone(TElementBase elParent) {
		return new TIgPushPull(SimInfo, (TIgGasContainer)elParent);
	}

	
	
	public boolean destroy() {
		processStoped=true;
		if (parent!=null) {
			parent.setPp(null);
			resetCover();
			((TIgGasContainerSight)parent.getSight(0)).resetEnergy();
			((TIgGasContainerSight)parent.getSight(0)).fitToIni();
		}
	      ((IgSimulator)SimInfo.simulator).setEnabledGasTankTool(true);
	      ((IgSimulator)SimInfo.simulator).setEnabledVacuumPumpTool(true);

		return super.destroy();
	}
	  /**
	   * Cached on the first call to fillParentTypesVector, so the class lookup happens once.
	   */
	  private static Class tIgGasContainerClass;
	  protected void fillParentTypesVector() {
	    addParentType(
	        (tIgGasContainerClass==null?
	            (tIgGasContainerClass=loadClass("daltevex.intcpu.simulator.spm.newIgSim.TIgGasContainer")):
	            tIgGasContainerClass).getName());
	  }

	protected void fillSightVector() {
		addSight(new TIgPushPullSight(this, ((IgSimulator)SimInfo.simulator).m_pp_rfp));
	}

	public void Initialize() {
		super.Initialize();
		// Default elements return here, so they start no thread and leave the tools enabled.
		if (isDefault()) return;
		reset();
      ((IgSimulator)SimInfo.simulator).setEnabledGasTankTool(false);
      ((IgSimulator)SimInfo.simulator).setEnabledVacuumPumpTool(false);
	  new Thread(this).start();
	}



	public boolean isSelectable() {
		return true;
	}


    public void reset(){
    	TIgHeater ht=(TIgHeater)SimInfo.simulator.getElementByName(((Resources)SimInfo).getResource("Heater_Cooler"));
    	// Because && binds tighter than ||, the element is disabled when a heater exists and
    	// forbids push-pull, or when the container forbids it. A missing heater alone does not
    	// disable it.
    	if (ht!=null && !ht.isPushPullEnabled() || !parent.isPushPullEnabled()){
    		setState(DISABLED);
    	}else{
    		setState(IDLE);
    	}
    }
	
	public void rfChangeMode(int currentMode){
		super.rfChangeMode(currentMode);
		// Stopping the simulation re-evaluates enablement, which also cancels any movement in
		// progress.
		if (currentMode==SimInfoCLASS.modeStop){
			reset();
		}
	}

	public void run() {
		TIgGasContainerSight gcs=(TIgGasContainerSight)parent.getSight(0);
		TIgCoverSight cs=gcs.getCover();

		// wait until the container's cover exists
		while (cs==null){
			try {Thread.sleep(100);} catch (InterruptedException ie) {
				System.out.println("Exception in spm: "+ie);return;
			}
			cs=gcs.getCover();
		}
		// Step timing scales with the container's initial height: a height of 300 gives 200 ms per
		// pixel for push and pull, and 66 ms for return.
		long pushPullSleepTime=(long)(60000/gcs.inigs.getHeight());
		long returnSleepTime=pushPullSleepTime/3;
		long sleepTime,idleSleepTime=100;
		double pos;
		Point p;
		while (!processStoped) {
			try {
				sleepTime=idleSleepTime;
				p=cs.getRefPoint();
				// While the container is not running, the state is kept but the cover stays put,
				// and the loop polls every 100 ms.
				if (((TSpmContainer)parent).isRunned()){
					if (state==PUSH_IN) {
						sleepTime=pushPullSleepTime;
						// Pushing in moves the cover one pixel toward larger y; pulling out moves
						// it toward smaller y.
						cs.setRefPoint(p.x, p.y+1);
					} else if (state==PULL_OUT) {
						sleepTime=pushPullSleepTime;
						cs.setRefPoint(p.x, p.y-1);
					} else if (state==RETURN) {
						sleepTime=returnSleepTime;
						pos=gcs.relativePosition();
						// Within half a pixel of the start position, the cover snaps back to the
						// initial geometry and the element goes idle. Otherwise the cover steps
						// one pixel toward the start: up for a negative offset, down otherwise.
						if (Math.abs(pos)<0.5){
							gcs.fitToIni();
							setState(IDLE);
						} else {
							if (pos<0) cs.setRefPoint(p.x, p.y-1);
							else cs.setRefPoint(p.x, p.y+1);
						}
					}
					if (state==PUSH_IN || state==PULL_OUT || state==RETURN) 
						((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
				}
				Thread.sleep(sleepTime);
			}catch (InterruptedException ie) {
				System.out.println("Exception in spm: "+ie);return;
			}
		}
		
	}
	public void resetCover() {
		TIgGasContainerSight gcs=(TIgGasContainerSight)parent.getSight(0);
		TIgCoverSight cs=gcs.getCover();
		if (cs==null) return;
		Point p=cs.getRefPoint();
		double pos=gcs.relativePosition();
		// The int cast truncates the sum, so with y = 100 and an offset of -3.7 the cover lands at
		// 96.
		cs.setRefPoint(p.x, (int)(p.y+pos));
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
	}

	public int getState() {
		return state;
	}

	/**
	 * Both the panel and the container sight are flagged for redraw, so each repaints the new
	 * state.
	 */
	public void setState(int state) {
		this.state=state;
		((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
		if ((state==PUSH_IN) || (state==PULL_OUT)){
			((TIgGasContainerSight)parent.getSight(0)).resetEnergy();
		} else if (state==RETURN){
			// RETURN only takes hold while the container runs; otherwise the state falls back to
			// IDLE at once.
			if (((TSpmContainer)parent).isRunned()){
				((TIgGasContainerSight)parent.getSight(0)).setReturning(true);
			} else {
				this.state=IDLE;
			}
				
		}
		((TIgGasContainerSight)parent.getSight(0)).setRedrawFlag(true);
	}

    /**
     * Turns a missing class into the unchecked NoClassDefFoundError, so callers need no try block.
     */
    static Class loadClass(String className) {
        try {
           return (Class.forName(className));
        }
        catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
     }
	
	
}
