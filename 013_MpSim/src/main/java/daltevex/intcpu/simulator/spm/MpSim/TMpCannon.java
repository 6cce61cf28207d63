/*
 * A cannon element mounted on a wall that owns the gas of reflecting balls and a background thread
 * that advances them. Initialize starts the thread, and run waits for the wall element and its
 * sight before it has the sight create the balls. After that it steps them every m_refreshRate
 * milliseconds, but only while isRunned is set. Mode changes flip isRunned from the simulator's
 * thread, which the stepping thread reads on each tick. Angle and radius are saved and restored,
 * and whenever either changes, setPosition and placeHotSpots on the sight rebuild the barrel
 * outline and hot spots.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TPropertyBase;
import daltevex.intcpu.simulator.spm.common.TSpmDataSpeakerElement;

import java.util.Vector;

public class TMpCannon extends TElementBase implements Runnable {
	
	/**
	 * Each switch property is built in constructorBody from a localized label, an internal name, a
	 * default value and its list of allowed values.
	 */
	public TBoolswitchProperty color;
	public TBoolswitchProperty firing_rate;
	public TBoolswitchProperty ball_speed;
	public TBoolswitchProperty ball_mass;
	public TBoolswitchProperty cannon_mode;
   
    /**
     * Filled in by run() through a lookup by the name "TMpWall"; it stays null until that element
     * exists.
     */
    public TMpWall m_wall;
    
    /**
     * Radius and angle (radians, since they go through Math.cos and Math.sin) of the barrel; with
     * the defaults 25 and 0, the hot spots sit at (-25,0) and (25,0).
     */
    public double m_rad=25;
	public double m_angle=0;
	/**
	 * Written by rfChangeMode and read by the stepping thread on every tick; true only in run
	 * mode.
	 */
	private boolean isRunned=false;
  	private Thread m_thread;
   	/**
   	 * Sleep between steps in milliseconds, so 100 gives at most ten steps a second.
   	 */
   	public int m_refreshRate=100;
   
 	/**
 	 * Cleared while Internalize applies loaded values and set again once the sight is rebuilt.
 	 */
 	private boolean dataLoaded=true;

	public TMpCannon(SimInfoCLASS SimInfo, TElementBase _parent) {
		super(SimInfo, _parent);
		constructorBody();
	}
	
	public TElementBase clone(TElementBase _elParent) {
		return new TMpCannon(super.SimInfo, _elParent);
	}

	/**
	 * A fresh Vector is made for each property so no two share one list; every default is a
	 * resource string that also appears in its list, e.g. MEDIUM_1 as the second of three rates.
	 */
	void constructorBody() {
		
		Vector v  = new Vector();
		v.addElement(((Resources)super.SimInfo).getResource("blue_1"));
		v.addElement(((Resources)super.SimInfo).getResource("green_1"));
		v.addElement(((Resources)super.SimInfo).getResource("red_1"));
		v.addElement(((Resources)super.SimInfo).getResource("yellow_1"));
		v.addElement(((Resources)super.SimInfo).getResource("magenta_1"));
		color = new TBoolswitchProperty(this,((Resources)super.SimInfo).getResource("Color_1"),"Color",((Resources)super.SimInfo).getResource("blue_1"),v);
		
		v  = new Vector();
		v.addElement(((Resources)super.SimInfo).getResource("LOW_1"));
		v.addElement(((Resources)super.SimInfo).getResource("MEDIUM_1"));
		v.addElement(((Resources)super.SimInfo).getResource("HIGH_1"));
		firing_rate = new TBoolswitchProperty(this,((Resources)super.SimInfo).getResource("Firing_Rate_1"),
			"Firing_Rate",((Resources)super.SimInfo).getResource("MEDIUM_1"),v);

		v  = new Vector();
		v.addElement(((Resources)super.SimInfo).getResource("LOW_1"));
		v.addElement(((Resources)super.SimInfo).getResource("MEDIUM_1"));
		v.addElement(((Resources)super.SimInfo).getResource("HIGH_1"));
		ball_speed = new TBoolswitchProperty(this,((Resources)super.SimInfo).getResource("Ball_Speed_18"),
			"Ball_Speed",((Resources)super.SimInfo).getResource("MEDIUM_1"),v);
		
		v  = new Vector();
		v.addElement(((Resources)super.SimInfo).getResource("LOW_1"));
		v.addElement(((Resources)super.SimInfo).getResource("MEDIUM_1"));
		v.addElement(((Resources)super.SimInfo).getResource("HIGH_1"));
		ball_mass = new TBoolswitchProperty(this,((Resources)super.SimInfo).getResource("Mass_of_Balls_24"),
			"Mass_of_Balls",((Resources)super.SimInfo).getResource("MEDIUM_1"),v);
		
		v  = new Vector();
		v.addElement(((Resources)super.SimInfo).getResource("OFF_20"));
		v.addElement(((Resources)super.SimInfo).getResource("ON_21"));
		cannon_mode = new TBoolswitchProperty(this,((Resources)super.SimInfo).getResource("Cannon_Mode_29"),
			"Cannon_Mode",((Resources)super.SimInfo).getResource("OFF_20"),v);
	}

	protected String getHumanName() {
		return ((Resources)super.SimInfo).getResource("Cannon");
	}
	
	/**
	 * Outside loading or destroying it refuses and keeps the thread alive.
	 */
	public boolean destroy() {
		// Only destroyed while the simulator is loading or being destroyed
		 if(!super.SimInfo.simulator.isUnderLoading && !super.SimInfo.simulator.isUnderDestroying) return false;
		 // If the thread is inside doStep, the interrupt flag stays set and its next sleep throws
		 // at once, so run returns either way.
		 if (m_thread != null) m_thread.interrupt();
		 return super.destroy();
 	}
 	
		
	/**
	 * Angle and radius are stored under the keys that Internalize reads back.
	 */
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
	
		srm.saveField("angle", m_angle);
		
		srm.saveField("radius", m_rad);
	}

	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.simulator.spm.MpSim.TMpWall");
	}

	protected void fillSightVector() {
		addSight(new TMpCannonSight(this));
	}

	/**
	 * Starts a new stepping thread on every call, interrupting any previous one; the thread loops
	 * until interrupted.
	 */
	public void Initialize() {
		super.Initialize();
		
		((TPropertyBase)color).disable();
		
		// Without this interrupt, calling Initialize again would leave the earlier loop stepping
		// the same balls alongside the new one.
		if (m_thread != null) m_thread.interrupt();
		m_thread = new Thread(this);
		m_thread.start();
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		
		dataLoaded=false;

		m_angle = srm.getDouble("angle",m_angle);

		m_rad = srm.getDouble("radius",m_rad);

		// Rebuild the sight geometry from the loaded values
		TMpCannonSight sight=(TMpCannonSight)getSight(0);
		sight.setPosition();
		sight.placeHotSpots();

		dataLoaded=true;

	}

	public boolean isSelectable() {
		return true;
	}

	/**
	 * Modes other than run, stop and pause only reach the superclass.
	 */
	public void rfChangeMode(int currentMode) {
		super.rfChangeMode(currentMode);
		
		// Stepping resumes on the thread's next tick after isRunned turns true.
		if (currentMode==SimInfoCLASS.modeRun) {
			TMpCannonSight sight=(TMpCannonSight)getSight(0);
			sight.calculated=false;
			isRunned=true;
		}	
		
		// Stop also empties the balls, pushes the emptied state to the wall's data listeners and
		// redraws; pause only halts stepping and keeps the balls in place.
		if (currentMode==SimInfoCLASS.modeStop) {
			isRunned=false;
			// Marks that the simulation is not running
			((TMpCannonSight)getSight(0)).calculated=true;
			((TMpCannonSight)getSight(0)).balls.reset();
			((TSpmDataSpeakerElement)m_wall).updateDataListeners();
			((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
		}
		
		if (currentMode==SimInfoCLASS.modePause) {
			isRunned=false;
			// Marks that the simulation is not running
			((TMpCannonSight)getSight(0)).calculated=true;
		}
	}

	/**
	 * Any property change resets the whole simulation through the root element, which must be a
	 * TSimMpRootElement.
	 */
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
		TMpCannonSight sight = (TMpCannonSight)getSight(0);
		sight.setRedrawFlag(true);
		((TSimMpRootElement)super.SimInfo.simulator.rootElement).reset();

	}

	/**
	 * An interrupt during either waiting phase returns before createGas, so no balls are made.
	 */
	public void run() {
		// Will wait for the wall
		try {
			while (m_wall==null){
				m_wall=(TMpWall)super.SimInfo.simulator.getElementByName("TMpWall");
				Thread.sleep(100);
			}
			// The wall's sight is required because createGas reads its global reference point.
			while (((TElementBase)m_wall).getSight(0)==null){
				Thread.sleep(100);
			}
		} catch (InterruptedException _e) { return; }
		TMpCannonSight sight=(TMpCannonSight)getSight(0);
		
		sight.createGas();
		
		// An interrupt ends the loop.
		while (true) {
			try {
				// While isRunned is false the loop keeps ticking, polling once per m_refreshRate.
				if (isRunned) sight.balls.doStep();
				Thread.sleep(m_refreshRate);
			} catch (InterruptedException _e) { return; }
		} // while(1)
	}


	/**
	 * Rebuilds the outline and hot spots but sets no redraw flag itself.
	 */
	void setAngle(double _angle) {
		m_angle=_angle;
		((TMpCannonSight)getSight(0)).setPosition();
		((TMpCannonSight)getSight(0)).placeHotSpots();
	}


	/**
	 * Same rebuild as setAngle, for the radius.
	 */
	void setRad(double _rad) {
		m_rad=_rad;
		((TMpCannonSight)getSight(0)).setPosition();
		((TMpCannonSight)getSight(0)).placeHotSpots();
	}


} // class TMpCannon
