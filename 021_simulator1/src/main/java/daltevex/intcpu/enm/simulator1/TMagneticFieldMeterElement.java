/*
 * Links an on-screen meter to a MagneticFieldMeter registered in the thinker's model. Initialize
 * places the model meter at the sight's reference point raised by half the sight height and adds
 * the element to the postman. Later moves arrive as dragStopped or updateAfterLoading messages and
 * go through setRefPoint, which keeps sensorRefPoint and the model meter on that same raised
 * point. An updateState message copies the model reading into fieldValue and flags the sight for
 * redraw. getFieldValue hands that value to the sight unless a magnet covers the sensor, and every
 * getAccess on the model is followed by manager.release.
 */
package daltevex.intcpu.enm.simulator1;

import java.awt.Point;
import java.util.Enumeration;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.MagneticFieldMeter;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TMagneticFieldMeterElement
	extends TENMElementBase {
	/**
	 * Last value read from the model meter; only the updateState message updates it.
	 */
	public double fieldValue=0;
	/**
	 * Sensor position that setRefPoint keeps equal to the model meter's position; it stays at
	 * (0,0) until the first setRefPoint.
	 */
	protected Point sensorRefPoint=new Point(0,0);
	
//-------------------------------------------------------------------
//----------------Constructors and Destructors-----------------------
	//---------------------------------------------------------------
	public TMagneticFieldMeterElement(SimInfoCLASS simgenInfo,TElementBase _parent,TThinker thinker,Postman postman){
		super(simgenInfo,_parent,thinker,postman);
	}
//-------------------------------------------------------------------
//------------------------------------- Redefined ClassDef Methods --
	//---------------------------------------------------------------
	public TElementBase clone(TElementBase _elParent){
		// The copy goes through the constructor, so it starts with fieldValue 0 and sensor point
		// (0,0).
		return new TMagneticFieldMeterElement(this.SimInfo,_elParent,super.thinker,super.postman); 
	}
	//-------------------------------------------------------------------
	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.enm.simulator1.TENMRootElement");//fill parent Types vector
	}
	//-------------------------------------------------------------------
	protected void fillSightVector() {
		addSight(new TMagneticFieldMeterSight(this));
	}	
	//---------------------------------------------------------------
	//-----------------------------------------------------------
	//---------------Redefined Element Methods-------------------
	//-------------------------------------------------------------------
	public double getFieldValue(){
		//no value while the sensor point lies inside a magnet
		for(Enumeration e=SimInfo.simulator.makeAllElementsList().elements();e.hasMoreElements();){
			// Every element is scanned on each call, and the sight calls this on every draw. A
			// magnet whose sight contains sensorRefPoint yields NaN, which the sight prints as NA.
			TElementBase el=(TElementBase)e.nextElement();
			if(el instanceof TMagneticSourceElement){
				if(((TGraphObjectBase)el.getSight(SimInfo.simulator.sightMode)).HostDoContains(sensorRefPoint)) return Double.NaN;
			}
		}
		return fieldValue;
	}
	//-------------------------------------------------------------------
	public void Initialize(){
		super.Initialize();
		if(isDefault()){
			setUniqueName("Meter");
			setHumanName(((Resources)SimInfo).getResource("Meter"));
		}
		else{
			// Only non-default meters join the postman and get a model meter.
			super.postman.addRecipient(this);
			TMagneticFieldMeterSight sight=( TMagneticFieldMeterSight)getSight(SimInfo.simulator.sightMode);
			// For a sight 30 pixels high at (100,200), hh is 15 and the model meter starts at
			// (100,185). That point is the top edge, since screen y grows downward.
			Point pp=((TGraphObjectBase)sight).getRefPoint();
			//get size
			int hh=((TGraphObjectBase)sight).HostDoGetRoughRect().height/2;
			//create magnetic field meter
			super.manager=super.thinker.getModel().registerStaticElement(new MagneticFieldMeter(pp.x,pp.y-hh));
		}
	}
	//-------------------------------------------------------------------
	public boolean isSelectable(){
		return true;
	}
	//-------------------------------------------------------------------
	public void message(int messageCode){
		if(messageCode==Message.updateState){
			//read the measured value and redraw
			MagneticFieldMeter meter=(MagneticFieldMeter)getAccess();
				// fieldValue changes only here, so between updateState messages the sight keeps
				// showing the last reading.
				fieldValue=meter.getFieldValue();
				super.manager.release();
				((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
		}
		else if(messageCode==Message.dragStopped){
			// dragStopped and updateAfterLoading both move the sensor to the sight's current position
			// and recompute.
			Point pp=((TGraphObjectBase)(getSight(SimInfo.simulator.sightMode))).getRefPoint();
			// setRefPoint shifts the point up by half the sight height before the model sees it,
			// the same offset Initialize uses.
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
	public void setRefPoint(int xx,int yy){
		//get size
		int hh=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect().height/2;
		//sensor sits at the top edge of the meter
		sensorRefPoint.x=xx;
		sensorRefPoint.y=yy-hh;
		
		//update the model meter
		((MagneticFieldMeter)getAccess()).setRefPoint(xx,yy-hh);
		super.manager.release();
	}
	//-------------------------------------------------------------------

}
