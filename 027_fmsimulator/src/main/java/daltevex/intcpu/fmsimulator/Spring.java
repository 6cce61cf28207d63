/*
 * Models a spring mounted on a Track that holds at most one body and derives that body's elastic
 * force from the spring's displacement and the track section the spring sits in. Body events
 * arrive through the rfBody* callbacks: rfBodyBorned sets equilibrium and places the body, and
 * drags and moves pass the body point through rejectBody. rejectBody hands the body back to the
 * Track once it lands in another section. updateElastic reads the displacement that the
 * RotatableSpringSight keeps. Friction and reaction are passed on to the Track, and alpha is
 * shared by setAngle, correctBodies and setEquilibrium.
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
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.graphtool.DoublePoint;

public class Spring extends TElementBase implements BodyHolder, StateSaver {

	/**
	 * Spring angle in degrees, written only by setAngle; setEquilibrium uses its cosine and
	 * correctBodies copies it to body sights.
	 */
	double alpha = 0;
    /**
     * Multiplies the displacement in both getForceVector and updateElastic, and divides the load
     * in setEquilibrium.
     */
    public TDoubleProperty rigidity;
    /**
     * One flag read as mode.getValue()[0]; when set, every force direction picked in
     * getForceVector and updateElastic turns by 180 degrees.
     */
    TBoolsetProperty mode;
    /**
     * Loaded in Initialize only for non-default instances and played in rfBodyBorned.
     */
    AudioClip connect;
    /**
     * The flag which shows that internalization is
     * actually going now. It must be implemented
     * because otherwise (without flag) during
     * internalization we could reject TFMBodyElement
     * when some TFM obj was created before
     * the spring (i.e. track)
     */
    protected boolean isInternalizationInProgress = false;

	/**
	 * Can hold up tu one body element
	 */
	int bodiesCount = 0;
	
    /**
     Constructor
     */
	public Spring(SimInfoCLASS _SimInfo, TElementBase _parent) {
		super(_SimInfo, _parent);
		rigidity = new TDoubleProperty(
				this, ((Resources)SimInfo).getResource("Rigidity"),
				"rigity",1,10,0.1,5);
        // The single-entry array and label list make a one-checkbox property named by the
        // "reverse" resource.
        boolean wis[] = { true };
        Vector list = new Vector();
        list.addElement(((Resources)SimInfo).getResource("reverse"));
        mode = new TBoolsetProperty(this,"","mode",wis,list);

	}

	/**
	 *  Simulating not needed
	 */
	public void clearStates(){};
		
	/* (non-Javadoc)
	 * @see daltevex.intcpu.cs.TElementBase#clone(daltevex.intcpu.cs.TElementBase)
	 */
	public TElementBase clone(TElementBase _parent) {
		// Builds a fresh Spring through the constructor; no field of this instance is passed to
		// it.
		return new Spring(super.SimInfo, _parent);
	}

	/**
	 * For every TFMBodyElement child, rotates its sight to alpha, marks it for redraw and places
	 * it again on the spring. Other children are skipped.
	 */
	public void correctBodies() {
		for (int i=0;i<super.childElements.size();i++){
			TElementBase el = (TElementBase)(super.childElements.elementAt(i));
			if (el instanceof TFMBodyElement){
				((TFMBodySight)(el.getSight(SimInfo.simulator.sightMode))).setAngle(alpha);
				el.getSight(SimInfo.simulator.sightMode).setRedrawFlagForAll();
				placeBody((TFMBodyElement)(el));
			}
		}
	}
	/*
	 * Only a Track can be its parent
	 */
	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.fmsimulator.Track");
	}
	/**
	 * Only one sight exists fof Spring(at least now)
	 */
	protected void fillSightVector() {
		addSight(new RotatableSpringSight(this));
	}
	/**
	 * Getter for the bodies count
	 */
	public int getBodiesCount()
	{
		return bodiesCount;
	}

	/**
	 * d is the distance from the spring's global reference point, converted to native units, to
	 * (x,y), less the rest length 70. The magnitude is r*|d|. For example, with r=5 and a point 80
	 * away, d=10 and the magnitude is 50; in section 2, not reversed, the angle is 0, giving
	 * (50,0).
	 */
	public DoublePoint getForceVector(double x, double y) {
		TFMRootSight rsight = (TFMRootSight)(SimInfo.simulator.rootElement).getCurrentSight();
		java.awt.Point p = ((GEGraphObjectBase)(getCurrentSight())).getGlobalRefPoint();

		double x0 =  rsight.xscale.getNativeCoord(p.x);
		double y0 =  rsight.yscale.getNativeCoord(p.y);

		double d = Math.sqrt((x-x0)*(x-x0)+(y-y0)*(y-y0))-70;
		// If the section is none of 1, 2 or 3, the direction falls back to the spring's own angle.
		double alpha1 = alpha;
		// current section of the track (1,2 or 3)
		int section = 0;

		section = ((Track)(this.getElParent())).getHomeSection(this);

		boolean reversed = mode.getValue()[0];

		switch (section){
			case 1: {
				double alpha = ((Track)(this.getElParent())).angle1.getValue();
				// Sections 1 and 3 take their slope from the track's angle1 and angle2, and
				// section 2 is horizontal. For example, with angle1=30 and d>0, not reversed, the
				// angle is 330; reversed, it is 150.
				if (d>0) {if (reversed) alpha1 = 180-alpha; else alpha1 = 360-alpha;}
				else {if (reversed) alpha1 = 360-alpha; else alpha1 = 180-alpha;}
				break;
			}
			case 2: {
				if (d>0) {if (reversed) alpha1 = 180; else alpha1 = 0;}
				else {if (reversed) alpha1 = 0; else alpha1 = 180;}
				break;
			}
			case 3: {
				double alpha2 = ((Track)(this.getElParent())).angle2.getValue();
				if (d>0) {if (reversed) alpha1 = 180+alpha2; else alpha1 = alpha2;}
				else {if (reversed) alpha1 = alpha2; else alpha1 = 180+alpha2;}
				break;
			}
		}

		double r = rigidity.getValue();
		// Degrees are turned into radians before cos/sin.
		return new DoublePoint(r*Math.abs(d)*Math.cos(alpha1*Math.PI/180),
			r*Math.abs(d)*Math.sin(alpha1*Math.PI/180));
	}


	public String getHumanName() {
		return ((Resources)super.SimInfo).getResource("Spring_on_the_Track");
	}
	
	/**
	 * Max 1 body
	 */
	public int getMaxBodies() {
		return 1;
	}
	
	public int getPrefferedBodyType() {
		return 1;
	}
	
	/* (non-Javadoc)
	 * @see daltevex.intcpu.cs.TElementBase#Initialize()
	 */
	public void Initialize() {
		// A default instance only gets its name, so connect stays unset for it.
		super.Initialize();
		if (isDefault())	
			setUniqueName("Spring on the Surface");
		else
			connect = super.SimInfo.getAudioClip("connect.au");
	}

	public void Internalize(SaveRestoreManager srm){
		isInternalizationInProgress = true;
		super.Internalize(srm);
		isInternalizationInProgress = false;
	}

	public boolean isDeletable() {
		return true;
	}
	
		
	/**
	 *
	 * @return false
	 */
	public boolean isOtherForcesEnabled() { return false; }

	public boolean isSelectable() {
		return true;
	}

	/**
	 * Positioning is left to the sight of the active sight mode.
	 */
	public void placeBody(TFMBodyElement body){
		((RotatableSpringSight)(getSight(SimInfo.simulator.sightMode))).placeBody(body);
	}

	/**
	 * Returns p unchanged when the parent is not a Track or the body is still in the spring's
	 * section. Otherwise it moves the body onto the Track and returns its point in track
	 * coordinates.
	 */
	public DoublePoint rejectBody(TFMBodyElement body, DoublePoint p)
	{
		Track par = null;
		try {
			par = (Track)getElParent();
		} catch (ClassCastException exc){
			return p;
		}

		java.awt.Point sp = ((TGraphObjectBase)(getCurrentSight())).getRefPoint();
		// Fractions are truncated because section lookup works on integer points.
		java.awt.Point bp = new java.awt.Point((int)(p.x),(int)(p.y));
		((TGraphObjectBase)(getCurrentSight())).globalRestore(bp);
		((TGraphObjectBase)(par.getCurrentSight())).globalPrepare(bp);
		int body_section = ((TrackSight)(par.getCurrentSight())).getHomeSection(bp);

		int this_section = ((TrackSight)(par.getCurrentSight())).getHomeSection(sp);

		if (this_section != body_section)
		{
			try {
				body.changeElParent(par);
				((TGraphObjectBase)(body.getCurrentSight())).setRefPoint(bp);
				((GEGraphObjectBase)(body.getCurrentSight())).setRedrawFlag(true);
				// The Track re-lays out its objects before the body's elastic force is cleared and
				// the body refined.
				par.correctObjects();
				((TFMEffort)(body.Elastic)).setVector(0,0); // this body has come to new track
														    // and must not have previous forces
				body.refine();
				((RotatableSpringSight)(getCurrentSight())).setDisplacement(1);
				((GEGraphObjectBase)(getCurrentSight())).setRedrawFlag(true);
				// we have removed the body from this spring
				// so we can reduce bodiesCount
				bodiesCount = 0;
				
				return new DoublePoint(bp.x, bp.y);
			}
			catch (NullPointerException npe){
				return p;
			}
		}

		return p;
	}
	
	public void rfBodyBorned(TFMBodyElement body) {
		bodiesCount++;
		connect.play();
		setEquilibrium(body);
		placeBody(body);
		// here we shouln't update forces because we decided,
		// that spring updates it itself in updateElastic()
		// and pass updated force to the body. So, spring guaranties
		// that force is all right. In updateElastic we always
		// ask spring sight about current properties.
	}
	
	/**
	 * When the parent is a BodyHolder, the point is moved into the parent's frame, constrained by
	 * the parent, and moved back. Any exception there keeps the raw (x,y). The result then goes
	 * through rejectBody, and all children are refined.
	 */
	public DoublePoint rfBodyDragged(TFMBodyElement body, double x, double y)
	{
		DoublePoint newRp = new DoublePoint(x, y);

		try  {
			if (getElParent() instanceof BodyHolder){
				DoublePoint rp = new DoublePoint(x, y);

				((FMSightBase)(getSight(SimInfo.simulator.sightMode))).globalRestore(rp);
				((FMSightBase)(getElParent().getSight(SimInfo.simulator.sightMode))).globalPrepare(rp);

				newRp = ((BodyHolder)(getElParent())).rfBodyDragged(body, rp.x, rp.y);

				((FMSightBase)(getElParent().getSight(SimInfo.simulator.sightMode))).globalRestore(newRp);
				((FMSightBase)(getSight(SimInfo.simulator.sightMode))).globalPrepare(newRp);
			}
		}
		catch(Exception e){};

		newRp = rejectBody(body, newRp);

		updateForces();
		return newRp;
	}
	
	public void rfBodyKilled(TFMBodyElement body)
	{
		// Decremented with no lower bound.
		bodiesCount--;
	}
	
	/**
	 * followBody gives the new body position in native units. That position is turned into pixel
	 * coordinates with the root scales and into this spring's frame only to run rejectBody, whose
	 * returned point is dropped. The caller always gets dp.
	 */
	public DoublePoint rfBodyMoved(TFMBodyElement body, double x, double y)
	{
		RotatableSpringSight sight = (RotatableSpringSight)(getCurrentSight());
		
		DoublePoint dp = sight.followBody(body,x,y);
		
		try	{
			body.refine();
		} catch (Exception ex) {};

		TFMRootSight rsight = (TFMRootSight)(SimInfo.simulator.rootElement).getCurrentSight();

		DoublePoint newRp = new DoublePoint((double)(rsight.xscale.getParentCoord(dp.x)),
									   (double)(rsight.yscale.getParentCoord(dp.y)));
		sight.globalPrepare(newRp);

		// We do not test body for rejection during internalization
		if (!isInternalizationInProgress)
			rejectBody(body, newRp);

		return new DoublePoint(dp.x,
							   dp.y);
	}
	
	/**
	 * Recomputes equilibrium for all bodies, then lets the Track refresh forces for this body;
	 * exceptions are swallowed.
	 */
	public void rfBodyPropertiesChanged(TFMBodyElement body) {
		setEquilibrium();
		try {
			if (getElParent() instanceof Track){
				((Track)getElParent()).updateForces(body);
				return;
			}
		}catch (Exception exc){}
	}
	
	/**
	 * Non-default springs make the parent re-lay out its objects, assuming it is a Track.
	 */
	public void rfPropertiesChanged() {
		if (!isDefault())
			((Track)getElParent()).correctObjects();
	}
	
	public void saveNextState(){
	}
	
	public void setAngle(double _alpha) {
		// The angle is wrapped once: -30 becomes 330 and 370 becomes 10.
		_alpha = (_alpha<0)? _alpha+360 : (_alpha>360)? _alpha-360 : _alpha;
		this.alpha = _alpha;
		((RotatableSpringSight)(getSight(SimInfo.simulator.sightMode))).setAngle(_alpha);
		correctBodies();
	}

	/**
	 * Applies the per-body equilibrium to each body child.
	 */
	public void setEquilibrium(){
		for (int i=0;i<super.childElements.size();i++){
			TElementBase el = (TElementBase)(super.childElements.elementAt(i));
			if (el instanceof TFMBodyElement){
				setEquilibrium((TFMBodyElement)(el));
			}
		}
	}
	
	public void setEquilibrium(TFMBodyElement body){
		
		double r = rigidity.getValue();
		double m = body.mass.getValue();
		double g = ((TFMRootElement)(SimInfo.simulator.rootElement)).getG();
		double x0 = 70;
		// The rest length 70 is stretched by the gravity component along the spring: x1 = 70 +
		// m*g*cos(alpha)/r. For m=1, g=10, alpha=0 and r=5, x1=72 and the stored ratio is about
		// 1.029; at alpha=90 the ratio is 1.
		double x1 = x0 + m*g*Math.cos(alpha*Math.PI/180)/r;

		((RotatableSpringSight)(getCurrentSight())).setDisplacement(x1/x0);
		((RotatableSpringSight)(getCurrentSight())).setEquilibriumPosition(x1/x0);
		placeBody(body);
		body.refine();
	}
	
	public void takeNextState(){
	}
	
	/**
	 * Stepping back only restores the rest length; the other state methods do nothing.
	 */
	public void takePrevState(){
		((RotatableSpringSight)(getCurrentSight())).setDisplacement(1);
	}
	
	
	/**
	 * Accepts only the force whose id is TFMEffort.VAR and logs any other. Its magnitude is
	 * |dx|*rigidity, with dx the sight displacement rather than the distance used in
	 * getForceVector. Its direction follows the same section, sign and reverse table, keyed on dx.
	 * propertiesChanged publishes the new values.
	 */
	public void updateElastic(TFMBodyElement body, Force ef) {
		if (ef.getId() != TFMEffort.VAR) {System.err.println("Trying to update unappropriate force in Spring.updateElastic"); return; }
		double dx = ((RotatableSpringSight)(getSight(SimInfo.simulator.sightMode))).getDisplacement();
		((TFMEffort)(ef)).Modul.setValue(Math.abs(dx)*rigidity.getValue());
		// current section of the track (1,2 or 3)
		int section = 0;

		section = ((Track)(this.getElParent())).getHomeSection(this);

		boolean reversed = mode.getValue()[0];
		((TFMEffort)(ef)).Angle.getValue();
		switch (section){
			case 1: {
				double alpha = ((Track)(this.getElParent())).angle1.getValue();
				if (dx>0) {if (reversed) ((TFMEffort)(ef)).Angle.setValue(180-alpha); else ((TFMEffort)(ef)).Angle.setValue(360-alpha);}
				else {if (reversed) ((TFMEffort)(ef)).Angle.setValue(360-alpha); else ((TFMEffort)(ef)).Angle.setValue(180-alpha);}
				break;
			}
			case 2: {
				if (dx>0) {if (reversed) ((TFMEffort)(ef)).Angle.setValue(180); else ((TFMEffort)(ef)).Angle.setValue(0);}
				else {if (reversed) ((TFMEffort)(ef)).Angle.setValue(0); else ((TFMEffort)(ef)).Angle.setValue(180);}
				break;
			}
			case 3: {
				double alpha2 = ((Track)(this.getElParent())).angle2.getValue();
				if (dx>0) {if (reversed) ((TFMEffort)(ef)).Angle.setValue(180+alpha2); else ((TFMEffort)(ef)).Angle.setValue(alpha2);}
				else {if (reversed) ((TFMEffort)(ef)).Angle.setValue(alpha2); else ((TFMEffort)(ef)).Angle.setValue(180+alpha2);}
				break;
			}
		}
		((TFMEffort)(ef)).propertiesChanged();
	}

	/**
	 * Refines every child, ignoring a NullPointerException from refine; forces are recalculated
	 * inside refine.
	 */
	public void updateForces(){
		for (int i=0;i<super.childElements.size();i++){
			TElementBase el = (TElementBase)(super.childElements.elementAt(i));
			try {((TFMBodyElement)el).refine();}
			catch(NullPointerException npe){}
		}
	}

	/**
	 * Friction is left untouched unless the parent is a Track.
	 */
	public void updateFriction(TFMBodyElement body, Force ff, Force rf, double netx, double nety) {
		if (getElParent() instanceof Track)
			((Track)getElParent()).updateFriction(body, ff, rf, netx, nety);
	}
	
	/**
	 * The same parent test guards the reaction update.
	 */
	public void updateReaction(TFMBodyElement body, Force rf, double netx, double nety) {
		if (getElParent() instanceof Track)
			((Track)getElParent()).updateReaction(body, rf, netx, nety);
	}

}
