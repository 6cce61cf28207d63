/*
 * Represents a magnet with a strength property from 0 to 100 in steps of 1, starting at 30, and
 * one display flag for showing the poles. Initialize registers a MagneticSource in the thinker's
 * model at the sight's reference point, with length 20, angle 0 and the current strength. Property
 * edits push the strength into the model and let the sight swap its picture through showPoles,
 * then recalc and redraw. Rotations from the sight arrive through setAngle, and moves arrive
 * through the dragStopped and updateAfterLoading messages. Each model change is a getAccess call
 * followed by manager.release.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.MagneticSource;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TMagneticSourceElement extends TENMElementBase {
	public TDoubleProperty angleProp,strengthProp;
	public TBoolsetProperty drawSettingsProp;
//-------------------------------------------------------------------
//----------------Constructors and Destructors-----------------------
	//---------------------------------------------------------------
	public TMagneticSourceElement(SimInfoCLASS simgenInfo,TElementBase _parent,TThinker thinker,Postman postman){
		super(simgenInfo,_parent,thinker,postman);

		strengthProp=new TDoubleProperty(this, 
				//name of property																		
				(((Resources)SimInfo).getResource("Strength")), 
				//ClassName
				("StrengthProperty"),          
				//minValue
				0,
				//maxValue
				100,	
				//increment 
				1,
				//InitialValue
				30);
		Vector v=new Vector();
		v.addElement(((Resources)SimInfo).getResource("Show_Poles"));
		// One flag, true at the start, so poles are shown; rfPropertiesChanged reads its index 0.
		boolean[] b={true};
		drawSettingsProp=new TBoolsetProperty(this,
				"",
				"SettingsProperty",	
				b,	
				v);
	}
//-------------------------------------------------------------------
//------------------------------------- Redefined ClassDef Methods --
	//---------------------------------------------------------------
	public TElementBase clone(TElementBase _elParent){
		// Built through the constructor, so the copy's properties start from their initial values.
		TMagneticSourceElement pel=new TMagneticSourceElement(this.SimInfo,_elParent,super.thinker,super.postman); 
		return (TElementBase)pel;
	}
	//---------------------------------------------------------------
	protected void fillParentTypesVector(){
		addParentType("daltevex.intcpu.enm.simulator1.TENMRootElement");//fill parent Types vector
	}
	//---------------------------------------------------------------
	protected void fillSightVector(){
		addSight(new TMagneticSourceSight(this));
	}
	//---------------------------------------------------------------
	public int getLength() {
		// Fixed length passed to every MagneticSource this element registers.
		return 20;
	}
	//-------------------------------------------------------------------
	public double getStrength(){
		return strengthProp.getValue();
	}
	//-------------------------------------------------------------------
	public void Initialize(){
		super.Initialize(); 
		// Default magnets only get names; they never register a model source or join the postman.
		if(isDefault()){
			setUniqueName("Magnet");
			setHumanName(((Resources)SimInfo).getResource("Magnet")); 
		}
		else{
			super.postman.addRecipient(this);
			TMagneticSourceSight sight=( TMagneticSourceSight)getSight(SimInfo.simulator.sightMode);
			Point pp=((TGraphObjectBase)sight).getRefPoint();
			//create magnetic source
			super.manager=super.thinker.getModel().registerStaticElement(new MagneticSource(pp.x,pp.y,getLength(),0,getStrength()));
		}
	}
	//-------------------------------------------------------------------
	public boolean isSelectable(){
		return true;
	}
	//-------------------------------------------------------------------
	public void message(int messageCode){
		// No work on updateState; in this class the source's values change only through property
		// edits, rotation and moves.
		if(messageCode==Message.updateState){
			//nothing to be done
		}
		else if(messageCode==Message.dragStopped){
			Point pp=((TGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).getRefPoint();
			setRefPoint(pp.x,pp.y);						
			recalc();
		}
		else if(messageCode==Message.updateAfterLoading){
			Point pp=((TGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).getRefPoint();
			setRefPoint(pp.x,pp.y);
			recalc();
		}
	}	
	//-------------------------------------------------------------------
	public void rfPropertiesChanged(){
		super.rfPropertiesChanged();
		// Default magnets have no model source from Initialize, so they return before getAccess.
		if(isDefault()) return;
		((MagneticSource)getAccess()).setStrength(getStrength());
		super.manager.release();
		((TMagneticSourceSight)getSight(SimInfo.simulator.sightMode)).showPoles(drawSettingsProp.getValue()[0]);
		// recalc comes after the model update and release, and then the sight is flagged for
		// redraw.
		recalc();
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	//-------------------------------------------------------------------
	public void setAngle(double _angle) {
		// Called by the sight's rotate, including the re-rotation in showPoles; the default guard
		// matches the one in rfPropertiesChanged.
		if(isDefault()) return;
		((MagneticSource)getAccess()).setAngle(_angle);
		super.manager.release();
	}
	//---------------------------------------------------------------
	public void setRefPoint(int xx,int yy){
		((MagneticSource)getAccess()).setRefPoint(xx,yy);
		// Reached from the sight's first setRefPoint and from the drag and loading messages.
		super.manager.release();
	}
	//---------------------------------------------------------------
}
