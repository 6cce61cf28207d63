/*
 * Ties a mirror element on the editor canvas to an optical model object registered in the
 * thinker's model, swapping between a curved Mirror and a PlaneMirror as the Curvature property
 * changes. Initialize creates the first model object, and rfPropertiesChanged pushes curvature,
 * focal length and the Ideal flag into it after each property edit. TMirrorSight calls back
 * through setHeight, setWidth and planeModeActivated when its hot spots are dragged. A
 * FocusGEObject marks the focal point and follows the reference point.
 */
package daltevex.intcpu.lnc.simulator3;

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
import daltevex.intcpu.lnc.library.Mirror;
import daltevex.intcpu.lnc.library.PlaneMirror;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TMirrorElement extends TLNCElementBase implements ElementResizable{

	/**
	 * Its value is compared with the Concave, Convex and Plane resource strings to choose the mode
	 * and the sign of the focus.
	 */
	private TBoolswitchProperty typeProp;
	private TDoubleProperty focusProp;
	private TBoolsetProperty idealProp;
	private TBoolsetProperty propShowFocus;

	/**
	 * Records whether object is currently a PlaneMirror or a Mirror, so casts pick the right
	 * class.
	 */
	private boolean isInPlaneMode=false;

	/**
	 * Created in Initialize, so methods that use it need Initialize to have run on a non-default
	 * element.
	 */
	protected FocusGEObject geObject;

	public TMirrorElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker){
		super(simInfo,_parent, thinker);
		Vector v=new Vector();
		v.addElement(((Resources)SimInfo).getResource("Concave"));
		v.addElement(((Resources)SimInfo).getResource("Convex"));
		v.addElement(((Resources)SimInfo).getResource("Plane"));
		typeProp=new TBoolswitchProperty(this,((Resources)SimInfo).getResource("Curvature"),"TypeProperty",((Resources)SimInfo).getResource("Concave"),v);

		focusProp=new TDoubleProperty(this,((Resources)SimInfo).getResource("Focal_length"),"FocusProperty",50,180,1,150);

	    v=new Vector();
	    v.addElement(((Resources)SimInfo).getResource("Ideal"));
	    boolean[] settings=new boolean[1]; settings[0]=false;
	    idealProp=new TBoolsetProperty(this,"","IdealProperty",settings,v);
	    v=new Vector();
	    v.addElement(((Resources)SimInfo).getResource("Show_focus"));
	    settings=new boolean[1]; settings[0]=false;
	    propShowFocus=new TBoolsetProperty(this,"","ShowFocusProperty",settings,v);

	}

	/**
	 * The old model object is removed before the PlaneMirror is registered, so only one mirror is
	 * in the model. The new mirror takes the sight's reference point and height, and the focus
	 * marker is hidden.
	 */
	public void activatePlaneMode(){
		isInPlaneMode=true;
		thinker.getModel().remove(object);
		TMirrorSight sight=(TMirrorSight)getSight(SimInfo.simulator.sightMode);
		Point ref=sight.getRefPoint();
		int height=sight.rect.height;
		object=new PlaneMirror(ref.x,ref.y,height);
		thinker.getModel().register(object);
		((PlaneMirror)object).setHeight(height);
		recalc();
		sight.activatePlaneMode();
		sight.setRedrawFlag(true);
		showFocus(false);
	}
	public TElementBase clone(TElementBase _elParent){
		return new TMirrorElement(SimInfo,_elParent,thinker);
	}
	protected boolean destroy() {
		geObject.removeFromScreen();
		return super.destroy();
	}
	/**
	 * Reverse of activatePlaneMode: builds a Mirror from the signed focus and the sight height,
	 * then shows the width handles and focus marker again.
	 */
	public void disactivatePlaneMode(){
		isInPlaneMode=false;
		thinker.getModel().remove(object);
		TMirrorSight sight=(TMirrorSight)getSight(SimInfo.simulator.sightMode);
		Point ref=sight.getRefPoint();
		int height=sight.rect.height;
		object=new Mirror(ref.x,ref.y,getFocus(),height,false);
		thinker.getModel().register(object);
		((Mirror)object).setDiameter(height);
		recalc();
		sight.disactivatePlaneMode();
		sight.setRedrawFlag(true);
		showFocus(true);
	}
	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.lnc.simulator3.TLNCRootElement");
	}
	protected void fillSightVector() {
            addSight(new TMirrorSight(this));
	}
	/**
	 * Signed focal length: the property value, negated for a convex mirror, so 150 becomes -150.
	 * The sight uses the sign to choose how it closes the outline.
	 */
	public int getFocus(){
	    int f=(int)focusProp.getValue();
	    if(typeProp.getValue().equals(((Resources)SimInfo).getResource("Convex"))) f=-f;
	    return f;
        }
	/**
	 * These queries cast to Mirror, so they hold only outside plane mode.
	 */
	public int getMaxWidth(){return ((Mirror)object).getMaxWidth();}
	public int getMinWidth(){return ((Mirror)object).getMinWidth();}
	public Point[] getShape(){
		return ((Mirror)object).createRightCircleRegion();
	}
	public int getWidth(){return ((Mirror)object).getWidth();}

	public void Initialize() {
		super.Initialize();

		if(isDefault()) {
			setUniqueName("Mirror");
			setHumanName(((Resources)SimInfo).getResource("Mirror"));
			return;
		}

		// In plane mode the method returns before the curved path below; the focus marker is made
		// first, because activatePlaneMode hides it and a later switch to curved shows it.
		if(typeProp.getValue().equals(((Resources)SimInfo).getResource("Plane"))){
			geObject=new FocusGEObject(SimInfo);
			activatePlaneMode();
			return;
		}
		else{
			if(planeModeActivated()) disactivatePlaneMode();
		}
		  TMirrorSight sight=(TMirrorSight)getSight(SimInfo.simulator.sightMode);
		  Point ref=sight.getRefPoint();
		  // The 60 sits where disactivatePlaneMode passes the sight height; later resizes reach it
		  // through setDiameter.
		  object=new Mirror(ref.x,ref.y,getFocus(),60,false);
		  thinker.getModel().register(object);

		  sight.synchronizeHotSpotsOperationRegions();
		  sight.setWidth();

		  geObject=new FocusGEObject(SimInfo);
		  geObject.putOnScreen();


		  alternativePicture=SimInfo.getImage("ap_mir.gif");
	}

	public boolean isSelectable(){return true;}
	public boolean planeModeActivated(){
		return isInPlaneMode;
	}
	/**
	 * Choosing Plane rebuilds the PlaneMirror on every edit. Otherwise plane mode is left first,
	 * so the casts to Mirror below are valid.
	 */
	public void rfPropertiesChanged(){
		super.rfPropertiesChanged();

		if(isDefault()) return;

		if(typeProp.getValue().equals(((Resources)SimInfo).getResource("Plane"))){
			activatePlaneMode();
			return;
		}
		else{
			if(planeModeActivated()) disactivatePlaneMode();
		}

		int focus=getFocus();

		((Mirror)object).setFocus(focus);

		((Mirror)object).setIdeal(idealProp.getValue()[0]);
		recalc();

		geObject.focus=getFocus();
		showFocus(propShowFocus.getValue()[0] && !typeProp.getValue().equals(((Resources)SimInfo).getResource("Plane")));
		((TMirrorSight)getSight(SimInfo.simulator.sightMode)).setWidth();
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);

	}
	/**
	 * A plane mirror takes the value as its height, a curved one as its diameter.
	 */
	public void setHeight(int height){
		if(planeModeActivated())
			((PlaneMirror)object).setHeight(height);
		else
			((Mirror)object).setDiameter(height);
		recalc();
	}
	public void setRefPoint(int x, int y) {
		super.setRefPoint(x, y);

		Point refPoint=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
		geObject.x=refPoint.x;
		geObject.y=refPoint.y;
		geObject.setRedrawFlag(true);
	}
	/**
	 * The Mirror derives a focus from the dragged width; its absolute value is clamped to 50..180
	 * and written back to the property. If the Mirror reports 200, the property stores 180, and a
	 * convex mirror gets -180.
	 */
	public void setWidth(int width){
		int sign=1;
		if(typeProp.getValue().equals(((Resources)SimInfo).getResource("Convex"))) sign=-1;
		((Mirror)object).setWidth(width*sign);
		double newFocus=Math.abs(((Mirror)object).getFocus());
		if(newFocus>180) newFocus=180;
		else if(newFocus<50) newFocus=50;
		focusProp.setValue(newFocus);
		((Mirror)object).setFocus(sign*(int)focusProp.getValue());
		recalc();
		geObject.focus=sign*(int)focusProp.getValue();
		recalc();
	}
	/**
	 * Visibility and screen membership change together.
	 */
	public void showFocus(boolean b){
		if(b){
			geObject.Show();
			geObject.putOnScreen();
		}
		else{
			geObject.Hide();
			geObject.removeFromScreen();
		}
	}
}
