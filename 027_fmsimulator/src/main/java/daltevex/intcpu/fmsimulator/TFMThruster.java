/*
 * Models a thruster attached to a TFMBodyElement, with editable strength, direction, label,
 * constant-thrust and fixed-duration settings, and a diagram arrow (dsight) kept in step with
 * them. rfPropertiesChanged copies property values into both sights and into the fixed-time fields
 * that the timed force methods read. xComponent and yComponent return the force's parts for a time
 * t. They yield zero unless thrust is constant or thrusters are launched, and in fixed-time mode
 * they open a burst on the first call and end it through the shared started flag. rfChangeMode
 * clears that state on stop, while Xcomponent and Ycomponent give the ungated parts.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TStringProperty;

public class TFMThruster extends TElementBase implements DViewProducer,VariableForce {
	public TDoubleProperty Magnitude;
	public TDoubleProperty Direction;
	public TStringProperty Name;
	public TBoolsetProperty constImpulse,showLabel;
	public TDoubleProperty DeltaFi;
	TBoolsetProperty fixedTime;
	TDoubleProperty duration;
	protected DThrusterSight dsight;
	public int id=TFMEffort.THR;
	protected boolean trustForFixedTime = false;
	/**
	 * Burst length in seconds, copied from duration by rfPropertiesChanged.
	 */
	protected double timeToTrust = 0;
	/**
	 * The t value at which the current burst began, compared against the root element's
	 * currentTime.
	 */
	protected long startTime = 0;
	protected boolean started = false;
	public TFMThruster(SimInfoCLASS SimInfo, TElementBase parent) {
		super(SimInfo,parent);
		Magnitude = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Strength,_N"), ".magnitude", 0, 100, 1, 50);
		Direction = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Direction,_degrees"), ".direction", 0, 360, 1, 0);
		// Each check-box property gets a one-element flag array and a one-entry label vector;
		// constant thrust starts off and the label starts on.
		boolean [] cis = {false};
		Vector v = new Vector();
		v.addElement(((Resources) SimInfo).getResource("constant_thrust"));
		constImpulse = new TBoolsetProperty(this,"", ".constImpulse", cis,v);
		boolean [] lis = {true};
		v = new Vector();
		v.addElement(((Resources) SimInfo).getResource("show_label_in_diagram"));
		showLabel = new TBoolsetProperty(this,"", ".showLabel", lis,v);
		v = new Vector();
		v.addElement(((Resources)SimInfo).getResource("turn_on_for_a_set_time"));
		boolean [] timeIsSet = {false};
		fixedTime = new TBoolsetProperty(this,"", "fixedTime", timeIsSet,v);
		Name = new TStringProperty(this,((Resources)SimInfo).getResource("Thruster_label"),".name",((Resources)SimInfo).getResource("Thruster"));
		DeltaFi = new TDoubleProperty(this,((Resources)SimInfo).getResource("Rotation_step"), "rotstep", 0, 90, 1, 10);
		duration = new TDoubleProperty(this,((Resources)SimInfo).getResource("Duration,_sec"),"duration", 0.2,10,0.1,1);
	}
	/**
	 * Shows the arrow and its label only while thrusters are launched or thrust is constant; it
	 * runs at the start of every xComponent and yComponent call.
	 */
	public void changeAppearance(){
		((DEffortSight)dsight).toShow = ((Simulator)SimInfo.applet).trustersLaunched || constImpulse.getValue()[0];
		((DEffortSight)dsight).label.showLabel = ((DEffortSight)dsight).toShow;
		((DEffortSight)dsight).label.setRedrawFlag(true);
		dsight.setRedrawFlag(true);	
	}
	public TElementBase clone(TElementBase parent) {
		// A clone is a fresh thruster with default property values, not a copy of this one's
		// settings.
		return new TFMThruster(SimInfo,parent);
	}
	
	protected void fillParentTypesVector() {
		// Thrusters may be placed only under a body element.
		addParentType("daltevex.intcpu.fmsimulator.TFMBodyElement");
	}
	
	protected void fillSightVector() {
		addSight(new TFMThrusterSight(this));
	}
	public String getHumanName () {
		return ((Resources)SimInfo).getResource("Thruster");
	}
	public int getId() {
		return id;
	}
	public GEGraphObjectBase getView() {
		return dsight;
	}
	public void Initialize() {
		super.Initialize();
		// The diagram arrow is created here in grey, so it exists before any property change
		// reaches it.
		dsight = new DThrusterSight(new Point(0,0),SimInfo);
		dsight.color = new Color(122,122,122);
		dsight.label.setColor(dsight.color);
		dsight.showlabel=true;
		dsight.setRedrawFlag(true);
		// A placed thruster registers with its parent body, while the default template only takes
		// a unique name.
		if(!isDefault())
			((TFMBodyElement)getElParent()).rfThrusterBorned(this);
		else setUniqueName("Thruster");
	}
	public boolean isSelectable(){
		return true;
	}
	public void rfChangeMode(int newMode) {
		// mode 0: reset the fixed-time thrust state
		if(newMode == SimInfoCLASS.modeStop) {
			started = false;
			startTime = 0;
		}
	}
	public void rfPropertiesChanged() {
		TFMThrusterSight sight = ((TFMThrusterSight)getSight(SimInfo.simulator.sightMode));
		// The editing sight's angle is turned 180 degrees from the force direction, while the
		// diagram arrow uses the direction as is and takes the strength as its length.
		sight.alpha = 180+Direction.getValue();
		dsight.alpha = Direction.getValue();
		dsight.length = Magnitude.getValue();
		dsight.setLabel(Name.getValue(), showLabel.getValue()[0]);
		dsight.placeLabel();
		sight.placeHotSpots();
		sight.setRedrawFlag(true);
		dsight.setRedrawFlag(true);
		// The fixed-time settings are copied into fields that the timed force methods read on
		// every call.
		trustForFixedTime = fixedTime.getValue()[0];
		timeToTrust = duration.getValue();
		try {
			((TFMBodyElement)(elParent)).refine();
		}catch(Exception ex) {
		}
	}
	public double Xcomponent() {
		// Degrees are converted to radians: strength 50 at 60 degrees gives x 25 and y about 43.3.
		return (Magnitude.getValue()*Math.cos(Direction.getValue()*Math.PI/180));
	}
	public double xComponent(long t){
		changeAppearance();
		// During a burst with a 1-second duration started at t 0 and a refresh of 50, force is
		// returned until currentTime passes 950, and 0 after that.
		if(started){
			long currentTime = ((TFMRootElement)SimInfo.simulator.rootElement).currentTime;
			long refreshTime = ((TFMRootElement)SimInfo.simulator.rootElement).refreshTime;
			// Fixed-time thrust ends when the end time, start plus duration in ms, would pass
			// before the next refresh. started stays set until thrusters are released, so a new
			// burst starts only at the next launch.
			if(startTime+timeToTrust*1000 < currentTime+refreshTime){
				if(!constImpulse.getValue()[0] && !((Simulator)SimInfo.applet).trustersLaunched) started = false;
				return 0;
			}
			else return Magnitude.getValue()*Math.cos(Direction.getValue()*Math.PI/180);
		}
		else{
			// Outside a burst, force is zero unless thrust is constant or thrusters are launched.
			// In fixed-time mode the first such call opens the burst at t, so whichever of
			// xComponent or yComponent runs first sets startTime.
			if(!constImpulse.getValue()[0] && !((Simulator)SimInfo.applet).trustersLaunched) return 0;
			if(trustForFixedTime && !started){
				started = true;
				startTime = t;
			}
			return Magnitude.getValue()*Math.cos(Direction.getValue()*Math.PI/180);
		}
	}
	public double Ycomponent() {
		return (Magnitude.getValue()*Math.sin(Direction.getValue()*Math.PI/180));
	}
	public double yComponent(long t){
		// Mirrors xComponent with sine in place of cosine, so direction 90 puts the whole strength
		// on y.
		changeAppearance();
		if(started){
			long currentTime = ((TFMRootElement)SimInfo.simulator.rootElement).currentTime;
			long refreshTime = ((TFMRootElement)SimInfo.simulator.rootElement).refreshTime;
			// Same end-of-burst rule as xComponent; both components share started, so they
			// stop together.
			if(startTime+timeToTrust*1000 < currentTime+refreshTime){
				if(!constImpulse.getValue()[0] && !((Simulator)SimInfo.applet).trustersLaunched) started = false;
				return 0;
			}
			else return Magnitude.getValue()*Math.sin(Direction.getValue()*Math.PI/180);
		}
		else{
			// Opening a burst here sets the same startTime that xComponent reads.
			if(!constImpulse.getValue()[0] && !((Simulator)SimInfo.applet).trustersLaunched) return 0;
			if(trustForFixedTime && !started){
				started = true;
				startTime = t;
			}
			return Magnitude.getValue()*Math.sin(Direction.getValue()*Math.PI/180);
		}
	}
}
