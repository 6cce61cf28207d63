/*
 * Represents a point electric charge with three properties: a sign switch of Positive, Negative or
 * Neutral starting at Positive, a strength from 0 to 100 in steps of 1 starting at 30, and two
 * display flags. Initialize registers an ElectricPointSource in the thinker's model at the sight's
 * reference point with the signed charge. Property edits recompute the charge through getCharge
 * and push it and the display flags out, then recalc and redraw. The dragStopped and
 * updateAfterLoading messages move the model source to the sight's position and recalc. Each model
 * change is a getAccess call followed by manager.release.
 */
package daltevex.intcpu.enm.simulator1;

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
import daltevex.intcpu.enm.library.ElectricPointSource;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TPointSourceElement extends TENMElementBase {

	public TBoolswitchProperty sign;
	public TDoubleProperty strength;
	public TBoolsetProperty drawSettings;
	//-------------------------------------------------------------------
	//----------------Constructors and Destructors-----------------------
	//---------------------------------------------------------------
	//---------------------------------------------------------------
	public TPointSourceElement(SimInfoCLASS simgenInfo,TElementBase _parent,TThinker thinker,Postman postman){
		super(simgenInfo,_parent,thinker,postman);
		// The switch labels are resource texts, and getCharge and Initialize compare against the
		// same lookups, so a label and its check always agree.
		Vector v=new Vector();
		v.addElement(((Resources)SimInfo).getResource("Positive"));
		v.addElement(((Resources)SimInfo).getResource("Negative"));
		v.addElement(((Resources)SimInfo).getResource("Neutral"));
		sign=new TBoolswitchProperty( 
			this,
			((Resources)SimInfo).getResource("Sign"),
			"SignProperty",
			((Resources)SimInfo).getResource("Positive"),
			v);

		strength=new TDoubleProperty(this, 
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
		// The vector is reused for the display labels: index 0 is Show_Strength and index 1 is
		// Show_Sign, and both start true.
		v=new Vector();
		v.addElement(((Resources)SimInfo).getResource("Show_Strength"));
		v.addElement(((Resources)SimInfo).getResource("Show_Sign"));
		boolean[] b={true,true};
		drawSettings=new TBoolsetProperty(this,
			((Resources)SimInfo).getResource("Display_Options"),
			"SettingsProperty",	
			b,	
			v);
	}
	//-------------------------------------------------------------------
	//------------------------------------- Redefined ClassDef Methods --
	//---------------------------------------------------------------
	public TElementBase clone(TElementBase _elParent){
		TPointSourceElement pel=new TPointSourceElement(this.SimInfo,_elParent,super.thinker,super.postman); 
		return (TElementBase)pel;
	}
	//---------------------------------------------------------------
	protected void fillParentTypesVector(){
		addParentType("daltevex.intcpu.enm.simulator1.TENMRootElement");//fill parent Types vector
	}
	//---------------------------------------------------------------
	protected void fillSightVector(){
		addSight(new TPointSourceSight(this));
	}
	//---------------------------------------------------------------
	public double getCharge() {
		// With strength 30 this gives 30 for Positive and -30 for Negative, while Neutral gives 0
		// whatever the strength. A sign value matching none of the labels is treated as positive.
		double ch=strength.getValue();
		//apply the selected sign to the charge
		if(sign.getValue().equals(((Resources)SimInfo).getResource("Negative"))) ch=-ch;
		if(sign.getValue().equals(((Resources)SimInfo).getResource("Neutral"))) ch=0;
		return ch;
	}
	//---------------------------------------------------------------
	public void Initialize(){
		super.Initialize(); 
		if(isDefault()){
			setUniqueName("Point Source");
			setHumanName(((Resources)SimInfo).getResource("Point_Source")); 
		}
		else{
			// Only non-default sources join the postman and register a model source; default ones
			// just get names.
			super.postman.addRecipient(this);
			// The sign is applied here as in getCharge, so Neutral is mapped to zero.
			double charge=strength.getValue();
			//apply the selected sign to the charge
			if(sign.getValue().equals(((Resources)SimInfo).getResource("Negative"))) charge=-charge;
			if(sign.getValue().equals(((Resources)SimInfo).getResource("Neutral"))) charge=0;
			// The source is placed at the sight's reference point with no offset, unlike the
			// meters.
			TPointSourceSight sight=( TPointSourceSight)getSight(SimInfo.simulator.sightMode);
			Point pp=((TGraphObjectBase)sight).getRefPoint();
			//create electric source
			super.manager=super.thinker.getModel().registerStaticElement(new ElectricPointSource(pp.x,pp.y,charge));
		}
	}
	//-------------------------------------------------------------------
	public boolean isSelectable(){
		return true;
	}
	//-------------------------------------------------------------------
	public void message(int messageCode){
		// No work on updateState; in this class the charge changes only through property edits.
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
		// Default sources have no model source from Initialize, so they stop before getAccess.
		if(isDefault()) return;
		//change charge and refresh
		double charge=getCharge();
		((ElectricPointSource)getAccess()).setCharge(charge);
		super.manager.release();
		((TPointSourceSight)getSight(SimInfo.simulator.sightMode)).setDrawSettings(drawSettings.getValue());
		// The display flags array goes to the sight as is. recalc then runs after the model
		// update, and the sight is flagged for redraw.
		recalc();
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
	}
	//---------------------------------------------------------------
	public void setRefPoint(int xx,int yy){
		((ElectricPointSource)getAccess()).setRefPoint(xx,yy);
		// Moves only the model source; the message handlers follow it with recalc.
		super.manager.release();
	}
	//-------------------------------------------------------------------
}
