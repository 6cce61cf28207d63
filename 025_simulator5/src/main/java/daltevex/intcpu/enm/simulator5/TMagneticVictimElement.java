/*
 * Models a dipole that stores its state in a Victim record inside the thinker's model and keeps
 * copies of the angle and field values for drawing. Three properties select the dipole type
 * (temporary or permanent), whether it also carries an electric dipole, and the micro view mode.
 * Initialize registers the element with the postman, the rotator and the model. message() then
 * pulls values back from the model and turns the sight. getMicroViewer builds a reader for a
 * clicked point from those cached values. Each getAccess use is followed by manager.release(), and
 * destroy undoes the registrations.
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.calculators.Rotator;
import daltevex.intcpu.enm.library.ConductorMicroViewer;
import daltevex.intcpu.enm.library.GenericMicroViewer;
import daltevex.intcpu.enm.library.MagneticMicroViewer;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.library.Victim;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

/**
 * Model of magnetic dipole
 * magnetic dipole can be permanent or temporary
 */
public class TMagneticVictimElement extends TENMElementBase implements MicroViewable {
	/**
	 * Last angle taken from the Victim or set during smoothing; it can be NaN, which the sight
	 * treats as "pick a random angle".
	 */
	double angle;
	double xDir, yDir;
	/**
	 * Field angles copied on Message.updateState; mFieldAngle may be NaN, which getMicroViewer and
	 * the sight check for.
	 */
	double eFieldAngle, mFieldAngle;
	boolean eInversFlag, mInversFlag;
	/**
	 * Read only by the temporary-magnet micro view, where it scales the arrow length.
	 */
	double mFieldStrength;
	public TBoolswitchProperty typeProp, viewProp;
	public TDoubleProperty rotationProp;
	public TBoolsetProperty electricProp;
	/**
	 * Its rotate() is called after every updateState, once the new field values are cached.
	 */
	protected RotatorPostman rotator;
/**
 * @param SimInfo daltevex.intcpu.cs.SimInfoCLASS
 * @param p daltevex.intcpu.cs.TElementBase
 */
public TMagneticVictimElement(SimInfoCLASS SimInfo, TElementBase p, TThinker _thinker, Postman _postman, RotatorPostman _rotator) {
	super(SimInfo, p, _thinker, _postman);
	rotator = _rotator;
	Vector values;
	values = new Vector();
	values.addElement(SimInfo.getResource("Temporary"));
	values.addElement(SimInfo.getResource("Permanent"));
	// Property values are resource strings, so every later type or view test compares getValue()
	// with SimInfo.getResource(...).
	typeProp = new TBoolswitchProperty(this, SimInfo.getResource("Magnetic_Dipole"), "TypeProperty", SimInfo.getResource("Temporary"), values);
	values = new Vector();
	values.addElement(SimInfo.getResource("Electric_Dipole"));
	// A single checkbox whose value array has one entry; index 0 is the electric dipole flag read
	// by getType and isElectricMicroView.
	electricProp = new TBoolsetProperty(this, "", "ElectricProperty", new boolean[] {false}, values);
	values = new Vector();
	values.addElement(SimInfo.getResource("No_view"));
	values.addElement(SimInfo.getResource("Magnetic"));
	values.addElement(SimInfo.getResource("Electric"));
	viewProp = new TBoolswitchProperty(this, SimInfo.getResource("Microscopic_View"), "ViewProperty", SimInfo.getResource("Magnetic"), values);
}
public TElementBase clone(TElementBase p) {
	// The clone shares this element's thinker, postman and rotator rather than creating new ones.
	return new TMagneticVictimElement(SimInfo, p, thinker, postman, rotator);
}
/**
 * Overriden from TElementBase
 * @return boolean
 */
protected boolean destroy() {
	// Removes the model record and both registrations before the base destroy, so no more messages
	// reach this element afterwards.
	thinker.getModel().removeElement(manager);
	postman.removeRecipient(this);
	rotator.removeRecipient(this);
	recalc();
	return super.destroy();
}
/**
 * Overriden from TENMElementBase
 */
public void enableMicroView(boolean flag) {
	// Turning the view on always selects Magnetic, never Electric.
	if (flag)
		viewProp.setValue(SimInfo.getResource("Magnetic"));
	else
		viewProp.setValue(SimInfo.getResource("No_view"));
	((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
}
/**
 * Overrides TENMElementBase function: adds parent type
 * @see	TENMRootElement
 */
protected void fillParentTypesVector() {
	addParentType("daltevex.intcpu.enm.simulator5.TENMRootElement");
}
/**
 * Overrides TElementBase function, where filling the sight vector should reside
 */
protected void fillSightVector() {
	addSight(new TMagneticVictimSight(this));
}
public double getAngle() {
	return angle;
}
/**
 * Implements MicroViewable interface
 * If there is external field, returns MicroViewer with field strength and direction
 */
public MicroViewer getMicroViewer(int x, int y) {
	// Neither view active, including Electric chosen without the electric dipole flag, yields an
	// empty MicroViewer(0).
	double randAngle, strength;
	if (!isElectricMicroView() && !isMagneticMicroView())
		return new MicroViewer(0);
	TMagneticVictimSight sight = (TMagneticVictimSight)getSight(SimInfo.simulator.sightMode);
	// Converts the screen click into an offset from the sight's reference point, the dipole
	// centre.
	x -= sight.getRefPoint().x;
	y -= sight.getRefPoint().y;
	sight.HostDoGetRoughRect();
	if (isElectricMicroView()) {
		randAngle = sight.getRandAngle();
		// The offset is rotated by the element angle before the ends are tested, so the ±27 limits
		// fall inside the 70-wide body whose end bars start at ±32.
		int xx = (int)Rotator.getX(x, y, getAngle());
		int yy = (int)Rotator.getY(x, y, getAngle());
		// Ends are reported only while no random angle is in use; for example, xx = 30 with
		// eInversFlag false gives ConductorMicroViewer(-eFieldAngle, -1).
		if (randAngle == 0) {
			if (!eInversFlag) {
				if (xx > 27)
					return new ConductorMicroViewer(-eFieldAngle, -1);
				if (xx < -27)
					return new ConductorMicroViewer(3.14-eFieldAngle, 1);
			}
			else {
				// With eInversFlag set, the two ends swap which viewer they return.
				if (xx < -27)
					return new ConductorMicroViewer(-eFieldAngle, -1);
				if (xx > 27)
					return new ConductorMicroViewer(3.14-eFieldAngle, 1);
			}
			return new GenericMicroViewer(-randAngle);
		}
		else
			return new GenericMicroViewer(-randAngle);
	}
	else if (isMagneticMicroView()) {
		if (typeProp.getValue().equals(SimInfo.getResource("Permanent"))) {
			// A permanent dipole with no defined field angle shows its own direction: the random
			// angle if one was drawn, otherwise the sight angle.
			if (Double.isNaN(mFieldAngle)) {
				double rAngle = sight.getRandAngle();
				if (rAngle != 0)
					return new MagneticMicroViewer(rAngle, 10);
				else
					return new MagneticMicroViewer(sight.angle, 10);
			}
			else
				return new MagneticMicroViewer(mFieldAngle, 10);
		}
		//TEMPORARY MAGNET VIEWS
		else {
			// Example: mFieldStrength 0.0004 gives sqrt 0.02 → 0.5, and 1.0 is passed on; from
			// 0.0064 upward the cap at 2 holds the passed length at 4.
			strength = Math.sqrt(mFieldStrength)*50/2;
			if (strength>2)
				strength = 2;
			return new MagneticMicroViewer(mFieldAngle, strength*2);
		}
	}
	return new GenericMicroViewer(0);
}
/**
 * 0 - temporary, 1 - temporary with electric dipole,
 * 2 - permanent, 3 - permanent with electric dipole, -1 - unknown
 */
public int getType() {
	// Returns -1 when typeProp holds neither the Temporary nor the Permanent resource string.
	if (typeProp.getValue().equals(SimInfo.getResource("Temporary"))) {
		if (!electricProp.getValue()[0])
			return 0;
		else
			return 1;
	}
	else if (typeProp.getValue().equals(SimInfo.getResource("Permanent"))) {
		if (!electricProp.getValue()[0])
			return 2;
		else
			return 3;
	}
	return -1;
}
/**
 * Overrides TElementBase function
 * @see	#daltevex.intcpu.cs.TElementBase.Initialize
 */
public void Initialize() {
	super.Initialize();
	// The default template instance only receives names; only real instances register for messages
	// and get a model record.
	if (isDefault()) {
		setUniqueName("Magnetic Dipole");
		setHumanName(SimInfo.getResource("Magnetic_Dipole"));
	}
	else {
		postman.addRecipient(this);
		rotator.addRecipient(this);
		TMagneticVictimSight sight = (TMagneticVictimSight)getSight(SimInfo.simulator.sightMode);
		Point ref = sight.getRefPoint();
		// Registered as PermanentMagnet at the sight's position; the rfPropertiesChanged call
		// right after overwrites the type with the one chosen by the properties.
		manager = thinker.getModel().registerStaticElement(new Victim(ref.x, ref.y, Victim.PermanentMagnet));
		rfPropertiesChanged();
	}
}
/**
 * Overriden from TENMElementBase
 */
public boolean isElectricMicroView() {
	// Electric view needs both the Electric choice and the electric dipole flag.
	return viewProp.getValue().equals(SimInfo.getResource("Electric")) && electricProp.getValue()[0];
}
public boolean isMagneticMicroView() {
	return viewProp.getValue().equals(SimInfo.getResource("Magnetic"));
}
/**
 * Overriden from TElementBase
 */
public boolean isModelView() {
	// Returning false means the sight's Show never fills the blue and red end bars.
	return false;
}
/**
 * Overriden from TGraphObjectBase
 */
public boolean isSelectable() {
	return true;
}
/**
 * Overriden from TENMElementBase
 * Messages from magnetic dipole
 */
public void message(int code) {
	// updateState copies the full field state from the model; rotate1 and rotate2 turn only a
	// third or a half of the way toward the model angle for smooth motion; rotate and rotate3 jump
	// straight to it; dragStopped and updateAfterLoading resync the position.
	if (code == Message.updateState) {
		// Copies the full field state first, because the rotator and redraw that follow read these
		// cached fields.
		Victim vers = (Victim)getAccess();
		angle = vers.getAngle();
		eFieldAngle = vers.getAngleEField();
		mFieldAngle = vers.getAngleMField();
		mFieldStrength = vers.getMagneticFieldStrength();
		eInversFlag = vers.getEInversFlag();
		mInversFlag = vers.getMInversFlag();
	    manager.release();
	    rotator.rotate();
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	else if (code == Message.rotate1) {
		Victim vers = (Victim)getAccess();
		angle = vers.getAngle();
	    manager.release();
	    // A NaN angle leaves the picture unrotated for rotate1, rotate2 and rotate3; Message.rotate
	    // passes NaN on to rotate, which picks a random angle.
	    if (Double.isNaN(angle))
	    	return;
		double sightAngle = ((TMagneticVictimSight)getSight(SimInfo.simulator.sightMode)).angle;
		double dAngle = vers.getAngle()-sightAngle;
		// Example: sight 0, model 0.9 gives 0.3. With the sight at 0.1 and the model at 6.0, the
		// short way is backward across zero, and the result 6.2555 equals -0.0277, a third of that
		// arc.
		if (Math.abs(dAngle) < Math.PI)  //normal case
            angle = sightAngle+dAngle/3;
        else
        	if (dAngle > 0)
        		angle = sightAngle+(2*Math.PI-(2*Math.PI-dAngle)/3);
            else
            	angle = sightAngle-(2*Math.PI-(2*Math.PI+dAngle)/3);
		((TMagneticVictimSight)getSight(SimInfo.simulator.sightMode)).rotate(getAngle());
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	else if (code == Message.rotate2) {
		Victim vers = (Victim)getAccess();
		angle = vers.getAngle();
	    manager.release();
	    if (Double.isNaN(angle))
	    	return;
		double sightAngle = ((TMagneticVictimSight)getSight(SimInfo.simulator.sightMode)).angle;
		double dAngle = vers.getAngle()-sightAngle;
		// Moves half the raw difference; for example, sight 0 and model 1.0 gives 0.5.
		angle = sightAngle+dAngle/2;
		((TMagneticVictimSight)getSight(SimInfo.simulator.sightMode)).rotate(getAngle());
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	else if ((code == Message.rotate3) || (code == Message.rotate)) {
		Victim vers = (Victim)getAccess();
		angle = vers.getAngle();
	    manager.release();
	    if (Double.isNaN(angle) && code == Message.rotate3)
	    	return;
		((TMagneticVictimSight)getSight(SimInfo.simulator.sightMode)).rotate(getAngle());
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	else if (code == Message.dragStopped) {
		Point p = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
		// The sight has already snapped the dragged position, so the Victim receives one of the
		// four fixed places.
		setRefPoint(p.x, p.y);
		recalc();
		((TMagneticVictimSight)getSight(SimInfo.simulator.sightMode)).rotate(getAngle());
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	else if (code == Message.updateAfterLoading) {
		Point p = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
		setRefPoint(p.x, p.y);
		recalc();
	}
}
/**
 * Overridden from TElementBase
 */
public void rfPropertiesChanged() {
	// Temporary is the fallback when getType returns -1.
	int type = Victim.TemporaryMagnet;
	switch (getType()) {
		case 0:
			type = Victim.TemporaryMagnet;
			break;
		case 1:
			type = Victim.ElectricTemporaryMagnet;
			break;
		case 2:
			type = Victim.PermanentMagnet;
			break;
		case 3:
			type = Victim.ElectricPermanentMagnet;
			break;
		default:
			break;
	}
	// The mapping is computed for the template too, but only real instances own a Victim record to
	// write.
	if (isDefault())
		return;
	Victim vict = (Victim)getAccess();
	// Writes the type straight into the model record, then releases it before recalc.
	vict.type = type;
	manager.release();
	recalc();
	super.rfPropertiesChanged();
	((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
}
/**
 * Called by the sight when it draws a random angle, so the model record keeps that angle.
 */
public void setAngle(double _angle) {
	((Victim)getAccess()).setAngle(_angle);
	manager.release();
}
/**
 * Overriden from TENMElementBase
 */
public void setRefPoint(int x, int y) {
	((Victim)getAccess()).setRefPoint(x, y);
	manager.release();
}
}
