/*
 * Models a stand-alone spring that holds one body and moves it only vertically. When a body
 * attaches, or properties change, the optional auto-equilibrium mode resizes the SpringSight so
 * the body rests on top. updateElastic then turns the sight's displacement into a force pointing
 * at 90 or 270 degrees. bodiesCount is written by Externalize and read back by Internalize under
 * the same key. Both CSRemover queries answer true.
 */
package daltevex.intcpu.fmsimulator;

import java.applet.AudioClip;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.DoublePoint;

/**
 * The base class for some other springs.
 */
public class SpringBase extends TElementBase implements BodyHolder, CSRemover {
	/**
	 * Spring rigidity
	 */
	public TDoubleProperty Rigidity;
	
	/**
	 * If it is on, spring compresses/stretches so that it's exactly keeps
	 * the body at the top of it
	 */
	public TBoolsetProperty autoEquilibrium;
	
	/**
	 * The sound, which is playing when the object is conected
	 */
	AudioClip connect;

	/**
	 * Can hold up tu one body element
	 */
	int bodiesCount = 0;
	
	public SpringBase(
		SimInfoCLASS _SimInfo,
		TElementBase _parent) {
		super(_SimInfo, _parent);
		
		// Multiplies the displacement in getForceMagnitude and updateElastic, and is handed to the
		// sight when computing equilibrium.
		Rigidity = new TDoubleProperty(
			this,((Resources)SimInfo).getResource("Rigidity"),
				"rigity",0.1,10,0.1,1);
				
		boolean wis[] = { true };
		Vector list = new Vector();
		list.addElement(((Resources)SimInfo).getResource("Auto_equilibrium_mode"));
		// A single flag read as autoEquilibrium.getValue()[0]; setEquilibrium, rfBodyBorned,
		// rfBodyPropertiesChanged and rfPropertiesChanged check it.
		autoEquilibrium = new TBoolsetProperty(this,"","auto",wis,list);
	}

	/* (non-Javadoc)
	 * @see daltevex.intcpu.cs.TElementBase#clone(daltevex.intcpu.cs.TElementBase)
	 */
	public TElementBase clone(TElementBase _parent) {
		return new SpringBase(super.SimInfo,_parent);
	}

	public void Externalize(SaveRestoreManager srm)	{
		super.Externalize(srm);
		// Saved under "bodiesCount"; Internalize reads the same key and keeps the current value as
		// the fallback.
		srm.saveField("bodiesCount", bodiesCount);
	}
	
	/* (non-Javadoc)
	 * @see daltevex.intcpu.cs.TElementBase#fillParetTypesVector()
	 */
	protected void fillParetTypesVector() {
		// The allowed parent is the class of whatever root element the simulator holds.
		addParentType(super.SimInfo.simulator.rootElement.getClass().getName() );
	}
	
	protected void fillSightVector() {
		SpringSight sight = new SpringSight(this);
		sight.setInitialAngle(270);
		addSight(sight);
	}
	
	/**
	 * Getter for the bodies count
	 */
	public int getBodiesCount()
	{
		return bodiesCount;
	}


	/**
	 * Signed result: d is the distance from the spring's global reference point to (x,y), less the
	 * rest length 70. For example, with rigidity 1 and a distance of 60, d=-10 and the result is
	 * -10.
	 */
	public double getForceMagnitude(double x,double y) {
		
		TFMRootSight rsight = (TFMRootSight)(SimInfo.simulator.rootElement).getCurrentSight();
		java.awt.Point p = ((GEGraphObjectBase)(getCurrentSight())).getGlobalRefPoint();
		
		DoublePoint dp = new DoublePoint(
										   rsight.xscale.getNativeCoord(p.x),
											rsight.yscale.getNativeCoord(p.y)
											);
		double d = Math.sqrt((dp.x-x)*(dp.x-x)+(dp.y-y)*(dp.y-y))-70;	

		return Rigidity.getValue()*d;
	}

	public String getHumanName(){
		return ((Resources)super.SimInfo).getResource("Spring");
	}
	
	/**
	 * Max 1 body
	 */
	public int getMaxBodies() {
		return 1;	
	}
	
	public int getPrefferedBodyType(){
		return 1;
	}
	
	public double getStep(){
		return 25;
	}
	
	public int getStepPxls(){
		return 25;
	}
	
	/* (non-Javadoc)
	 * @see daltevex.intcpu.cs.TElementBase#Initialize()
	 */
	public void Initialize() {
		super.Initialize();
		// Only non-default instances load the sound; the default one just gets its name.
		if (!isDefault())
			connect = super.SimInfo.getAudioClip("connect.au");
		else
			setUniqueName("Spring");
	}

	public void Internalize(SaveRestoreManager srm){
		super.Internalize(srm);
		bodiesCount = srm.getInteger("bodiesCount", bodiesCount);
	}

	public boolean isCSMustBeRemoved(){
		return true;
	}
	
	public boolean isCSMustBeRescaled(){
		return true;
	}
	
	/* This can be removed
	 * @see daltevex.intcpu.cs.Removable#isDeletable()
	 */
	public boolean isDeletable() {
		return true;
	}
	
	public boolean isOtherForcesEnabled(){
		return false;
	}
	
	/** 
	 * @return true 
	 */
	public boolean isSelectable(){
		return true;
	}
	
	/**
	 * Sets this spring to depend on bodies displacement
	 */
	public void placeBody(TFMBodyElement body){
		SpringSight spr_sight = (SpringSight)(getSight(super.SimInfo.simulator.sightMode));
		spr_sight.placeBody(body);
	}

	/* (non-Javadoc)
	 * @see daltevex.intcpu.fmsimulator.BodyHolder#rfBodyBorned(daltevex.intcpu.fmsimulator.TFMBodyElement)
	 */
	public void rfBodyBorned(TFMBodyElement body) {
			// With auto on, the sight is resized for this body before the body is placed on it.
			boolean auto = autoEquilibrium.getValue()[0];
			SpringSight sight = (SpringSight)(getCurrentSight());
			if (auto)
				sight.setEquilibrium(Rigidity.getValue(), body);
			placeBody(body);
			((GEGraphObjectBase)(sight)).setRedrawFlag(true);
			connect.play();
			// The count is set, not incremented, matching getMaxBodies.
			bodiesCount = 1;
	}
	
	/**
	 * Any x passed in is replaced by 0.
	 */
	public DoublePoint rfBodyDragged(TFMBodyElement body, double x, double y)
	{
		// the body can only be moved vertically along the spring
		return new DoublePoint(0,y);
	}
			
	/* (non-Javadoc)
	 * @see daltevex.intcpu.fmsimulator.BodyHolder#rfBodyKilled(daltevex.intcpu.fmsimulator.TFMBodyElement)
	 */
	public void rfBodyKilled(TFMBodyElement body) {
			// Set to 0 rather than decremented.
			bodiesCount = 0;
	}
	
	/* (non-Javadoc)
	 * @see daltevex.intcpu.fmsimulator.BodyHolder#rfBodyMoved(daltevex.intcpu.fmsimulator.TFMBodyElement, double, double)
	 */
	public DoublePoint rfBodyMoved(TFMBodyElement body, double x, double y) {
		// Unlike Spring, there is no rejection check here, so the body stays on this spring.
		DoublePoint dp = ((SpringSight)(getCurrentSight())).followBody(body,x,y);
		try	{
			body.refine();
		} catch (Exception ex) {};
		return new DoublePoint(dp.x, dp.y);
	}

	/* (non-Javadoc)
	 * @see daltevex.intcpu.fmsimulator.BodyHolder#rfBodyPropertiesChanged(daltevex.intcpu.fmsimulator.TFMBodyElement)
	 */
	public void rfBodyPropertiesChanged(TFMBodyElement body) {
		// Redoes equilibrium when the body's properties (such as mass) change, then places and
		// refines it; refine errors are ignored.
		boolean auto = autoEquilibrium.getValue()[0];
		if (auto)
			((SpringSight)(getSight(super.SimInfo.simulator.sightMode))).setEquilibrium(Rigidity.getValue(), body);
		placeBody(body);
		try	{
			body.refine();
		} catch (Exception ex) {};
	}

	/* (non-Javadoc)
	 * @see daltevex.intcpu.cs.TElementBase#rfPropertiesChanged()
	 */
	public void rfPropertiesChanged() {
		// Rigidity and mode are read once, then each body child is resized (if auto), placed and
		// refined. The sight at index 0 is used, the only one fillSightVector adds.
		double r = Rigidity.getValue();
		boolean auto = autoEquilibrium.getValue()[0];
		for (int i=0;i<super.childElements.size();i++){
			TElementBase el = (TElementBase)(super.childElements.elementAt(i));
			if (el instanceof TFMBodyElement){
				if (auto)
					((SpringSight)(getSight(0))).setEquilibrium(r, (TFMBodyElement)el);
				placeBody((TFMBodyElement)(el));
				try	{
					((TFMBodyElement)(el)).refine();
				}catch (Exception ex){};
			}
		}
	}
	
	/**
	 * Spring compresses/stretches so that it's exactly keeps
	 * the body at the top of it
	 * @param body
	 */
	public void setEquilibrium(TFMBodyElement body){
		// Does nothing when auto is off, leaving the current displacement in place.
		SpringSight sight = (SpringSight)(getCurrentSight());
		boolean auto = autoEquilibrium.getValue()[0];
		if (auto){
			sight.setEquilibrium(Rigidity.getValue(), body);
			placeBody(body);
			((GEGraphObjectBase)(sight)).setRedrawFlag(true);
		}
	}
	
	/* (non-Javadoc)
	 * @see daltevex.intcpu.fmsimulator.BodyHolder#updateElastic(daltevex.intcpu.fmsimulator.TFMBodyElement, daltevex.intcpu.fmsimulator.Force)
	 */
	public void updateElastic(TFMBodyElement body, Force el) {
		((TFMEffort)(el)).Angle.getValue();
		// The magnitude is |rigidity*dx|. A non-negative dx points the force at 90 and a negative
		// one at 270; for example, rigidity 1 and dx=-0.5 give 0.5 at 270. A zero dx gives
		// magnitude 0 at 90.
		double dx = ((SpringSight)(getSight(super.SimInfo.simulator.sightMode))).getDisplacement();
		((TFMEffort)(el)).Modul.setValue(Math.abs(Rigidity.getValue()*dx));
		
		if (dx >= 0)
			((TFMEffort)(el)).Angle.setValue(90);
		else
			((TFMEffort)(el)).Angle.setValue(270);
		
		((TFMEffort)(el)).propertiesChanged();
	}
}
