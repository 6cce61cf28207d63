/*
 * Gives out copies of a material element from the tool palette, up to a remaining-copy count, and
 * stamps each copy with the name, sight image and five spectral values held by the tool. A press
 * on a material region (smouseDown) replaces any element already in that region with a new one and
 * restores its graph button state; pointer motion (smouseMove) outlines the region under the
 * pointer with a highlight object that Initialize must create first. The counter goes down and up
 * as matching elements are created or destroyed elsewhere, which disables or re-enables the tool.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.ToolWithElementCount;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class MaterialBornTool extends TToolOperating implements ToolWithElementCount {

	/**
	 * The spectral parameters come in the order ultra-violet, blue, green, red, infra-red, not in
	 * the order of the fields; a zero counter starts the tool disabled.
	 */
	public MaterialBornTool(TToolPaletteBase _parent,String[] _imageName, TElementBase _bornElement,int _counter, String nm,String ish,double uv,double bl,double gr,double rd, double inr) {
		super(_parent,_imageName);
		bornElement=_bornElement;
		counter=_counter;

		if(_counter==0) {
			disable();
		}
    name = nm;
    imageNameForSight=ish;
    ultraViolet=uv;
    red=rd;
    green=gr;
    blue=bl;
    infraRed=inr;

	}
	/**
	 * Same as the array-image constructor, for a tool with a single image name.
	 */
	public MaterialBornTool(TToolPaletteBase _parent,String _imageName, TElementBase _bornElement,int _counter,String nm,String ish,double uv,double bl,double gr,double rd, double inr) {
		super(_parent,_imageName);
		bornElement=_bornElement;
		counter=_counter;

		if(_counter==0) {
			disable();
		}
    name = nm;
    imageNameForSight=ish;
    ultraViolet=uv;
    red=rd;
    green=gr;
    blue=bl;
    infraRed=inr;


	}
	/**
	 * The tool's material values are written onto the template before the action and onto the
	 * created element after it, so the new element ends up with this tool's values whatever the
	 * template held.
	 */
	public boolean bornElement(int x,int y) {
		if(!isEnabled()) return false;
		if(counter==0) return false;
		String uName=getUniqueNameForNextElement();
		if(uName==null)
		{
			return false;
		}

			((Material)bornElement).name=name;
			((Material)bornElement).imageNameForSight = imageNameForSight;
			((Material)bornElement).ultraViolet = ultraViolet;
			((Material)bornElement).red = red;
			((Material)bornElement).green= green;
			((Material)bornElement).blue= blue;
			((Material)bornElement).infraRed= infraRed;


		String[] coms=new String[]{
			bornElement.getClass().getName(),
			""+x,
			""+y,
			uName,
			getUniqueName()
		};
		SimInfo.simulator.executeSystemAction("bornElementByTool",coms);
		// The unique name is fetched before the action so the created element can be looked up by
		// it here.
		lastBornedElement=SimInfo.simulator.getElementByName(uName);
			((Material)lastBornedElement).name=name;
			((Material)lastBornedElement).imageNameForSight = imageNameForSight;
			((Material)lastBornedElement).ultraViolet = ultraViolet;
			((Material)lastBornedElement).red = red;
			((Material)lastBornedElement).green= green;
			((Material)lastBornedElement).blue= blue;
			((Material)lastBornedElement).infraRed= infraRed;


		return true;
	}

	/**
	 * Runs the "bornElement" action directly, passing only the first four entries (class, x, y,
	 * new name) and leaving out the tool's own name.
	 */
	public boolean bornElement1(int x,int y) {
		if(!isEnabled()) return false;

		if(counter==0) return false;

		String uName=getUniqueNameForNextElement();
		if(uName==null){
			return false;
		}

			((Material)bornElement).name=name;
			((Material)bornElement).imageNameForSight = imageNameForSight;
			((Material)bornElement).ultraViolet = ultraViolet;
			((Material)bornElement).red = red;
			((Material)bornElement).green= green;
			((Material)bornElement).blue= blue;
			((Material)bornElement).infraRed= infraRed;
			
		String[] coms=new String[]{
			bornElement.getClass().getName(),
			""+x,
			""+y,
			uName,
			getUniqueName()
		};
		String[] b_coms={coms[0],coms[1],coms[2],coms[3]};
		SimInfo.simulator.getAction("bornElement").executeAction(b_coms);

		lastBornedElement=SimInfo.simulator.getElementByName(uName);
			((Material)lastBornedElement).name=name;
			((Material)lastBornedElement).imageNameForSight = imageNameForSight;
			((Material)lastBornedElement).ultraViolet = ultraViolet;
			((Material)lastBornedElement).red = red;
			((Material)lastBornedElement).green= green;
			((Material)lastBornedElement).blue= blue;
			((Material)lastBornedElement).infraRed= infraRed;
			
		return true;
	}

	public TToolBase clone(TToolPaletteBase _parent) {
		// Arguments follow the constructor's uv, blue, green, red, infra-red order, so the values
		// keep their meaning in the copy.
		return new MaterialBornTool(_parent,imageName,bornElement,counter,name,imageNameForSight, ultraViolet, blue,green,red,infraRed);
	}
	/**
	 * A target is accepted only if the template lists its class among its allowed parent types.
	 */
	protected boolean elementCanBeBornedOn(TElementBase el) {
		if(getDefaultElement().isParentTypeProper(el.getClass().getName())) return true;
		return false;
	}

	/**
	 * Keys written here must match those read back in Internalize.
	 */
	public void Externalize(SaveRestoreManager srm)
	{
		super.Externalize(srm);
		srm.saveField("counter",counter);
		srm.saveField("name",name);
		srm.saveField("imageNameForSight", imageNameForSight);
		srm.saveField("ultraViolet",ultraViolet);
		srm.saveField("red",red);
		srm.saveField("green",green);
		srm.saveField("blue",blue);
		srm.saveField("infraRed",infraRed);
	}
	public int getAvailableCopiesCount() {
		return counter;
	}
	
	public TElementBase getDefaultElement() {return bornElement;};
	public String getUniqueNameForNextElement() {
		return SimInfo.getNextUniqueName(bornElement);
	}
	/**
	 * Must run before smouseMove, which uses the highlight object without a null check; the object
	 * is attached to the root element's sight for the current sight mode, and its parent link is
	 * set to match.
	 */
	public void Initialize() {
		super.Initialize();
		highLightGEObject=new HighLightGEObject(SimInfo);
		((GEGraphObjectBase)(SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode))).addGChild(highLightGEObject);
		highLightGEObject.gParent=SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode);
	}
	public void Internalize(SaveRestoreManager srm)
	{
		super.Internalize(srm);
		// Each value falls back to the current field when the key is absent.
		counter=srm.getInteger("counter",counter);
		name=srm.getString("name",name);
		imageNameForSight=srm.getString("imageNameForSight",imageNameForSight);
		ultraViolet=srm.getDouble("ultraViolet",ultraViolet);
		red=srm.getDouble("red",red);
		green=srm.getDouble("green",green);
		blue=srm.getDouble("blue",blue);
		infraRed=srm.getDouble("infraRed",infraRed);
	}
	public boolean mouseDown(MouseEvent evt,int x,int y) {
		if(isEnabled()){
			if(isPressed)
			{
			}
		}
		return super.mouseDown(evt,x,y);
	}
		/**
		 * Only elements of exactly the template's class count; when the last copy is used, a
		 * pressed tool is released through the "pressTool" action before being disabled.
		 */
		public void rfElementCreated(TElementBase el) {
			String n1=el.getClass().getName();
			String n2=bornElement.getClass().getName();
			if(n1.equals(n2)){
				counter--;
				if(counter==0){
					if(isPressed()) SimInfo.simulator.getAction("pressTool").executeAction(new String[]{getUniqueName()});
					disable();
				}
			}		
		}

		/**
		 * Re-enabling and showing the tool happens only on the step from zero to one, when it had
		 * been disabled.
		 */
		public void rfElementDestroyed(TElementBase el) {
			String n1=el.getClass().getName();
			String n2=bornElement.getClass().getName();
			if(n1.equals(n2)){
				counter++;
				if(counter==1) {
					enable();
					parent.showTool(this);
				}
			}
		}
		void setOrderedUniqueName() {
		}
	/**
	 * A press on a material element is treated as a press on the region that holds it.
	 */
	public boolean smouseDown(MouseEvent evt,int x,int y) {

		TElementBase target=getTargetElement(x,y);
		
		if(target instanceof MaterialElement) target=target.getElParent();
		
		if(!elementCanBeBornedOn(target)) return false;
		
		if(!isEnabled()) return false;
		
		StateButton button=null;
		int buttonState=-1;
		
		// an element already placed in the region is replaced; its graph button state is restored afterwards
		if(target.childElements.size()>0){
			TElementBase el=target.getChildElement(0);
			if(el instanceof SpectrumControlElement) {
				button=((SpectrumControlElement)el).getGraphControlButton();
				buttonState=button.getState();
				SimInfo.simulator.executeAction("deleteElement",new String[]{el.getUniqueName()});
			}
		}

		
		// This count check comes after any deletion of the region's earlier element.
		if(counter==0) return false;

		String uName=getUniqueNameForNextElement();
		if(uName==null){
			return false;
		}

			((Material)bornElement).name=name;
			((Material)bornElement).imageNameForSight = imageNameForSight;
			((Material)bornElement).ultraViolet = ultraViolet;
			((Material)bornElement).red = red;
			((Material)bornElement).green= green;
			((Material)bornElement).blue= blue;
			((Material)bornElement).infraRed= infraRed;
	
		// The action is given the tool name and position only; the new element's name is worked
		// out beforehand so it can be looked up afterwards.
		String[] coms=new String[]{
			getUniqueName(),
			""+x,
			""+y
		};
		SimInfo.simulator.executeAction("bornMaterialElement",coms);
		lastBornedElement=SimInfo.simulator.getElementByName(uName);
			((Material)lastBornedElement).name=name;
			((Material)lastBornedElement).imageNameForSight = imageNameForSight;
			((Material)lastBornedElement).ultraViolet = ultraViolet;
			((Material)lastBornedElement).red = red;
			((Material)lastBornedElement).green= green;
			((Material)lastBornedElement).blue= blue;
			((Material)lastBornedElement).infraRed= infraRed;
		// Puts the region's graph button back into the state it was in before the old element was
		// deleted.
		if(button!=null) button.setStateByAction(buttonState);


		return true;

	}
	/**
	 * If the pointed element cannot hold a material, its parent is tried once instead.
	 */
	public boolean smouseMove(MouseEvent evt,int x,int y) {

		TElementBase target=getTargetElement(x,y);
		if(!elementCanBeBornedOn(target))
			target=target.getElParent();
			
		if(target!=null && elementCanBeBornedOn(target)){
			Point ref=((TGraphObjectBase)target.getSight(SimInfo.simulator.sightMode)).getRefPoint();
			Rectangle rect=new Rectangle(((TGraphObjectBase)target.getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect());

			// Show is called repeatedly until isHidden reports false.
			if(!highLightGEObject.isOnScreen()) highLightGEObject.putOnScreen();
			while(highLightGEObject.isHidden()) highLightGEObject.Show();
			// The rectangle is stored relative to the reference point; with the ref point at
			// (50,40) and a region rect at (50,40,100,80), the highlight gets ref (49,39) and rect
			// (0,0,100,80).
			highLightGEObject.setRefPoint(ref.x-1,ref.y-1);
			rect.translate(-ref.x,-ref.y);
			highLightGEObject.rect=rect;
			highLightGEObject.setRedrawFlag(true);
			return super.smouseMove(evt,x,y);
		}
		else
		{
			if(highLightGEObject.isOnScreen()) highLightGEObject.removeFromScreen();
		}
		return super.smouseMove(evt,x,y);
	}
	/**
	 * Created in Initialize; null before that.
	 */
	HighLightGEObject highLightGEObject=null;
	/**
	 * The template element; the born methods cast it to Material, so it must be one.
	 */
	public TElementBase bornElement;
	/**
	 * Copies still available; changed by rfElementCreated and rfElementDestroyed, and a zero value
	 * means the tool is disabled.
	 */
	public int counter;
  protected String name = null;
  protected String imageNameForSight = null;
	protected double ultraViolet;
	protected double red;
	protected double green;
	protected double blue;
	protected double infraRed;


	/**
	 * The element made by the most recent successful born call.
	 */
	public TElementBase lastBornedElement=null;


}
