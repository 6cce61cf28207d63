/*
 * Element for an Eye model object. It owns a RenderFrame that shows the Eye's image, created on
 * first use, and an EyeVolumeAngleGEObject that draws the field of view. For non-default elements,
 * Initialize registers the Eye with the thinker's model, hides the frame, hands it to the thinker
 * and puts the overlay on screen. rfPropertiesChanged passes the ignore flag to the Eye, shows or
 * hides the overlay and rotates the sight. TEyeSight.rotate calls back into setAngle, which
 * updates the Eye and the angle property. Frame visibility and normalization mode are saved and
 * restored with the element.
 */
package daltevex.intcpu.lnc.simulator3;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.lnc.library.Eye;
import daltevex.intcpu.lnc.library.ImageCreator;
import daltevex.intcpu.lnc.library.RenderFrame;
import daltevex.intcpu.lnc.library.RenderFrameCreator;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TEyeElement extends TLNCElementBase implements RenderFrameCreator {
	private RenderFrame renderFrame = null;	 	
	protected TBoolsetProperty propIgnore;
	protected TBoolsetProperty propVolumeAngle;
	protected TDoubleProperty propAngle;
	
	public EyeVolumeAngleGEObject geObject;
public TEyeElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
	super(simInfo,_parent,thinker); 
	Vector v;
	boolean b[];
	
	v = new Vector();
	v.addElement( ((Resources)SimInfo).getResource("Show_volume_angle"));
	b = new boolean[1]; b[0] = false;
	// One checkbox, unchecked at first, that controls the field-of-view overlay.
	propVolumeAngle = new TBoolsetProperty( this,"","VolumeAngleProperty", b, v);
	// Angle property in degrees, which rfPropertiesChanged and setAngle convert to and from
	// radians.
	propAngle = new TDoubleProperty (this, ((Resources)SimInfo).getResource("angle_of_rotation"), "AngleProperty", -180, 180,1,0 );

	v = new Vector();
	v.addElement(((Resources)SimInfo).getResource("Ignore_source" ));
	b = new boolean[1]; b[0] = false;
	propIgnore = new TBoolsetProperty (this, "", "IgnoreProperty",b,v);
}
/**
* @return daltevex.intcpu.cs.TElementBase
*/
public TElementBase clone(TElementBase _elParent) {
	return new TEyeElement (SimInfo, _elParent, super.thinker) ;
}
protected boolean destroy() {
	// The frame is removed from the thinker before it is disposed. If it was never created,
	// removeRenderFrame receives null.
	super.thinker.removeRenderFrame( renderFrame );
	if (renderFrame != null) renderFrame.dispose();
	return super.destroy();
}
public void Externalize(SaveRestoreManager srm) {
	super.Externalize (srm);
	
	if (isDefault()) return;
	
	// getRenderFrame builds the frame here if it does not exist yet.
	srm.saveField("screenVisible", getRenderFrame().isVisible() );
	srm.saveField("screenNormalizationMode", getRenderFrame().getNormalizationMode() );
}
protected void fillParentTypesVector() {
	addParentType("daltevex.intcpu.lnc.simulator3.TLNCRootElement");
}
/* (Non-Javadoc)
 * @see daltevex.intcpu.cs.TElementBase#fillSightVector()
 */
protected void fillSightVector() {
	addSight( new TEyeSight(this));
}
public RenderFrame getRenderFrame() {
	// Built from the Eye model object on first request. Any construction error is swallowed and
	// leaves null, so a later call tries again.
	if (renderFrame == null) {
		try {
			renderFrame = new RenderFrame( (ImageCreator) super.object, SimInfo );
			renderFrame.setTitle(((Resources)SimInfo).getResource("Eye"));
		} catch (java.lang.Throwable ivjExc) { }
	}
	return renderFrame;
}
public void Initialize() {
	super.Initialize ();
	
	if (isDefault()) {
		setUniqueName("Eye" );
		setHumanName(((Resources)SimInfo).getResource("Eye" ));
	} else {
		// The Eye starts at the sight's reference point, at angle 0.
		Point rp = getSight(SimInfo.simulator.sightMode).getRefPoint();
		object = new Eye (rp.x, rp.y, (double) 0);
		super.thinker.getModel().register (super.object); 
		((Eye) super.object).setApplet(SimInfo.applet);
	
		// Starts hidden; TEyeSight.sensorPressed makes it visible.
		getRenderFrame().setVisible(false);

		super.thinker.addRenderFrame(getRenderFrame());

		((TEyeSight) getSight(SimInfo.simulator.sightMode)).setSensorRefPoint(-40,40);
		
		// setRefPoint writes into this overlay, so it must exist before setRefPoint is called on
		// this element.
		geObject = new EyeVolumeAngleGEObject(SimInfo, (Eye)super.object);
		geObject.putOnScreen();
		
	}
}
public void Internalize(SaveRestoreManager srm) {
	super.Internalize (srm);
	
	if (isDefault()) return;

	// If a field is missing, the frame is visible and normalization mode is 0.
	boolean isVisible =  srm.getBoolean("screenVisible", true);
	getRenderFrame().setVisible(isVisible);
	getRenderFrame().setNormalizationMode(srm.getInteger("screenNormalizationMode", 0));
}
public boolean isSelectable() {
	return true;
}
public void recalc() {
	
	Point p = getSight(SimInfo.simulator.sightMode).getRefPoint();
	// Calls the base setRefPoint, which moves only the Eye model, not the overlay.
	super.setRefPoint(p.x,	p.y);
	
	super.recalc();
}
public void rfPropertiesChanged() {
	
	super.rfPropertiesChanged();

	if (isDefault()) return;
	
	((Eye)super.object).setModeForIgnoreSourcesWithOpticalComponent(propIgnore.getValue()[0]);

	showVolumeAngle(propVolumeAngle.getValue()[0]);
	
	double angleInDeg = propAngle.getValue();

	
	// Degrees become radians in 0..2π. For example, 90 gives 2π-π/2 = 3π/2, and -90 gives π/2.
	double angle = Math.abs(angleInDeg)/(double)180*Math.PI;
	if (angleInDeg>0) angle = Math.PI*2-angle;
	
	((TEyeSight)getSight(SimInfo.simulator.sightMode)).rotate( angle );

	recalc();
}
/* angle in radians */
public void setAngle( double angle) {
	((Eye) super.object).setAngle( angle );
	
	// Reverses the conversion in rfPropertiesChanged. For example, 3π/2 gives t = 90, angle -90
	// and property 90, while π/2 gives angle 90 and property -90.
	if (angle > Math.PI) {
		double t = 2*Math.PI -angle;
		t *=180/Math.PI;
		
		angle = -t;
	} else angle = 180*angle/Math.PI;

	// The sign is flipped to match the degree convention of rfPropertiesChanged.
	propAngle.setValue( -angle);

	recalc();
	
	/* Если не перепозиционировать сенсор, то возникает глюк и датчик пропадает фиг знает куда... */
	((TEyeSight)getSight(SimInfo.simulator.sightMode)).setSensorRefPoint(-40,40);

}
public void setRefPoint(int x, int y) {
	super.setRefPoint(x,y);

	Point p = getSight(SimInfo.simulator.sightMode).getRefPoint();
// The overlay follows the sight's point, not the x and y passed in.
geObject.x = p.x;
geObject.y = p.y;
geObject.setRedrawFlag(true);
}
public void showVolumeAngle (boolean b) {
	// Show and putOnScreen together make the overlay visible; Hide and removeFromScreen undo both.
	if (b) {
		geObject.Show();
		geObject.putOnScreen();
	}
	else {
		geObject.Hide();
		geObject.removeFromScreen();
	}
}
}
