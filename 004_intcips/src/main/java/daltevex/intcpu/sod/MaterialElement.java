/*
 * A material placed in one of two material regions, A or B, shown as a picture pinned to the point
 * the region reserves for its child, together with a read-only spectrum bar set drawn to the left
 * for region A or to the right for region B. A non-template instance registers itself in the
 * simulator as material A or B depending on its region and clears that slot on removal. As an
 * energy system it is its own single holder and turns the radiation source's spectrum, weighted by
 * its own bars, into incoming, outgoing and thermal energy changes.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyChangesIsNotAvailableExcpetion;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class MaterialElement extends SpectrumControlElement implements EnergyHolderElement, EnergySystem  {
	public MaterialElement(SimInfoCLASS SimInfo,TElementBase _elParent) {
		super(SimInfo,_elParent);
	}
	public void Externalize(SaveRestoreManager srm){
		super.Externalize(srm);
		// A template element writes its bar set twice, under a MaterialA and a MaterialB prefix;
		// the prefix is reset to the element's own name at the end so later fields are saved
		// unprefixed by the bar set.
		if(isDefault()){
			if(barSet!=null){
				srm.setPrefix(getUniqueName()+".MaterialA."+barSet.getUniqueName()+".MaterialA");
				barSet.Externalize(srm);
				srm.setPrefix(getUniqueName()+".MaterialB."+barSet.getUniqueName()+".MaterialB");
				barSet.Externalize(srm);
			}
		}else if(barSet!=null){
			srm.setPrefix(getUniqueName()+"."+barSet.getUniqueName());
			barSet.Externalize(srm);
		}
		srm.setPrefix(getUniqueName());
	}
	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.sod.MaterialRegionA");
		addParentType("daltevex.intcpu.sod.MaterialRegionB");
	}
    protected void fillSightVector()
    {
		Image image=getImageForSight();
		// the sight always sits at the point the parent region reserves for its child
		PictureSight sight=new PictureSight(this,image,Simulator.materialImageSize)
      {
		  		// Any requested point is ignored in favour of the parent region's child reference
		  		// point.
		  		public void setRefPoint(int x,int y) {
					Point pt=((MaterialElement)parent).getCorrectRefPoint();
					super.setRefPoint(pt.x,pt.y);
		  		}
      };
		addSight(sight);
    }
	public Point getCorrectRefPoint(){
		// The parent's current sight must be a LabeledRegionSight; a copy is returned so callers
		// cannot move the region's point.
		return new Point(((LabeledRegionSight)getElParent().getSight(SimInfo.simulator.sightMode)).childRefPoint);
	}
	public EnergyHolderElement[] getElements() {
		return new EnergyHolderElement[]{this};
	}
	/**
	 * Bars 1 to 3 count as visible light and bars 0 and 4 as non-visible; output is each source
	 * bar times this material's matching bar, all scaled by 100. With source bars
	 * 0.2,0.5,0.5,0.5,0.2 and material bars 0.5,0.4,0.4,0.4,0.5, visible in is 150, non-visible in
	 * 40, visible out 60, non-visible out 20, and the thermal value is 150+40-60-20 = 110.
	 */
	public EnergyChange[] getEnergyChanges(long startTime,long endTime) throws EnergyChangesIsNotAvailableExcpetion{
		EnergyChange[] energyChanges=new EnergyChange[5];
		
		RadiationSourceElement radiationSourceElement=((Simulator)SimInfo.simulator).getSource();
		// Without a radiation source there is nothing to report, and null is returned rather than
		// an array.
		if(radiationSourceElement==null)
			return null;
		
		BarSet sourceBarSet=((SpectrumControlElement)radiationSourceElement).getBarSet();
		BarSet resultBarSet=getBarSet();
		
		
		double inputEnergyVisible=sourceBarSet.getBar(1).getValue()+sourceBarSet.getBar(2).getValue()+sourceBarSet.getBar(3).getValue();
		double inputEnergyNonVisible=sourceBarSet.getBar(0).getValue()+sourceBarSet.getBar(4).getValue();

		double outputEnergyVisible=sourceBarSet.getBar(1).getValue()*resultBarSet.getBar(1).getValue()+sourceBarSet.getBar(2).getValue()*resultBarSet.getBar(2).getValue()+sourceBarSet.getBar(3).getValue()*resultBarSet.getBar(3).getValue();
		double outputEnergyNonVisible=sourceBarSet.getBar(0).getValue()*resultBarSet.getBar(0).getValue()+sourceBarSet.getBar(4).getValue()*resultBarSet.getBar(4).getValue();

			inputEnergyVisible*=100d;
			inputEnergyNonVisible*=100d;
			outputEnergyVisible*=100d;
			outputEnergyNonVisible*=100d;
		

		RootElement rootElement=(RootElement)SimInfo.simulator.rootElement;
		// When non-visible light is hidden, it is left out of both the input and the thermal
		// balance.
		if(!rootElement.showNonVisibleLight()){
			inputEnergyNonVisible=0;
			outputEnergyNonVisible=0;
		}
		
		double temperature=(inputEnergyNonVisible+inputEnergyVisible-outputEnergyVisible-outputEnergyNonVisible);


		// Inputs are recorded as positive values and outputs as negative ones.
		energyChanges[0]=new EnergyChangeAdapter(SimInfo,inputEnergyVisible,false,"VISIBLE_LIGHT","VISIBLE_LIGHT",new Color(230,230,230));
		energyChanges[1]=new EnergyChangeAdapter(SimInfo,inputEnergyNonVisible,false,"NON_VISIBLE_LIGHT","NON_VISIBLE_LIGHT",Color.black);
		energyChanges[2]=new EnergyChangeAdapter(SimInfo,temperature,true,"THERMAL","Temperature",Color.red);
		energyChanges[3]=new EnergyChangeAdapter(SimInfo,-outputEnergyVisible,false,"VISIBLE_LIGHT","VISIBLE_LIGHT",new Color(230,230,230));
		energyChanges[4]=new EnergyChangeAdapter(SimInfo,-outputEnergyNonVisible,false,"NON_VISIBLE_LIGHT","NON_VISIBLE_LIGHT",Color.black);
		return energyChanges;
	}
  protected StateButton getGraphControlButton(){
    if(getElParent() instanceof MaterialRegionA)
      return ((Simulator)SimInfo.simulator).materialAGraphControlButton;
    return ((Simulator)SimInfo.simulator).materialBGraphControlButton;
  }
  public String getName(){
    return getElementName();
  }
	public void initializeBarSet(){
    String name;
    // The bar set is named after the parent region when there is one, so elements in regions A and
    // B get different names.
    if(getElParent()!=null) name=getElParent().getUniqueName()+".MaterialSpectrumBarSet";
    else name="MaterialSpectrumBarSet";
		super.barSet=new MaterialSpectrumBarSet(SimInfo,name,null,true);
		// Values are filled from the element before the set is made read-only.
		updateLightSpectrumByElement();
		((LightSpectrumBarSet)super.barSet).setReadOnly(true);
	}
	public void Internalize(SaveRestoreManager srm){
		super.Internalize(srm);
		// A template reads back only the MaterialA copy of its bar set.
		if(isDefault()){
			srm.setPrefix(getUniqueName()+".MaterialA."+barSet.getUniqueName()+".MaterialA");
			barSet.Internalize(srm);
			srm.setPrefix(getUniqueName());
		}else{
			srm.setPrefix(getUniqueName()+"."+barSet.getUniqueName());
			barSet.Internalize(srm);
			srm.setPrefix(getUniqueName());
		}
		recalcBarSet();
		// The final call decides visibility, so the bar set ends up shown when the graph button is
		// pressed and hidden otherwise.
		if(getGraphControlButton().getState()==StateButton.PRESSED){
			hideBarSet();
			showBarSet();
		}else{
			showBarSet();
			hideBarSet();
		}
	}

  public void recalcBarSet(){
    Rectangle sightRect=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();
    Rectangle barSetRect=((TGraphObjectBase)barSet).HostDoGetRoughRect();
    final int yMargin=25;
    if(getElParent() instanceof MaterialRegionA)
      ((GEGraphObjectBase)barSet).setRefPoint(-(sightRect.width)/2-barSetRect.width+4,-(barSetRect.height)/2+yMargin);
    else
      ((GEGraphObjectBase)barSet).setRefPoint((sightRect.width)/2+110,-(barSetRect.height)/2+yMargin);
      barSet.recalc();
  }
	public void registerElementInSimulator() {
		// Template elements are never stored in the simulator's material slots.
		if(!isDefault()){
			if(getElParent() instanceof MaterialRegionA) {
				((Simulator)SimInfo.simulator).materialA=this;
			}
			else {
				((Simulator)SimInfo.simulator).materialB=this;
			}
		}
	}
	public void removeElementFromSimulator() {
		if(!isDefault()){
			if(getElParent() instanceof MaterialRegionA) {
				((Simulator)SimInfo.simulator).materialA=null;
			}
			else {
				((Simulator)SimInfo.simulator).materialB=null;
			}
		}
	}
	public void startMeasure(long timeMeasureStart) {
	}
	public void stopMeasure(long timeMeasureStart) {
	}
}
