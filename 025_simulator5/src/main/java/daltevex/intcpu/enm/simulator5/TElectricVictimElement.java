/*
 * Electric dipole element placed under the root that pairs a Victim entry in the calculation model
 * with a sight that draws it, keeping a local copy of the dipole angle and of the field at its
 * position. Initialize registers a non-default element with the model, the postman and the
 * rotator, and destroy undoes all three. Model results come back through message: each branch
 * takes the Victim with getAccess, copies what it needs, calls manager.release, then rotates or
 * restyles the sight and requests a redraw. Property changes, drags and loading go the other way,
 * writing type or position into the Victim and calling recalc.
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
import daltevex.intcpu.enm.ModelViewable;
import daltevex.intcpu.enm.calculators.Rotator;
import daltevex.intcpu.enm.library.ConductorMicroViewer;
import daltevex.intcpu.enm.library.GenericMicroViewer;
import daltevex.intcpu.enm.library.InducedInsulatorMicroViewer;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.library.Victim;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TElectricVictimElement extends TENMElementBase implements MicroViewable, ModelViewable
{ 
	double angle;                       //Чистый угол диполя
	double xDir;                        //проекция вектора диполя на x
	double yDir;						//проекция вектора диполя на y
	public double eFieldAngle = 0.0;    //Угол поля
    boolean eInversFlag;				//флаг изменения направления электрического поля
    double eFieldStrength;              //напряженность поля
	/**
	 * Dipole kind chosen from three resource strings; getMicroViewer, setThikness and
	 * rfPropertiesChanged all branch on it by string comparison.
	 */
	public TBoolswitchProperty typeProp;
	public TDoubleProperty rotationProp;
	/**
	 * Two flags: index 0 is model view and index 1 is microscopic view; both start true.
	 */
	public TBoolsetProperty propView; 
	/**
	 * Shared with other elements; this element joins it in Initialize and leaves it in destroy.
	 */
	protected RotatorPostman rotator;
	public TElectricVictimElement(SimInfoCLASS _SimInfo, TElementBase _parent, TThinker thinker, Postman postman, RotatorPostman rotator)
	{	super( _SimInfo, _parent, thinker, postman);
		this.rotator = rotator;
		angle = 0;
		Vector cs = new Vector();
		cs.addElement(((Resources)SimInfo).getResource("Temporary_(Insulator)"));
		cs.addElement(((Resources)SimInfo).getResource("Temporary_(Conductor)"));
		cs.addElement(((Resources)SimInfo).getResource("Permanent_(Insulator)"));
		typeProp = new TBoolswitchProperty(this,
				((Resources)SimInfo).getResource("Electric_Dipole"),
				"TypeProperty",
				((Resources)SimInfo).getResource("Temporary_(Insulator)"),
				cs);
		cs = new Vector();
		cs.addElement(((Resources)SimInfo).getResource("Model_View"));
		cs.addElement(((Resources)SimInfo).getResource("Microscopic_View"));
		boolean[] state = {true, true};
		propView = new TBoolsetProperty(this,
				((Resources)SimInfo).getResource("View_options"),
				"ViewProperty",
				state,
				cs);
	}
	/**
	 * The copy is built with this element's thinker, postman and rotator.
	 */
	public TElementBase clone(TElementBase _elParent)
	{	return new TElectricVictimElement( SimInfo, _elParent, thinker, postman, rotator);
	}
	protected boolean destroy()
	{	thinker.getModel().removeElement(manager);
		postman.removeRecipient(this);
		rotator.removeRecipient(this);
		recalc();
		return super.destroy();
	}
	public void enableMicroView(boolean b)
	{ 	boolean[] button = new boolean[2];    
	  	
		// Keeps the model-view flag and replaces only the microscopic one, passing a new array to
		// setValue instead of editing the one getValue returned.
		button[0] = propView.getValue()[0];
		button[1] = b;
		propView.setValue(button);
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	public void enableModelView(boolean b)
	{	boolean[] button = new boolean[2]; 
		
		// Mirror of enableMicroView: replaces index 0 and keeps index 1.
		button[0] = b;
		button[1] = propView.getValue()[1];
		propView.setValue(button);
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	protected void fillParentTypesVector()
	{	addParentType("daltevex.intcpu.enm.simulator5.TENMRootElement");
	}
	protected void fillSightVector()
	{	addSight(new TElectricVictimSight(this));
	}
	public double getAngle()
	{	return angle;
	}
	public MicroViewer getMicroViewer(int x, int y)
	{ 
		// With microscopic view off, a plain MicroViewer with angle 0 is returned and no type
		// logic runs.
		if (!isMicroView()) return new MicroViewer(0.0);

		// The queried point is taken relative to the sight's reference point and then rotated by
		// the dipole angle, so x runs along the dipole axis.
		int xx = x - ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
		int yy = y - ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().y; 

        //переводим точку в систему координат диполя
        x = (int) Rotator.getX(xx, yy, getAngle());
        y = (int) Rotator.getY(xx, yy, getAngle());

		String type = getType();
		// A random angle of exactly 0 selects the field-driven viewers below; any other value is
		// passed, negated, to the viewer instead.
		double micro_r_angle =  ((TElectricVictimSight) getSight(SimInfo.simulator.sightMode)).getRandAngle();
		double micro_angle =  ((TElectricVictimSight) getSight(SimInfo.simulator.sightMode)).getAngle();

         if (type.equals(((Resources)SimInfo).getResource("Temporary_(Insulator)")))
		{   if (micro_r_angle == 0.0) {
			return new InducedInsulatorMicroViewer(-eFieldAngle);
		    }
		    else return new GenericMicroViewer(-micro_r_angle);
		}
		else if (type.equals(((Resources)SimInfo).getResource("Temporary_(Conductor)")))
		{   if (micro_r_angle==0.0) {
				// On a conductor, points more than 27 along the axis get a charged-end viewer, and
				// eInversFlag swaps which end gets sign -1: x = 30 with the flag clear gives
				// ConductorMicroViewer(-eFieldAngle, -1), x = -30 gives 3.14 - eFieldAngle with
				// sign 1, and x = 10 gives GenericMicroViewer(-0.0).
				if(eInversFlag == false){
					if (x>27) return new ConductorMicroViewer(-eFieldAngle, -1);
					else
						if (x<-27) return new ConductorMicroViewer(3.14-eFieldAngle, 1);
					    else return new GenericMicroViewer(-micro_r_angle);
				}
				else {
					if (x<-27) return new ConductorMicroViewer(-eFieldAngle, -1);
					else
					if (x>27) return new ConductorMicroViewer(3.14-eFieldAngle, 1);
				    else return new GenericMicroViewer(-micro_r_angle);
				}
		    }
		    else return new GenericMicroViewer(-micro_r_angle);
		}
		 else if (type.equals(((Resources)SimInfo).getResource("Permanent_(Insulator)")))
		{
		   // A permanent insulator with no random angle is drawn at the sight's own angle, not the
		   // field angle.
		   if (micro_r_angle == 0.0)  return new InducedInsulatorMicroViewer(-micro_angle);
		    else return new InducedInsulatorMicroViewer(-micro_r_angle);
		   }
		else return new GenericMicroViewer(-micro_r_angle);
	}
	public String getType()
	{	return typeProp.getValue();
	}
	public void Initialize()
	{	super.Initialize();
		// Default elements only get their names and are not registered; each placed element
		// subscribes to both message sources and registers a Victim at its sight's reference
		// point, keeping the returned handle in manager for later getAccess and release calls.
		if (isDefault())
		{	setUniqueName("Electric Dipole");
			setHumanName(((Resources)SimInfo).getResource("Electric_Dipole"));
		}
		else
		{	postman.addRecipient(this);
            rotator.addRecipient(this);
			TElectricVictimSight sight = (TElectricVictimSight)getSight(SimInfo.simulator.sightMode);
			Point ref = ((TGraphObjectBase)sight).getRefPoint();
			manager = thinker.getModel().registerStaticElement(new Victim( ref.x, ref.y, Victim.PermanentInsulator));
		}
	}
	public boolean isMicroView()
	{	return propView.getValue()[1];
	}
	public boolean isModelView()
	{	return propView.getValue()[0];
	}
	public boolean isSelectable()
	{	return true;
	}
	/**
	 * updateState, rotate, rotate1, rotate2 and rotate3 read results from the Victim model and call
	 * release afterwards. dragStopped and updateAfterLoading push the sight's reference point back
	 * into the model and recalculate.
	 */
	public void message(int code)
	{	if (code == Message.updateState)
		{	Victim vers = (Victim)getAccess();
			
			// Every value needed later is copied out before manager.release; setThikness below
			// depends on the eFieldStrength read here, and showModel is cleared before the shared
			// rotator's rotate call.
			angle = vers.getAngle();

			//считываем параметры поля в точке 
			eFieldAngle = vers.getAngleEField();
			eFieldStrength = vers.getElectricFieldStrength();
			eInversFlag = vers.getEInversFlag();   

			manager.release();
		    setThikness();
			((TElectricVictimSight) getSight(SimInfo.simulator.sightMode)).showModel = false; 
			rotator.rotate();
			((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
		}
		else if (code == Message.rotate1)
		{	Victim vers = (Victim)getAccess();
			angle = vers.getAngle();
			manager.release();
			// A NaN angle changes the sight only for a permanent insulator, which is shown and
			// rotated to that NaN angle; other types keep their current drawing.
			if (Double.isNaN(angle))
			{	if (getType().equals(((Resources)SimInfo).getResource("Permanent_(Insulator)")))
				{	((TElectricVictimSight)getSight(SimInfo.simulator.sightMode)).showModel = true;
					((TElectricVictimSight)getSight(SimInfo.simulator.sightMode)).rotate(getAngle());
					((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
				}
			}
			else
			{	double oldAngle = ((TElectricVictimSight)getSight(SimInfo.simulator.sightMode)).angle;
				// rotate1 moves the sight one third of the way toward the new angle. A difference
				// larger than pi is taken the other way round the circle. For example, old 0 and
				// new 3pi/2 gives delta 3pi/2, so the result is 2pi - (pi/2)/3, which is pi/6 back
				// from a full turn.
				double delta = vers.getAngle()-oldAngle;
				if (Math.abs(delta) < Math.PI)
				{	angle = oldAngle+delta/3.0;
				}
				else if (delta > 0)
				{	angle = oldAngle+(2.0*Math.PI-(2.0*Math.PI-delta)/3.0);
				}
				else
				{	angle = oldAngle-(2.0*Math.PI-(2.0*Math.PI+delta)/3.0);
				}
				((TElectricVictimSight)getSight(SimInfo.simulator.sightMode)).rotate(getAngle());
				((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
			}
		}
		else if (code == Message.rotate2)
		{	Victim vers = (Victim)getAccess();
				angle = vers.getAngle();
				manager.release();
				// A NaN angle leaves the sight as it is.
				if (Double.isNaN(angle))
				{
				}
				else
				{	double oldAngle = ((TElectricVictimSight)getSight(SimInfo.simulator.sightMode)).angle;
					// For example, an old angle of 1.0 and a new one of 2.0 give 1.5.
					double delta = vers.getAngle()-oldAngle;
					// rotate2 moves halfway toward the new angle, with no wrap-around handling.
					angle = oldAngle+delta/2.0;
					((TElectricVictimSight)getSight(SimInfo.simulator.sightMode)).rotate(getAngle());
					((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
				}
		}
		else if (code == Message.rotate3 || code == Message.rotate)
		{	Victim vers = (Victim)getAccess();
			angle = vers.getAngle();
			manager.release();
			// rotate applies the angle even when it is NaN; only rotate3 skips it.
			if (Double.isNaN(angle) && code == Message.rotate3)
			{
			}
			else
			{	((TElectricVictimSight)getSight(SimInfo.simulator.sightMode)).showModel = true;
				((TElectricVictimSight)getSight(SimInfo.simulator.sightMode)).rotate(getAngle());
				((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
			}
		}
		else if (code == Message.dragStopped)
		{	Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
			// The sight's new reference point goes into the model and recalc runs before the sight
			// is turned to the current angle.
			setRefPoint(ref.x, ref.y);
			recalc();
			((TElectricVictimSight)getSight(SimInfo.simulator.sightMode)).rotate(getAngle());
			((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
		}
		else if (code == Message.updateAfterLoading)
		{	Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
			// After loading, only the position and recalc are needed; the sight is neither rotated
			// nor redrawn here.
			setRefPoint(ref.x, ref.y);
			recalc();
		}
	}
	public void rfPropertiesChanged()
	{	super.rfPropertiesChanged();
	    String typeName = getType();
        // type stays 0 when the string matches none of the three choices.
        int type = 0;
        if ( typeName.equals(((Resources)SimInfo).getResource("Temporary_(Insulator)")))
		   type = Victim.TemporaryInsulator;
		else if ( typeName.equals(((Resources)SimInfo).getResource("Temporary_(Conductor)")))
		   type = Victim.TemporaryConductor;
		else if ( typeName.equals(((Resources)SimInfo).getResource("Permanent_(Insulator)")))
		   type = Victim.PermanentInsulator;
		if (isDefault())
		{	//сообщать модели ничего не нужно, ее нет
		}
		else
		{	Victim victim = (Victim)getAccess();
			// The numeric type is written into the model and released before recalc, so the
			// recalculation sees the new type.
			victim.type = type;
			manager.release();
			recalc();
			((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
		}
	}
	public void setAngle(double _angle)
	{	((Victim)getAccess()).setAngle(_angle);
		manager.release();
	}
	public void setRefPoint(int x, int y)
	{	((Victim)getAccess()).setRefPoint(x, y);
		manager.release();
	}
	public void setThikness(){
		String type = getType();
        TElectricVictimSight sight = (TElectricVictimSight)getSight(SimInfo.simulator.sightMode);
		if ( type.equals(((Resources)SimInfo).getResource("Temporary_(Insulator)"))){
			// Thickness is the field strength times 1000, capped at 4 and truncated: 0.0025 gives
			// 2, 0.0009 gives 0 and 0.01 gives 4. Permanent insulators always get 4, and an
			// unmatched type leaves the thickness unchanged.
			double width = eFieldStrength*1000.0;
			if (width > 4.0) width = 4.0;
			sight.setThickness((int)width);
		}
		else if (type.equals(((Resources)SimInfo).getResource("Temporary_(Conductor)"))){
			double width = eFieldStrength*1000.0;
			if (width > 4.0) width = 4.0;
			sight.setThickness((int)width);
		}
		else if (type.equals(((Resources)SimInfo).getResource("Permanent_(Insulator)"))){
			sight.setThickness(4);
		}
    }
}
